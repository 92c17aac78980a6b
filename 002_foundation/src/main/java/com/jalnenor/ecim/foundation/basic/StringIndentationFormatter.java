package com.jalnenor.ecim.foundation.basic;

/**
 * provides a String Buffer based formatter where each line can be appended
 * with a change of the indentation.
 * Major Advantage is that total indentation can be derived from the nesting
 * automatically whereas one might get totally danged up with the entire
 * structure alone.
 *
 *
 */
public class StringIndentationFormatter {

	// -------------------------------------- Types --------------------------------------
	
	/**
	 * An indentation may increase after this line, it is decreased now,
	 * it is decreased now and increased after
	 * or it stays the same.
	 *
	 */
	protected enum IndentationChange {
		INCREASE_AFTER,
		DECREASE_NOW,
		DECREASE_NOW_AND_INCREASE_AFTER,
		NONE
	}

	// -------------------------------------- Constants --------------------------------------				
	
	/**
	 * In number of spaces, an indentation is larger.
	 */
	private static final int indentationWidth = 2;

	// -------------------------------------- Variables --------------------------------------
	
	private StringBuffer result;
	private int indentation;

	
	// -------------------------------------- Construction --------------------------------------
	
	/**
	 * default constructor
	 */
	protected StringIndentationFormatter() {
		this.reset();
	}
	
	// -------------------------------------- Reset --------------------------------------
	
	/**
	 * resets this IndentationFormatter for reuse, losing all previous lines
	 * which were not fetched with a getResultString() call.
	 */
	protected void reset() {
		this.result = new StringBuffer();
		this.indentation = 0;
	}
	
	// -------------------------------------- General part --------------------------------------
	
	/**
	 * appends the specified String to the buffer for the next line.
	 * @param line no linebreak needed, will be inserted, no indentation needed
	 * @param indentationChange specifies if the indentation firstly changes
	 * before printing the line or after
	 */
	protected void appendLine(String line, IndentationChange indentationChange) {
		switch (indentationChange) {
		case DECREASE_NOW:
		case DECREASE_NOW_AND_INCREASE_AFTER:
			// No lower bound is enforced: more decreases than increases make the indentation
			// negative, and the loop below then writes no spaces at all.
			this.indentation -= indentationWidth;
			break;
		default:
			break;
		}
		// With indentationWidth 2, each open INCREASE_AFTER adds two spaces; after two of them a
		// line gets four leading spaces.
		for (int counter = 0; counter < this.indentation; counter++) {
			this.result.append(" ");
		}
		this.result.append(line);
		// Every line ends with CR LF regardless of the platform line separator.
		this.result.append("\r\n");
		switch (indentationChange) {
		case DECREASE_NOW_AND_INCREASE_AFTER:
		case INCREASE_AFTER:
			// INCREASE_AFTER raises the level only after the current line is written, so the line
			// itself keeps the old indentation and only the following lines move in.
			this.indentation += indentationWidth;
		default:
			break;
		}
	}
	
	/**
	 * appends with unchanged indentation
	 * @param line
	 */
	protected void appendLine(String line) {
		this.appendLine(line, IndentationChange.NONE);
	}
	
	/**
	 * provides the current formatted string buffer
	 * @return the formatted lines
	 */
	protected String getResultString() {
		return this.result.toString();
	}

}
