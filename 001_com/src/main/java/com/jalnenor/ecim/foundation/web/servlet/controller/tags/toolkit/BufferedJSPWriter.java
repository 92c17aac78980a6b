package com.jalnenor.ecim.foundation.web.servlet.controller.tags.toolkit;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.jsp.JspWriter;

//////////////////////////////////////////////////////////////////////////////////////////////

/**
 * This implementation buffers all output internally in a {@link StringWriter}.
 * The method {@link #getBuffer()} is used to retrieve the buffered content.
 */
public class BufferedJSPWriter extends JspWriter
{
	/**
	 * Holds everything written since construction or the last clear; replaced, never reset in
	 * place, by clear.
	 */
	private StringWriter buffer = null;

	private PrintWriter pw = null;

	public BufferedJSPWriter()
	{
		// The 1000-character buffer size passed to JspWriter is only nominal, since output goes
		// straight to the StringWriter and getRemaining reports unlimited space.
		super(1000, false);
		this.buffer = new StringWriter();
		// Every print, println and write call goes through this PrintWriter, so it must always
		// wrap the current buffer.
		this.pw = new PrintWriter(this.buffer);
	}

	/**
	 * Prints a new line that is system-specific.
	 * @throws IOException
	 */
	public void newLine() throws IOException
	{
		// PrintWriter.println emits the platform line separator, so the buffered text differs
		// between operating systems.
		this.pw.println("");
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(boolean)
	 */
	public void print(boolean value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(char)
	 */
	public void print(char value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(int)
	 */
	public void print(int value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(long)
	 */
	public void print(long value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(float)
	 */
	public void print(float value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(double)
	 */
	public void print(double value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(char[])
	 */
	public void print(char[] value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(java.lang.String)
	 */
	public void print(String value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#print(java.lang.Object)
	 */
	public void print(Object value) throws IOException
	{
		this.pw.print(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println()
	 */
	public void println() throws IOException
	{
		this.pw.println();
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(boolean)
	 */
	public void println(boolean value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(char)
	 */
	public void println(char value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(int)
	 */
	public void println(int value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(long)
	 */
	public void println(long value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(float)
	 */
	public void println(float value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(double)
	 */
	public void println(double value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(char[])
	 */
	public void println(char[] value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(java.lang.String)
	 */
	public void println(String value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#println(java.lang.Object)
	 */
	public void println(Object value) throws IOException
	{
		this.pw.println(value);
	}

	/**
	 * @throws IOException
	 * @see javax.servlet.jsp.JspWriter#clear()
	 */
	public void clear() throws IOException
	{
		// The old writer is flushed and closed before both objects are replaced; content written
		// before this call is discarded, not returned.
		this.pw.flush();
		this.pw.close();

		this.buffer = new StringWriter();
		// Buffer and writer are recreated together so getBuffer never reads a StringWriter that
		// the current PrintWriter does not feed.
		this.pw = new PrintWriter(this.buffer);

	}

	/**
	 * @throws IOException
	 * @see javax.servlet.jsp.JspWriter#clearBuffer()
	 */
	public void clearBuffer() throws IOException
	{
		this.clear();
	}

	/**
	 * @throws IOException
	 * @see javax.servlet.jsp.JspWriter#flush()
	 */
	public void flush() throws IOException
	{
		// Flushing only moves data into the StringWriter; nothing is sent to any client.
		this.pw.flush();
	}

	/**
	 * @throws IOException
	 * @see javax.servlet.jsp.JspWriter#close()
	 */
	public void close() throws IOException
	{
		// After close, PrintWriter silently drops further writes until clear creates a new writer.
		this.pw.close();
	}

	/**
	 * @see javax.servlet.jsp.JspWriter#getRemaining()
	 */
	public int getRemaining()
	{
		return Integer.MAX_VALUE; // Unlimited space
	}

	/**
	 * @throws IOException
	 * @see javax.servlet.jsp.JspWriter#write(char[], int, int)
	 */
	public void write(char[] cbuf, int off, int len) throws IOException
	{
		// Like all output methods here, this bypasses JspWriter's own buffer and autoflush
		// handling.
		this.pw.write(cbuf, off, len);
	}

	/**
	 * @return the buffered content
	 */
	public String getBuffer()
	{
		// Flushed first so text still held inside the PrintWriter appears in the returned string.
		this.pw.flush();
		return this.buffer.toString();
	}
}
