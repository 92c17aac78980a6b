package com.jalnenor.ecim.foundation.basic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Helper functions related with SQL coding.
 *  Functions:
 *  <li> Transformation from bytestream to String and vice versa
 *  <li> Quotes escaping
 *  <li> Building of SQL literals and clauses
*/
public class SQLStringTool
  {
  
  
    /* Internal stateless constants, for all static/instance/derived classes, do NOT use to store states! */
    static final StringBuffer SQL_ESC_LIKE_ORA_2ND_CHRSET = new StringBuffer("TO_NCHAR( '\\' )");

    /** 
     * Return String representing the given byte array, using the given encoding if not null.
     */
    public static String bytesToString(byte[] bytes, String enc) throws IOException
      {
      if (enc==null) {
          return bytesToString(bytes);
      } else {
              return new String(bytes, enc);
      }
      }
  
    /**
     * generate corresponding String. strips of the NULL character. 
     */
    public static String bytesToString(byte[] bytes) throws IOException
    {
    if (bytes == null)
        return null;
   
    InputStream in = new ByteArrayInputStream(bytes);
    Writer      writer = new StringWriter();
    int         c;
     
    while ((c = in.read()) >= 0)
    	{
        // Bytes with the value zero are skipped; every other byte becomes one character with the
        // same code, so the text is read as ISO-8859-1 (Latin-1).
        if (c > 0)
            writer.write(c);
        }
  
  return writer.toString(); 
  }






	/* Boolean -> "0"/"1" */
	public static String toDBString(Boolean pBool)
		{
		return pBool==null? null: (pBool.booleanValue()?"1":"0");
		}

  /** Convert a String to a stream of bytes, one byte (the low byte) per character. */
  public static byte[] stringToBytes(String string) throws IOException
    {
    if (string == null) return null;
    
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Reader               reader = new StringReader(string);
    int                  c;
  
    while ( (c = reader.read()) >= 0) out.write(c);
    
    
    return out.toByteArray();
    }
  
  
  /**
   * Converts a String into a quoted SQL literal 'str'. The value is trimmed and all apostrophes 
   * are removed. For null, "null" is returned as representation of NULL.
   */
  public static final StringBuffer SQLStringValue( String q ) 
    { return new StringBuffer(q!=null? ("'"+filter(q.trim())+"'"):"null"); }

  /**
   * Converts a String into a quoted SQL literal with doubled quotes. see also SQLStringValue 
   */
  public static final StringBuffer SQLQuotedValue( String q ) 
    { return new StringBuffer( q != null? ("'"+escapeQuotes(q)+"'"):"null" ); }


  /**
   * Filter out Quotes in a String value...
   */
  public static final String filter(String q)
    { if(q==null) return null;
      // Every apostrophe is removed by cutting the string around each one found, until no
      // apostrophe is left.
      for(int i; (i=q.indexOf('\''))>=0; q=q.substring(0,i)+(i+1<q.length()?q.substring(i+1):""));
      return q;}

  /**
   * Produces a new String from an old one, in which each quote character ( ' )
   * is replaced by two quote characters (as usual in SQL)
   */
  public static final String escapeQuotes( String in )
    {
    if (in == null) {return null;}
    int i = in.indexOf('\'');
    if (i>=0)
      {
      int     oldi = 0;
      int     n = in.length ();
      StringBuffer result = new StringBuffer (n + 10);
       
      while (i >= 0)
        {
        result.append (in.substring (oldi, i));
        result.append ("''");
        oldi = i + 1;
        // An apostrophe at the very end of the string ends the search, and the tail append below
        // is skipped.
        if (oldi < n)
          {
          i = in.indexOf ('\'', oldi);
          }
        else
          {
          i = -1;
          }
        }
      if (oldi < n)
        {
        result.append (in.substring (oldi));
        }
      return result.toString();
      }
    else  {return in;}
    }

  /**
   * Outdated: Build a SQL-String for a like clause. 
   * An empty value or a value containing '%' is returned unchanged. Otherwise the first and 
   * the last character are cut off, quotes are escaped and the result is embedded into '...%'.
   */
  public static final StringBuffer getLikeString( String value )
   {    
   if (value==null) return null;
   if ((value.length()==0) || (value.indexOf('%')>=0))
    return new StringBuffer(value);
    
  // Strings shorter than two characters make substring throw; for example, "xabcx" becomes 'abc%'.
  return new StringBuffer(
    "'"+escapeQuotes(value.substring(1, value.length()-1))+"%'"
    );
  }
  
  


  /**Do a replacement of multiple existing characters within the passed String by given substrings. 
   * @param pSource String in which a replacement is to be done.
   * @param pCharSet Set of characters to be checked within the source String.
   * @param pReplacements Vector of Strings, which replace the characters with the same index within pCharSet. **/
  public static String replace(String pSource, String pCharSet, Vector pReplacements)
    { 
    int c;
    // The length of a string is never negative, so this condition always holds.
    if(pCharSet.length()>=0) 
      for(int i=pSource.length()-1; i>=0; i--) 
        if( (c=pCharSet.indexOf(pSource.charAt(i))) >=0 ) 
          pSource = pSource.substring(0,i) + (String)pReplacements.elementAt (c) + pSource.substring(i+1);
    return pSource;
    }



  private static final char[] hexVals =
   {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

  public static String convertBinary(byte[] data)
    {
    int val;

    if (data==null) return "null";
    char[] sb=new char[data.length*2];
    int c=0;
    for (int i=0;i<data.length;i++)
      {
      val=(int)data[i];
      // Java bytes are signed; adding 256 maps them to 0..255, so for example -1 becomes 255 and
      // is written as "FF".
      if (val<0) val+=256;
      sb[c++]=hexVals[val>>4];
      sb[c++]=hexVals[val&15];
      }
    return new String(sb);
    }
  
  public static byte[] convertBinary(String value)
    {
    // The string "null" is the form that convertBinary(byte[]) produces for null, so it maps back
    // to null.
    if ((value==null) || value.equals("null")) return null;

    int chH, chL, iv;
    int n=value.length();
    // Only uppercase hex digits are decoded; an odd trailing character is ignored.
    byte[] data=new byte[n/2];
    int c=0;
    for (int i=0;i<data.length;i++)
      {
      chH=(int)(value.charAt(c++));
      chL=(int)(value.charAt(c++));
      iv=(chH>'9'?(chH-'A'+10):chH-'0')<<4;
      iv+=(chL>'9'?(chL-'A'+10):chL-'0');
      // Values above 127 are shifted down by 256 to land in the signed byte range, for example
      // "FF" becomes 255 and then -1.
      if (iv>127) iv-=256;
      data[i]=(byte)iv;
      }
    return data;
    }






  /**Returns the column expression, for relaxed comparison uppercased and without '-' and ' '. */
  public static StringBuffer queryByColumnRelaxed( String pColumnName, boolean pCollate )
    {
    return new StringBuffer(
        (pColumnName==null)? ""
                           : pCollate? 
                            "upper(replace(replace("
                            +pColumnName
                            +",'-'), ' '))"
                           : pColumnName);
    }

  /**
   * Escapes quotes, '_' and the escape character '\' for a LIKE operand.
   */
  public static final String escapeLike( String q)
    {
    return escapeLike(q, '\\');
    }
    
  public static final String escapeLike( String q, char pEscChar )
    {
    // The escape character is in the set of characters to replace, so an escape character already
    // in the input is doubled rather than taken as an escape.
    return q==null? null:
      StringTool.replace( q, "'_"+pEscChar,
        new String[]{ "''", pEscChar+"_", ""+pEscChar+pEscChar } );
    }
  /**Proxy with the escape character '\'.*/
  public static final String escapeLikeComplete( String q )
    {
    return escapeLikeComplete(q, '\\');
    }

  /**Escapes quotes, '_', '%' and the escape character itself for a LIKE operand. 
   * However, there are quirks of escapes: 
   * <ul><li> 'PC_RL_DA101\_A1.0_ts' ESCAPE '\'     is not the same as
   * <li> 'PC_RL_DA101\_A1.0_ts' ESCAPE '\\'   (like  '..\_..' and  '..\\_..' (without ESCAPE-clause))
   * <li> but                                     
   * <li> 'PC_RL_DA101\\_A1.0_ts' ESCAPE '\\'  the same as:
   * <li> 'PC_RL_DA101\\\_A1.0_ts' ESCAPE '\'
   */
  public static final String escapeLikeComplete( String q, char pEscChar )
    {
    return q==null? null:
      StringTool.replace( q, "'_%"+pEscChar,
          new String[]{ "''", pEscChar+"_", pEscChar+"%", ""+pEscChar+pEscChar } );
    }

  /** 
   * Escapes '_' and '\' for a LIKE operand of a prepared statement (quotes are not escaped).
   */
  public static final String escapeLikePrepared( String q )
    {
    // Quotes are left as they are, since a bound parameter is not part of the SQL text.
    return StringTool.replace( q, "_\\", 
        new String[]{ "\\_", "\\\\"} );
    }

  /** 
   * Escapes '_' and the given escape character for a LIKE operand of a prepared statement (quotes are not escaped).
   */  
  public static final String escapeLikePrepared( String q, char pEscChar )
    {
    return StringTool.replace( q, "_"+pEscChar, 
        new String[]{ pEscChar+"_", ""+pEscChar+pEscChar } );
    } 

  /**Replace all quote chars (') by '' to escape them. */
  public static final String escape(String q) { return StringTool.replace(q, '\'', "''"); }

  /**Escape all Strings within the passed array, other objects stay unchanged.*/
  public static final Object[] escape(Object[] q) 
    {
    if(q!=null)
      for(int i=0; i<q.length; i++)
        if( q[i] instanceof String)
          q[i] = escape((String)q[i]);
    return q;
    }

  /**Escape all Strings within the passed list, other objects stay unchanged.*/
  public static final ArrayList escape(ArrayList q) 
    {
    if(q!=null) 
      for(int i=0; i<q.size(); i++)
        if( q.get(i) instanceof String)
          q.set( i, escape((String)q.get(i)));
    return q;
    }
     
  public static final StringBuffer escapeLikeString( String q )
   { 
   return escapeLikeString(q, '\\', "'\\'"); 
   }
    
  public static final StringBuffer escapeLikeString( String q, char pEscChar, String pEscString)  
   {
   return q==null? null:
     new StringBuffer( 
      StringTool.embed(
        escapeLike(q, pEscChar), "'", 
      "' ESCAPE " + pEscString));
   }
    
      
  
  
  
  /**
  * Quotes a String value as SQL literal.
  * 
  * @param q Your String.
  * @return  String in '' with doubled quotes, or null for null
  */
  public static final StringBuffer escapeString( String q )
   {   
   return q==null? null:
     new StringBuffer( 
    StringTool.embed(escape(q),"'","'")
      );
   }
   
  /**Escape Quotes (doubling it) and embed all values in ''.
   * @param pVal Optional array of Strings.
   */
  private static final String[] escapeString( String[] pVal )
    {
    String[] mVal = null;
    if(pVal!=null)
      {
      mVal = new String[pVal.length];
      for(int i=pVal.length-1; i>=0; i--)
        mVal[i] = StringTool.toString( escapeString(pVal[i]));
      }
    return mVal;
    }
    
    

  
  public static final StringBuffer buildEqualOrInClause(String[] pVal, boolean pCheckUnique) 
  { return buildSQLOperatorClause(pVal, null, pCheckUnique); }

  /**Builds "= 'val'" for one value or "IN ('val1','val2',...)" for more values, 
   * "<>" / "NOT IN " for the operators != and &lt;&gt;. null values are dropped.
   * @param pVal Optional array of Strings.
   * @return null if pVal is null or no values are left. **/
  public static final StringBuffer buildSQLOperatorClause(String[] pVal, String pOperator, boolean pCheckUnique)
  {      
   String METHOD="buildEqualOrInClause(...): ";
   String bOpSingle="= ", bOpMulti="IN ";
   
   if(pVal==null) return null;
   
   if(pOperator==null || "=".equals(pOperator))
      {}
   else if("null".equals(pOperator))
      {
      Dbg.get().println(2, SQLStringTool.class, null, METHOD + "The String 'null' should never be passed as an operator here. This typically is a bad String / EmptyToNull handling in the presentation layer... The value to handle was: "+StringTool.list(pVal, ", ", false));
      }
   else if("!=".equals(pOperator) || "<>".equals(pOperator))
      {
     bOpSingle="<>";
     bOpMulti="NOT IN ";
      }
   else 
      {
      Dbg.get().println(2, SQLStringTool.class, null, METHOD + "Unknown Operator="+pOperator);
      bOpSingle = "UNKNOWN-OPERATOR-"+pOperator;
      bOpMulti = "UNKNOWN-OPERATOR-"+pOperator;
      }
   
   List bNullsRemoved = new ArrayList();
   for(int i=0; i<pVal.length; i++)
   if(pVal[i]!=null)
   bNullsRemoved.add(pVal[i]);
   
   // Null values are removed before the count below, so a single non-null value still produces
   // "=".
   String[] nullsRemovedArr = (String[])(String[])bNullsRemoved.toArray(new String[bNullsRemoved.size()]);
      
   String mRes = StringTool.list( escapeString(nullsRemovedArr), ",", pCheckUnique);  // TODO: Prüfen, ob der uniqueness check an dieser Stelle wirklich durchgeführt werden muss.
   // The values are escaped and quoted before being listed, for example {"a","b'c"} gives IN
   // ('a','b''c').
   return (mRes.length()==0)? null: new StringBuffer(nullsRemovedArr.length==1?bOpSingle+mRes : bOpMulti+"("+mRes+")");
  }

  public static final StringBuffer buildEqualOrInClause(Number[] pVal, boolean pCheckUnique) 
  { return buildSQLOperatorClause(pVal, null, pCheckUnique); }

  /**Builds "= val" for one value or "IN (val1,val2,...)" for more values, 
   * "<>" / "NOT IN " for the operators != and &lt;&gt;.
   * @param pVal Array of Numbers.
   * @return null if no values are listed. **/
  public static final StringBuffer buildSQLOperatorClause(Number[] pVal, String pOperator, boolean pCheckUnique)
  {      
   String METHOD="buildSQLOperatorClause(...): ";
   String bOpSingle="= ", bOpMulti="IN ";
   
   if(pOperator==null || "=".equals(pOperator))
      {}
   else if("null".equals(pOperator))
      {
      Dbg.get().println(2, SQLStringTool.class, null, METHOD + "The String 'null' should never be passed as an operator here. This typically is a bad String / EmptyToNull handling in the presentation layer... The value to handle was: "+StringTool.list(pVal, ", ", false));
      }
   else if("!=".equals(pOperator) || "<>".equals(pOperator))
      {
     bOpSingle="<>";
     bOpMulti="NOT IN ";
      }
   else 
      {
      Dbg.get().println(2, SQLStringTool.class, null, METHOD + "Unknown Operator="+pOperator);
      bOpSingle = "UNKNOWN-OPERATOR-"+pOperator;
      bOpMulti = "UNKNOWN-OPERATOR-"+pOperator;
      }
      
   String mRes = StringTool.list( pVal, ",", pCheckUnique);  // TODO: Prüfen, ob der uniqueness check an dieser Stelle wirklich durchgeführt werden muss.
   // The choice between single and multi is based on the array length, while the listed text comes
   // from StringTool.list.
   return (mRes.length()==0)? null: new StringBuffer(pVal.length==1?bOpSingle+mRes : bOpMulti+"("+mRes+")");
  }

}
