/*
 * Appends binary values and text lines to the end of a file through RandomAccessFile, either
 * keeping one handle open from construction or opening and closing one around each write. Every
 * writing method runs the same sequence: checkOpen supplies the handle, positionToEnd seeks past
 * the current content, the matching RandomAccessFile write runs, and closeFile releases the handle
 * unless it is kept open. The line methods build a string and hand it to appendBytes, and the
 * public methods are synchronized so calls on one instance do not interleave.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;

public class AppendFile{
    /**
     * When false, every append opens a new handle on cFileName and closes it afterwards; when
     * true, the handle opened in the constructor is reused for every call.
     */
    private boolean cKeepOpen = false;
    private RandomAccessFile cRAF = null;
    private String cFileName = null;
    
    public AppendFile(File pFile, boolean pKeepOpen) throws IOException{
        // The canonical path is absolute, so each later reopen reaches the same file whatever the
        // working directory is at that time.
        cFileName = pFile.getCanonicalPath();
        cKeepOpen = pKeepOpen;
        if(cKeepOpen){
            cRAF = new RandomAccessFile(pFile, "rw");
        }
    }
    
    public AppendFile(String pName, boolean pKeepOpen) throws IOException{
        cFileName = pName;
        cKeepOpen = pKeepOpen;
        if(cKeepOpen){
            cRAF = new RandomAccessFile(pName, "rw");
        }
    }
    
    public synchronized void append(byte[] b) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.write(b);
        closeFile();
    }
    
    public synchronized void append(byte[] b, int off, int len) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.write(b, off, len);
        closeFile();
    }
    
    public synchronized void append(int b) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.write(b);
        closeFile();
    }
    
    public synchronized void appendBoolean(boolean v) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeBoolean(v);
        closeFile();
    }
    
    public synchronized void appendByte(int b) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeByte(b);
        closeFile();
    }
    
    public synchronized void appendBytes(String s) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeBytes(s);
        closeFile();
    }
    
    public synchronized void appendChar(int b) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeChar(b);
        closeFile();
    }
    
    public synchronized void appendChars(String s) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeChars(s);
        closeFile();
    }
    
    public synchronized void appendDouble(double v) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeDouble(v);
        closeFile();
    }
    
    public synchronized void appendFloat(float v) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeFloat(v);
        closeFile();
    }
    
    public synchronized void appendInt(int v) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeInt(v);
        closeFile();
    }
    
    public synchronized void appendLine(String pLineData) throws IOException{
        // writeBytes keeps only the low eight bits of each char, so characters above 255 lose
        // their high byte.
        appendBytes(pLineData + "\n");
    }
    
    public synchronized void appendLineWithTS(String pLineData) throws IOException{
        appendLineWithTS(pLineData, new Date());
    }
    
    public synchronized void appendLineWithTS(String pLineData, Date pTimestamp) throws IOException{
        // MEDIUM date and LONG time style in the default locale, so the timestamp's length varies
        // with locale and time zone.
        DateFormat mDF = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.LONG);
        String mTS = mDF.format(pTimestamp);
        // The prefix adds five characters to the timestamp ("[" and "] > "), so an indent of
        // mTS.length()+5 puts continuation lines under the first text character; a 20-character
        // timestamp gives a 25-character prefix and a 25-space indent.
        appendBytes("[" + mTS + "] > " + handleLineBreaks(pLineData, mTS.length()+5) + "\n");
    }
    
    public synchronized void appendLong(long v) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeLong(v);
        closeFile();
    }
    
    public synchronized void appendShort(short v) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeShort(v);
        closeFile();
    }
    
    public synchronized void appendUTF(String str) throws IOException{
        checkOpen();
        positionToEnd();
        cRAF.writeUTF(str);
        closeFile();
    }
    
    /*********************************************************************
     * Private                                                           *
     *********************************************************************/
    private void checkOpen() throws IOException{
        // Must run before positionToEnd, which uses cRAF; "rw" mode creates the file if it does
        // not exist yet.
        if(!cKeepOpen){
            cRAF = new RandomAccessFile(cFileName, "rw");
        }
    }
    
    private final void closeFile() throws IOException{
        if(!cKeepOpen){
            cRAF.close(); 
        }
    }
    
    private String handleLineBreaks(String pAppendLine, int pInsertCount){
        // Each newline gets the indent after it, so blank lines are kept and an input that is empty
        // or made only of newlines is handled.
        String mInsert = new String("                                                             ").substring(0, pInsertCount);
        return pAppendLine.replace("\n", "\n" + mInsert);
    }
    
    private synchronized void positionToEnd() throws IOException{
        // A handle opened in "rw" mode starts at position 0, so without this seek a write would
        // overwrite the beginning of the file instead of extending it.
        cRAF.seek(cRAF.length());
    }
				        
}
