/*
 * Follows a growing file: a background thread polls the stream every 100 ms and prints whatever
 * bytes have become available to standard output. Any exception prints its stack trace and ends
 * the process with status 1.
 */
package com.jalnenor.ecim.tools;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public class Tail {
	public Tail(String name) {
		startReading(name);
	}

	void log(byte[] data) {
		System.out.print(new String(data));
		System.out.flush();
	}
	
	public static void main(String[] args) {
		// The file path is the first command-line argument.
		new Tail(args[0]);
	}

	protected void startReading(final String name) {
	    Thread t = new Thread() {
	    	@Override
	    	public void run() {		    	
	    		try {
	    			BufferedInputStream bis = null; 
	    			bis = new BufferedInputStream(new FileInputStream(name));
	    			int length = -1;
					while (true) {
						sleep(100);
						length = bis.available();
						if (length == -1)
							throw new IOException("file ended");
						if (length <= 0)
							continue;
						byte[] data = new byte[length];
						int read = bis.read(data, 0, length);
						if (read == -1)
							continue; 
						// read may return fewer bytes than requested, so only the bytes actually
						// read are printed.
						Tail.this.log(Arrays.copyOf(data, read));
					}
	    		} catch (Exception e) {
    				e.printStackTrace();
    				System.exit(1);
    			}
	    	}
	    };
	    t.start();  
	}
}
