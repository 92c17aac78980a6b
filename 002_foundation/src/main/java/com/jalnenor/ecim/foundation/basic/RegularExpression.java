package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Vector;

/**
  * Regular Expression implementation for patterns with wild card characters '*' and '?'
  *
  * Examples:
  * '2*' matches: '286', '206' but not '304'
  * '?2' matches '22' and '42'
  * '*de*' matches 'cde'
  * '[a-c]' or '[a,b,c]' matches 'a' and 'b' and 'c'
  * '[!a-c]' or '[!a,b,c]' matches 'd' and 'e'
  *
  * Notice: the wildcard characters * and ? can be changed by var.
  *         Ranges if defined in the pattern starting with '[' and ending with ']'
  */
public class RegularExpression
{
  /**
   * A null pattern throws NullPointerException here.
   */
  public RegularExpression (String pattern)
  {
    super();
    reg = pattern;
    regLength = reg.length ();
  }
  
  /**
   * Synchronized because the value under test is kept in fields shared by the recursion.
   */
  public synchronized boolean match (String pValue)
  {
    value = pValue;
    valLength = pValue.length ();
    return match (0, 0);
  }
  /**
   * Recursive backtracking: each wildcard tries both matching empty and consuming one character,
   * so many wildcards can cost exponential time.
   */
  protected boolean match(int regPos, int valPos)
  {
    if (regPos == regLength)
    {
      return (valPos == valLength);
    }
    char c = reg.charAt (regPos);
    if (valPos >= valLength)
    {
      // Only a single trailing wildcard matches the end of the value; for example "a**" does not
      // match "a".
      if (regPos == regLength-1 && c == wildCard) return true;
      return false;
    }
    char v = value.charAt (valPos);
    if (c == wildCard)
    {
      return match (regPos+1, valPos) || match(regPos, valPos+1);
    }
    else if (c == anyChar)
    {
      return match (regPos+1, valPos+1);
    }
    else if (c == rangeStart)
    {
      try
      {
        int rp = regPos+1;
        Vector<char[]> ranges = new Vector<char[]> ();
        boolean notM = reg.charAt (rp) == '!';
        if (notM) rp++;
        // Steps back one so that the loop's pre-increment lands on the first range character.
        rp--;
        do {
          rp++;
          char fc = reg.charAt (rp);
          char tc;
          if (reg.charAt (++rp) == '-')
          {
            tc = reg.charAt (++rp);
            rp++;
          }
          else
          {
            tc = fc;
          }
          ranges.addElement(new char[]{fc, tc});
        }while (reg.charAt (rp) == ',');
        if (reg.charAt (rp) == rangeEnd)
        {
          boolean rMatch = false;
          Enumeration<char[]> e = ranges.elements();
          char[] range;
          while (!rMatch && e.hasMoreElements())
          {
            range = e.nextElement();
            rMatch = v >= range[0] && v <= range[1];
          }
          // A missing "]" or running past the pattern end throws, and then the catch falls through
          // to compare "[" literally.
          if (notM ? rMatch : !rMatch)
          {
            return false;
          }
          return match (rp+1, valPos+1);
        }
      }
      catch (Throwable t)
      {
        //malformed range: the range start character is compared literally
      }
    } 
    if (v == c)
    {
      return match(regPos+1, valPos+1);
    }
    return false;
  }
  public static void main(String args[])
  {
    if(args.length != 2)
    {
      System.err.println("Usage: com.jalnenor.ecim.foundation.basic.RegularExpression <pattern> <testvalue>");
      System.exit(1);
    }

    String pattern = args[0];
    String testP   = args[1];
    
    RegularExpression s = new RegularExpression (pattern);
    System.out.println("'" + pattern+ "' "+ (s.match (testP) ? "matchs" : "not matchs") + " '" + testP + "'");
  }
  public char rangeStart = '['; 
  public char rangeEnd = ']';
  public char wildCard = '*'; 
  public char anyChar = '?'; 
   
  int valLength; 
  String value;
  int regLength;
  String reg;
}
