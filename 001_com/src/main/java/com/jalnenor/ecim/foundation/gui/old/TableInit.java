/*
 * Sets up a table's columns, titles, modes, selection mode and character limit, with most setters
 * returning the TableInit for chaining. Each column flag is a distinct power of two, so flags can
 * be combined with bitwise OR.
 */
package com.jalnenor.ecim.foundation.gui.old;

import java.text.Format;

public interface TableInit {
	int COLUMN_NUMERIC = 1;
	int COLUMN_TEXT = 2;

	int COLUMN_LEFT      = 16;
	int COLUMN_RIGHT     = 32;
	int COLUMN_DATE      = 64;
	int COLUMN_DATE_TIME = 128;
	int COLUMN_IOSDATE   = 256;
	int COLUMN_BOOLEAN   = 512;
	int COLUMN_DECIMAL   = 1024;
	int COLUMN_IOSTIME   = 2048;

	/**
	 * Selection modes are plain values 1 to 4, not flags.
	 */
	int CTRL_MULTI_SELECT_MODE    = 1;
	int MULTI_SELECT_MODE         = 2;
	int SINGLE_SELECT_MODE        = 3;
	int SINGLE_ALWAYS_SELECT_MODE = 4;

	public TableInit setColumnKeys     ( String[] s );
	public TableInit setColumnModes    ( int[] a );
	public TableInit setColumnModes    ( Format[] a );
	public TableInit setColumnTitles   ( String[] v );
	public int       setSelectMode     ( int md );
	public TableInit setMaxCharColumns ( int maxChar );

}
