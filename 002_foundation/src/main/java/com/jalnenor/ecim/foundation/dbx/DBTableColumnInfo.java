package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.StringTool;

/**
 * Stores table column information.
 */
public class DBTableColumnInfo extends DBColumnHeader {

	private static final long serialVersionUID	= -8948349041223900535L;
	
	
	private int cDisplaySize;

	/**
	 * column type
	 * @see	java.sql.Types
	 * @category	field
	 */
	private int cType;

	/**
	 * column type name
	 * @category	field
	 */
	private String cTypeName;

   /**
	 * 1..* Specifies the maximum length for character data types or the precision for decimal data types.
	 * @category	field
	 */
	private int cPrecision;

	/**
	 * specifies the number of decimal digits to the right of the decimal point
	 * @category		field
	 */
	private int cScale;

	/**
	 * if the column can be NULL
	 * @category	field
	 */
	private boolean cIsNullable;

	/**
	 * original column name if the column was used for multiple tables 
	 * @category	field
	 */
	private String cDCColumnName;

	public DBTableColumnInfo() {
		super();
	}

	public DBTableColumnInfo(String newColumName) {
		super(newColumName);
	}

	public DBTableColumnInfo(int pIdx, String newColumName) {
		super(pIdx, newColumName);
	}
	
	public DBTableColumnInfo(DBTableColumnInfo pOther) {
		// Copies the index and query column name through the superclass constructor; any other
		// state held by DBColumnHeader is not carried over, only the fields of this class listed
		// below.
		this(pOther.getQueryColumnIndex(), pOther.getQueryColumnName() );
		cDCColumnName = pOther.cDCColumnName;
		cDisplaySize = pOther.cDisplaySize;
		cIsNullable = pOther.cIsNullable;
		cPrecision = pOther.cPrecision;
		cScale = pOther.cScale;
		cType = pOther.cType;
		cTypeName = pOther.cTypeName;
	}
	
	@Override
	public Object clone() {
		// Returns a new instance through the copy constructor rather than super.clone(), so the
		// copy holds only what that constructor copies.
		return new DBTableColumnInfo(this);
	}
	
	/**
	 * get column name, null-safe-implicit conversion, synonym for getQueryColumnName()
	 * @return		as above
	 */
	@Deprecated
	public String getColumName() {
		return super.getQueryColumnName();
	}

	/**
	 * set column name, synonym for setColumnName()
	 * @param		newColumName as above
	 */
	@Deprecated
	void setColumName(String newColumName) {//DEPRECATED, STAY PACKAGE PRIVATE!
		super.setColumnName(newColumName);
	}


	public String getColumTypeName() {
		return cTypeName;
	}

	public void setColumTypeName(String columTypeName) {
		cTypeName = columTypeName;
	}

	public int getColumSize() {
		return cDisplaySize;
	}

	public void setColumSize(int columSize) {
		cDisplaySize = columSize;
	}
	
	public long getPrecision() {
		return cPrecision;
	}
	
	/**
	 * @return	the scale defines the maximum number of digits after the comma
	 */
	public int getScale() {
		return cScale;
	}

	/**
	 * @return	the data type as it is returned by java.sql.getType()
	 */
	public int getType() {
		return cType;
	}

	public void setPrecision(int cPrecision) {
		this.cPrecision = cPrecision;
	}

	@Override
	public boolean isPrecisionSupported(int pPrec) {
		// A precision of zero or less, on either the request or the column, counts as unlimited.
		// For example, with cPrecision 10, a request of 12 is rejected, while 0 or -1 is always
		// accepted.
		return pPrec <=0 || cPrecision <=0 || pPrec <= cPrecision;
	}

	public void setScale(int cScale) {
		this.cScale = cScale;
	}
	
	@Override
	public boolean isScaleSupported(int pScale) {
		// Unlike precision, there is no unlimited case here: with cScale 0, any positive scale is
		// rejected and any scale of 0 or less is accepted.
		return pScale <= this.cScale;
	}
	

	public void setType(int cType) {
		this.cType = cType;
	}

	protected String getcDCColumnName() {
		return cDCColumnName;
	}

	protected void setcDCColumnName(String cDCColumnName) {
		this.cDCColumnName = cDCColumnName;
	}

	/**
	 * @return	true if the column can be <code>null</code>
	 */
	@Override
	public boolean getIsNullable() {
		return cIsNullable;
	}

	/**
	 * set the flag
    * @param n	1 if the column can be null
    * @deprecated
	 */
	@Deprecated
	public void setIsNullable(int n) {
		// Only the value 1 means nullable; 0, 2 or any other value sets the flag to false.
		setIsNullable(n == 1);
	}

	public void setIsNullable(boolean pIsNullable) {
		cIsNullable = pIsNullable;
	}


	@Override
	public String toString() {
		// Builds a fixed-width debug line. For example, index 7 with display size 42 gives "#007 "
		// and "D00042", and "NN " marks a non-nullable column. Names are normalized to 30
		// characters with '.', and the DC column name falls back to "n/a" when it is null.
		return 
				"#" + StringTool.minLString(String.valueOf(getQueryColumnIndex()), 3, '0') + " " +
				(cIsNullable ? "   " : "NN ") +
				"D" + StringTool.minLString(String.valueOf(cDisplaySize), 5, '0' ) + " " +
				StringTool.normRString(getQueryColumnName(), 30, '.', ">") + " " +
				StringTool.normRString(cTypeName, 9, '.', ">") + "/" + StringTool.normRString( String.valueOf(cType), 4, ' ', ">") + " " +
				"[" + StringTool.normLRString( cPrecision + "." + cScale, 5, '0') + "] " +
				StringTool.normRString(StringTool.nvl(cDCColumnName,"n/a"), 30, '.', ">");
	}

}
