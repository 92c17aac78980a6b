/*
 * Reads delimited text from a Reader and hands it out as DBDataRow objects, or as BasicDataCarrier
 * instances filled by column name. The constructor takes the first line, or given headlines, as
 * column names, and detects the value delimiter from it when none was passed. After that,
 * hasMoreRows() and getRow() alternate, and each row is sized to the column count. Characters come
 * through a private buffer in readChar(), which hasMoreRows() peeks into, and nextLine() joins
 * lines whose newlines sit inside quotes before fillDataRow() splits them. treesortCSVFile() pairs
 * a reader with a CSVWriter to put parent rows before their children.
 */
package com.jalnenor.ecim.foundation.db.exchange;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debug;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.ServerException;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class CSVReader implements DBImportReader
{
	/**
	 * Upper bound on header columns: parseConfigLine sizes its scratch row with it, so further
	 * header cells are logged and dropped.
	 */
	public static int maxColumns=1000;
	/**
	 * A valueDelimiter of '\0' means it is not known yet, and the constructor then detects it from
	 * the header line.
	 */
	protected char valueDelimiter, stringDelimiter;
	protected Reader ir;
	protected int cPos=0;
	protected char[] inputBuffer = new char[8192];
	protected int ibFill=0, ibPos=0;
	/**
	 * Incremented by each nextLine(), so the header line is 0 and a quoted multi-line record
	 * counts once.
	 */
	protected int lineNr=-1;
	protected String [] columns=null;
	protected StringBuffer currentLine=new StringBuffer(1);
	
	@Deprecated
	public CSVReader(InputStream _is) throws ServerException
	{
	  this(new InputStreamReader(_is));
	}

	@Deprecated
	public CSVReader(InputStream _is, String _columnHeadlines) throws ServerException
	{
	  this(new InputStreamReader(_is), _columnHeadlines);
	}

	@Deprecated
	public CSVReader(InputStream _is, char _valueDelimiter, char _stringDelimiter) throws ServerException
	{
	  this(new InputStreamReader(_is), _valueDelimiter, _stringDelimiter);
	}

	@Deprecated
	public CSVReader(InputStream _is, char _valueDelimiter, char _stringDelimiter, String _columnHeadlines) throws ServerException
	{
	  this(new InputStreamReader(_is), _valueDelimiter, _stringDelimiter, _columnHeadlines);
	}

	public CSVReader(Reader _ir) throws ServerException
	{
	  this(_ir, (String)null);
	}

	public CSVReader(Reader _ir, String _columnHeadlines) throws ServerException
	{
	  this(_ir, '\0', '"', _columnHeadlines);
	}

	public CSVReader(Reader _ir, char _valueDelimiter, char _stringDelimiter) throws ServerException
	{
	  this(_ir, _valueDelimiter, _stringDelimiter, null);
	}
	
	/**
	 * Given headlines replace the first input line as column names, so that line is then read as
	 * data. Any failure, including I/O while reading the header, is rethrown as ServerException.
	 */
	public CSVReader(Reader _ir, char _valueDelimiter, char _stringDelimiter, String _columnHeadlines) throws ServerException
	{
	  super();
		try {
		  ir = _ir;
		  stringDelimiter = _stringDelimiter;
		  valueDelimiter = _valueDelimiter;
		  parseConfigLine(  _columnHeadlines!=null?  
		                  _columnHeadlines: 
		                  nextLine());
		} catch(Throwable t) { 
			throw new ServerException(t.getMessage(), t); 
		}
	}
	
	public void close() throws ServerException
	{
		try {
			this.ir.close();
		} catch(Throwable t) {
			throw new ServerException(t.getMessage(), t);
		}
	}

  /**
   * The system property csv.delimiter wins over the io/csv delimiter setting. A missing or empty
   * value from both yields null, which callers treat as no preset.
   */
  public static String getDefaultCSVColumnDelimiter()
  {
    String delim = null;
    try{ delim = System.getProperty("csv.delimiter");              }catch(SecurityException mSEx) {}
    if(delim==null) delim = StringTool.nullToEmpty(ConfigMap.get().
                                      getSubConfig("io", "csv").
                                        get("delimiter"));
    return delim.length()<1? null: delim;
  }
	
	/**
	 * auto-detects the column delimiter from the header line, unless a default delimiter is configured.
	 */
	public static char detectValueDelimiter(String columnNames, char stringDelim)
	{
		// Without a preset, each character just before an opening quote and just after a closing
		// one is a candidate, and all candidates must agree; e.g. "id";"name" yields ';'. Doubled
		// quotes inside a string are skipped. On disagreement or an unclosed string the candidate
		// is dropped. A header with no quotes at all takes the first of ',', ';', ':' or tab that
		// occurs, and anything else keeps ','.
		String delParm = getDefaultCSVColumnDelimiter();
		char delim = ','; 
		char dd = '\0';
		boolean inStr=false, fail=false;
		if(delParm!=null && delParm.length()>0) delim = delParm.charAt(0);
		else
		if(columnNames!=null && columnNames.length()>0)
		{
			for(int c=0; c<columnNames.length() && !fail; c++)
			{
				if(columnNames.charAt(c)==stringDelim)
				{
					if(!inStr)
					{
						if(c>0)
						{
							fail = dd!='\0' && dd!=columnNames.charAt(c-1);
							dd=columnNames.charAt(c-1); // detect the value delimiter just before String-Delim
						}
						inStr = true;
					}
					else
					{
						if(c<columnNames.length()-1)
						{
	             if(columnNames.charAt(c+1)==stringDelim) c++;
	             else 
	             {
		             fail = dd!='\0' && dd!=columnNames.charAt(c+1);
	             	 dd = columnNames.charAt(c+1);
	             	 inStr=false;
	             }
						}
						else
							inStr=false;
					}
				}
			}
			// ERROR? -> CHECK for more hints:
			if(fail || inStr) {
			  Dbg.get().println(3, CSVReader.class, null, "Failed to autodetect value delimiter!\n"+
			                                          Debug.toString(columnNames.getBytes(), 5000));
        dd = '\0';
			}
			// NO ERROR BUT STRING ENDED -> Take last delim...
			if(dd!='\0') delim = dd;
			else 
			// NO String found use best guess:
			if(columnNames.indexOf(stringDelim)==-1)
			{   if(columnNames.indexOf(',')!=-1) delim = ',';
			    else
			    if(columnNames.indexOf(';')!=-1) delim = ';';
			    else
			    if(columnNames.indexOf(':')!=-1) delim = ':';
			    else
			    if(columnNames.indexOf('\t')!=-1) delim = '\t';
			}
		}
		return delim;
	}
	
	/**
	 * Splits a line at valueDelimiter, storing each value at the next index of r. A value that
	 * starts with the string delimiter runs to the matching one, with a doubled delimiter giving
	 * one and delimiters inside kept as text. Characters after the closing quote up to the next
	 * delimiter are dropped, and a quote inside an unquoted value is kept. E.g. a,"b,""c""",x
	 * gives a, then b,"c", then x.
	 */
	public void fillDataRow(DBDataRow r, String line)
	{
		boolean inString = false, ignoreRemaining=false;
		int column=0;
		StringBuffer value = new StringBuffer(500);
		for(int i=0; i<line.length(); i++)
		{
			char chr = line.charAt(i);
			if(chr==valueDelimiter)
			{
				if(!inString)
				{
					r.setValue(column++, value.toString());
					value = new StringBuffer(500);
					ignoreRemaining=false;
				}
				else
					value.append(chr);
			}
			else
			if(!ignoreRemaining)
			if(chr==stringDelimiter)
			{
				if(!inString)
					if(value.length()==0)
					{
						inString=true;
					}  
					else value.append(chr);
				else
				if(i+1<line.length())
					if(line.charAt(i+1)==stringDelimiter)
					{
						i++;
						value.append(stringDelimiter);
					}
					else
					{
						inString=false;
						ignoreRemaining=true;
					}
				else 
				{
					inString=false;
					ignoreRemaining=true;
				}
			}
			else value.append(chr);
		}
		// The last value is stored even when empty, so a line ending in a delimiter gives one
		// more, empty, value.
		r.setValue(column, value.toString());
	}
	
	public String getColumnName(int idx)
	{
		if(columns==null) return null;
		else
		if(idx<0 || idx>=columns.length) return null;
		return columns[idx];
	}
	
	public String[] getColumnNames()
	{ return columns; }
	
	public int getColumns()
	{
		if(columns==null) return 0;
		return columns.length;
	}

  /**
   * returns the currently processed Line. This Line is NOT allways exactly the same, 
   * that was returned by getRow(). (i.e. Empty Rows or Header-Rows are skipped)
   */
	public String getCurrentLine()
	{
	  // currentLine still holds a trailing carriage return and, for multi-line records, the
	  // embedded newlines; nextLine strips the carriage return only from its return value.
	  return currentLine.toString();
	}
	
	public int getLineNo() { return lineNr; }
	
	/**
	 * reads the next line as data row; returns null for empty lines (only value delimiters).
	 */
	public DBDataRow getRow() throws ServerException
	{
	  // An empty line, or one made only of value delimiters, gives null, so callers must expect
	  // null while hasMoreRows() is still true. Missing trailing values stay null in the row, and
	  // extra ones are dropped.
	  boolean isEmpty = false;
		try{
			DBDataRow dr = new DBDataRow(columns.length);
			String nr = nextLine();
			isEmpty = nr==null;
			if(!isEmpty)
			{
  			isEmpty = true;
  			int i=nr.length()-1;
  			while(i>=0 && isEmpty)
  			{
  				isEmpty = nr.charAt(i)==valueDelimiter;
  				i--;
  			}
			}
			if(isEmpty) return dr=null;
			fillDataRow(dr, nr);
			if(dr!=null)
				if(dr.getValue(0)!=null) return dr;
			return null;
		}catch(Throwable t) { throw new ServerException(t.getMessage(), t); }
	}
	
	/**
	 * Empty lines add null elements, so the result may hold fewer real rows than count.
	 */
	public Vector<DBDataRow> getRows(int count) throws ServerException
	{
		Vector<DBDataRow> r = new Vector<DBDataRow>(count>0? count: 1);
		for(int i=0;i<count && hasMoreRows();i++)
			r.addElement(getRow());
		return r;
	}
	
	public <T extends BasicDataCarrier> T getRow(Class<T> pBasicDataCarrierClass) throws ServerException
	{
		return getRow(pBasicDataCarrierClass, getColumnNames());
	}
  /**
   * Returns null when input is exhausted or the line is empty. Otherwise a new instance gets each
   * value set under the field name at the same index; blank names skip their column, and indexes
   * past the row read as "".
   */
  public <T extends BasicDataCarrier> T getRow(Class<T> pBasicDataCarrierClass, String[] pFieldNames) throws ServerException
  {
    DBDataRow pRow = hasMoreRows()?getRow():null;
    T mBDC = null;
    try {
      if(pRow!=null)
      {
        mBDC = pBasicDataCarrierClass.newInstance();
        for(int i=0; i<pFieldNames.length;i++)
          if(StringTool.emptyToNull(pFieldNames[i])!=null)
            mBDC.setFromString(pFieldNames[i], pRow.getValue(i));
      }
      return mBDC;
    } catch (Exception mEx) { 
      throw new ServerException("Failed to read DCs from Reader/Stream: "+pBasicDataCarrierClass, mEx);
    }      
  }

  protected <T extends BasicDataCarrier> ArrayList<T> getRows(Class<T> pBasicDataCarrierClass) throws ServerException
  {
    String[] mColumnNames = getColumnNames();
    ArrayList<T> mRes = new ArrayList<T>();
    T mBDC = null;
    while(hasMoreRows())
    {
      mBDC = getRow(pBasicDataCarrierClass, mColumnNames);
      if(mBDC!=null) mRes.add(mBDC);
    }
    return mRes;
  }
	
	public boolean hasMoreRows() throws ServerException
	{
		int c;
		try {
			// Peeks one character and steps ibPos back so the next readChar returns it again. This
			// holds even when the read refilled the buffer, since ibPos is then at least 1.
			if((c=readChar())!=-1) ibPos--;
		} catch(Throwable t) { 
			throw new ServerException(t.getMessage(), t); 
		}
		return c!=-1;
	}
	
	public static void main(String[] args) {
	}
	
	/**
	 * reads the next text line from the input.
	 * Csv-Multiline-Values (line breaks inside string delimiters) are assembled.
	 * @throws IOException 
	 */
	protected String nextLine() throws IOException
	{
		// Stops at a newline only when an even number of string delimiters has been seen, so a
		// newline inside quotes stays in the value. At end of input it returns what was collected,
		// possibly an empty string.
		char chr;
		int dCount=0, c;
		currentLine = new StringBuffer(500);
		c=readChar();
		while(c>=0)
		{
			chr=(char)c;
      if(((dCount&1)==0) && (chr=='\n'))
        break;
			currentLine.append(chr);
			if(stringDelimiter==chr) dCount++;
			c=readChar();
		}
		lineNr++;
		String nl = currentLine.toString();
		if(nl!=null && nl.endsWith("\r")) 
		  nl=nl.substring(0, nl.length()-1);
		return nl;
	}
	
	/**
	 * parses the first line as column-names...
	 */
	protected void parseConfigLine(String line)
	{
		// The column count is the index of the first null in a maxColumns-wide row, which
		// fillDataRow fills without gaps from index 0. Trailing ';' and ',' are then trimmed from
		// each name.
		if(valueDelimiter=='\0') valueDelimiter = detectValueDelimiter(line, stringDelimiter);
		int count=0;
		DBDataRow dr = new DBDataRow(maxColumns);
		for(count=0;count<dr.values.length;count++) dr.values[count]=null;
		fillDataRow(dr, line);
		for(count=0;count<dr.values.length;count++)
			if(dr.values[count]==null) break;
		if(count>dr.values.length) count=dr.values.length;
		this.columns = new String[count];
		System.arraycopy(dr.values, 0, columns, 0, count);
		for(int i=0;i<count;i++){
		  while(this.columns[i].endsWith(";") ||
		        this.columns[i].endsWith(","))
         this.columns[i] = StringTool.rtrim(this.columns[i], ",;");  		  
		}
	}
	
	/**
	 * Grows the column list by one name and returns its index; rows read afterwards are sized to
	 * include it.
	 */
	protected int addExtraColumn(String pColName)
	{
	  String[] nCols = new String[(columns==null?0:columns.length)+1];
	  if(columns!=null) System.arraycopy(columns, 0, nCols, 0, columns.length);
	  nCols[nCols.length-1] = pColName;
	  columns = nCols;
	  return nCols.length-1;
	}
	
  protected int readChar() throws IOException
  {
    // Refills only when the buffer is used up. The BOM check runs while nothing has been read yet,
    // and only if that fill yielded at least four characters. A leading U+FEFF is then skipped by
    // starting at index 1.
    if(ibPos>=ibFill)
    {
      ibFill = ir.read(inputBuffer);
      ibPos=0;
      if(cPos==0 && ibFill>=4)
      {
        IOTools.checkForUnicodeBOMs(new String(inputBuffer, 0, 4), null);
        if(inputBuffer[0]==(char)65279) // skip Unicode BOM if present
          ibPos=1; 
      }
      cPos+=ibFill;
    }
    return ibFill==-1?-1:inputBuffer[ibPos++];
  }


  /**
   * führt topologische Sortierung der Zeilen eines CSV-File nach einem Parent-Feld durch (Vorgänger-Elternkind-Folge):
   * @param srcfile - der File-Name des CSV-File zum bearbeiten
   * @param keycolumn - der Feld-Name des Primary-Keys
   * @param refcolumn - der Feld-Name des Parent-Keys
   */
  public static void treesortCSVFile(String srcfile, String keycolumn, String refcolumn) throws ServerException, IOException
  {
    File sf = new File(srcfile);
    File df = new File(srcfile+".$$$");
    
    FileReader fi = new FileReader(sf);
    BufferedReader ir = new BufferedReader(fi);
    BufferedWriter wr = new BufferedWriter(new FileWriter(df));
    CSVReader cr = new CSVReader(ir,',','"');
    int columns = cr.getColumns();
    int kidx=-1, ridx=-1;
    String[] columnNames = new String[columns];
    // refs holds every key already written plus the ordinal (Integer) of each written row. The
    // null markers seeded below make rows with such a parent count as roots.
    Hashtable<Object,Boolean> refs = new Hashtable<Object, Boolean>(6000, 10);
    int loop=0;
    // find index of the keycolumn and refcolumn
    keycolumn=keycolumn.toUpperCase();
    refcolumn=refcolumn.toUpperCase();
    
    // Key and reference columns are matched case-insensitively, and either one missing aborts
    // before anything is written.
    for(int i=0; i<columns; i++)
    {
      columnNames[i]=cr.getColumnName(i);
      if(columnNames[i].toUpperCase().equals(keycolumn)) kidx=i;
      if(columnNames[i].toUpperCase().equals(refcolumn)) ridx=i;
    }
    if(kidx<0) throw new ServerException("Key-Column not found: '"+keycolumn+"'");
    if(ridx<0) throw new ServerException("Ref-Column not found: '"+refcolumn+"'");
    CSVWriter cw = new CSVWriter(wr, columnNames, true, true);
    refs.put("NULL",Boolean.TRUE);
    refs.put("null",Boolean.TRUE);
    refs.put("<NULL>",Boolean.TRUE);
    refs.put("<null>",Boolean.TRUE);
    int toWrite, written;
    // Each pass reads the whole file and writes the rows whose parent is already written or that
    // reference themselves. E.g. rows A (parent NULL), B (parent C) and C (parent A) give A and C
    // in the first pass and B in the second.
    do
    {
      // each pass writes the rows whose parent is already written, until nothing changes
      toWrite=0;
      written=0;
      int current=0;
      // einlese-lauf:
      if(cr == null){
        fi = new FileReader(sf);
        ir = new BufferedReader(fi);
        cr = new CSVReader(ir,',','"');
      }
      while(cr.hasMoreRows())
      {
        // current also counts empty lines, so a row keeps the same ordinal in every pass.
        current++;
        DBDataRow row = cr.getRow();
        if(row == null) continue;
        String r = row.getValue(ridx);
        String k = row.getValue(kidx);
        if(refs.get(r)==null && !r.equals(k))
        {
          toWrite++;
        }
        else
          if(refs.get(new Integer(current))==null)
          {
            cw.write(row);
            refs.put(k, Boolean.TRUE);
            refs.put(new Integer(current), Boolean.TRUE);
            written++;
          }
      }
      ir.close();
      fi.close();
      cr = null;
      Dbg.get().println(5, CSVReader.class, null, "CSV-File-Tree-Sort LOOP-"+(++loop)+
                                                ": "+written+" rows stored, "+
                                                    toWrite+" rows delayed...");
    } while(written>0 && toWrite>0);
    // The passes stop once all rows are placed or a pass places nothing. Rows still delayed,
    // through a cycle or a missing parent, are appended in file order, picked out by keys not yet
    // in refs.
    if(toWrite>0)
    {
      Dbg.get().println(3, CSVReader.class, null, "CSV-File-Tree-Sort: Head not found or cycle for "+toWrite+" CSV-Rows, appending to end unsorted!");
      fi = new FileReader(sf);
      ir = new BufferedReader(fi);
      cr = new CSVReader(ir,',','"');
      while(cr.hasMoreRows())
      {
        DBDataRow row = cr.getRow();
        if(row == null) continue;
        String k = row.getValue(kidx);
        if(refs.get(k)==null) cw.write(row);
      }
      ir.close();
      fi.close();
    }
    refs.clear();
    wr.flush();
    wr.close();
    sf.delete();
    df.renameTo(sf);
  }
}
