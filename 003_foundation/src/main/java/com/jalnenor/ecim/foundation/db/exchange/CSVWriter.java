/*
 * Writes rows as delimited text to a Writer, one "\n"-terminated line each. The constructors fix
 * the separators and may write a header line of the column names; the column separator defaults to
 * the first character of the configured CSV delimiter, else ','. Every write emits columnCount
 * values through convert. A BasicDataCarrier is first copied into a DBDataRow by field name.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.io.IOException;
import java.io.Writer;

public class CSVWriter 
{
  /**
   * Field names read by write(BasicDataCarrier); their count sets how many values each line gets.
   */
  String cColumnNames[]=null;
	Writer w=null;
	int columnCount;
	boolean alwaysStringSep;
	
	public CSVWriter(Writer _w, String[] columnNames) throws IOException
	{
		this(_w, columnNames, true);
	}
	
  /**
   * Instantiates the class once, only to take its field list as the column names.
   */
  public CSVWriter(Writer pWrt, Class pDCCLass) throws IOException, InstantiationException, IllegalAccessException
  {
    this(pWrt, (BasicDataCarrier)pDCCLass.newInstance());
  }	
	
  public CSVWriter(Writer pWrt, BasicDataCarrier pSampleBDC) throws IOException
  {
    this(pWrt, pSampleBDC.getFieldList());
  }	
	
	public CSVWriter(Writer _w, String[] columnNames, boolean writeColumnNames) throws IOException
	{
		this(_w, columnNames, writeColumnNames, true);
	}
	public CSVWriter(Writer _w, String[] columnNames, boolean writeColumnNames, boolean alwaysStringSep) throws IOException
	{
		this(_w, columnNames, writeColumnNames, alwaysStringSep, '"', StringTool.nvl(CSVReader.getDefaultCSVColumnDelimiter(), ",").charAt(0));
	}
	
	char stringSep='"';
	char columnSep=',';
	/**
	 * Characters that force quoting; the column separator in use forces it as well. They are fixed
	 * and do not follow a custom string separator.
	 */
	String illegalChars = ",\"\n";
	
	public CSVWriter(Writer _w, String[] columnNames, 
	                 boolean writeColumnNames, 
	                 boolean alwaysStringSep, char _stringSep, char _columnSep) throws IOException
	{
		super();
		stringSep = _stringSep;
		columnSep = _columnSep;
		this.alwaysStringSep = alwaysStringSep;
		w = _w;
		this.columnCount = columnNames.length;
		cColumnNames = columnNames;
		if(writeColumnNames && columnCount>0)
		{
			w.write(convert(columnNames[0]));
			for(int i=1; i<columnCount; i++)
				w.write(columnSep+convert(columnNames[i]));
			w.write("\n");
		}
	}

	public void close() throws IOException
	{ w.close(); }
	
	String cNullRep=null;
	
	public CSVWriter setNullRep(String mNullRep)
	{ cNullRep = mNullRep; return this; }
	
	/**
	 * Quotes the value when it contains ',', '"', a newline or the column separator, or always
	 * when alwaysStringSep is set. A string separator among those characters is doubled, e.g. say
	 * "hi" becomes "say ""hi""". A null returns cNullRep.
	 */
	protected String convert(String value)
	{
    if(value==null) return cNullRep;
		StringBuffer r = new StringBuffer();
		int idx=0;
		boolean addStringSep=false;
		
		for(idx=0; idx<value.length(); idx++)
		{
			char ch = value.charAt(idx);
			r.append(ch);
			if(illegalChars.indexOf(ch)>=0 || ch==columnSep)
			{
				if(ch==stringSep) r.append(stringSep);
				addStringSep = true;
			}
		}
		if(addStringSep || alwaysStringSep) return stringSep+r.toString()+stringSep;
		return r.toString();
	}
	
	public void write(DBDataRow row) throws IOException
	{
		// Concatenating with "" prints a null result as the text null. Short rows still give
		// columnCount fields because getValue returns "" past the end.
		if(columnCount>0) w.write(""+convert(row.getValue(0)));
		for(int i=1; i<columnCount; i++)
			w.write(""+columnSep+convert(row.getValue(i)));
		w.write("\n");
	}
	
  public void write(BasicDataCarrier pBDC) throws IOException
  { write(pBDC, cColumnNames); }
  
  public void write(BasicDataCarrier pBDC, String[] pFieldNames) throws IOException
  {
    if(pBDC != null)
    {
      // Entries past the given field names stay null.
      String[] mRow = new String[columnCount];
      for(int i=0; i<columnCount && i<pFieldNames.length; i++)
        mRow[i] = pBDC.getToString(pFieldNames[i]);
      
      write(new DBDataRow(mRow));
    }
  }
}
