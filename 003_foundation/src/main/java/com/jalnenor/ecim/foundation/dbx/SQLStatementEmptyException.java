package com.jalnenor.ecim.foundation.dbx;

/** An exception indicating that an SQL statement is empty.
 */
public class SQLStatementEmptyException extends DatabaseException {

	private  static final long serialVersionUID = 1L;
	
	public SQLStatementEmptyException(String pTitle) {
		// The null is passed as the internal exception, so this exception never carries a cause.
		super(pTitle,null);
	}

	public SQLStatementEmptyException(String pTitle, boolean pAutoTrace, boolean pNoStacktrace) {
		// Passes null cause, message key, user and parameters; only the title and trace flags are
		// set.
		super(pTitle,null, null, null, null, pAutoTrace, pNoStacktrace);
	}

}
