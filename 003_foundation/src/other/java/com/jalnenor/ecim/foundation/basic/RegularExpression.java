package com.jalnenor.ecim.foundation.basic;

import java.util.Enumeration;
import java.util.Vector;

/**
 * RegularExpression is a very simple implementation who matches a
 * pattern with a value.<br>
 * The pattern may contain the following meta characters:<br>
 * * - match some (or zero) characters.<br>
 * ? - matches one caracter.<br>
 * any other character matchs only one character.<br>
 * You may use a range of caracters ( for example [A-Z] will match only
 * characters between A and Z ).
 * @classification Service (Group: Utility)
 */
public class RegularExpression {
    
    /**
     * Creates a new match object with the given pattern. Note that the
     * pattern should be typed in upper case if you dont want to check
     * for upper or lower letters.
     * @param pattern  Pattern to be used
     */
    public RegularExpression(String pattern){
          // There is no null check; a null pattern throws a NullPointerException here.
          reg = pattern;
          regLength = reg.length();
    }

    /**
     * Matches the given value with the pattern of this object.
     * Show Meta Help for a description of meta characters.
     * @param pValue  Expression to match
     * @return boolean    Flag about success (true) or failure (false) of the
     *                    match operation
     */
    public synchronized boolean match(String pValue){
          // Matching state is held in fields, so match is synchronized; the recursive helper is
          // not, and it must only be reached through this entry point.
          value = pValue;
          valLength = pValue.length();
          // The null checks are not there; a null value throws a NullPointerException.
          return match(0,0);
    }

    /**
     * The matching machinery is locaed in this recursive method.
     * @return boolean  Flag about success (true) or failure (false) of the
     *                  match operation
     */
    protected boolean match(int regPos,int valPos){
        if(regPos == regLength){
            return (valPos==valLength);
        }

        char c = reg.charAt(regPos);

        // With the value used up, only a single trailing '*' can still match; "a**" does not match
        // "a".
        if(valPos>=valLength){
            //value string is too short
            return ( ( regPos==regLength-1 ) && c==wildCard );
        }

        char v = value.charAt(valPos);

        if(c == wildCard){
            //trying to consume one or all character(s)
            return match(regPos+1,valPos) || match(regPos,valPos+1);
        }
        if(c == anyChar){
            //consume one character
            return match(regPos+1,valPos+1);
        }

        //maybe a range
        if(c == rangeStart){
            try{
                int rp = regPos+1;
                Vector ranges = new Vector();
                // Range syntax is "[!a-c,x]": a leading '!' negates the set, entries are separated
                // by commas, and each entry is one char or a from-to pair.
                boolean notM = reg.charAt(rp)=='!';
                if(notM){
                    rp++;
                }
                // rp is stepped back here because the loop increments it first.
                rp--;
                do{
                    rp++;
                    char tc;
                    final char fc = reg.charAt(rp);
                    if(reg.charAt(++rp)=='-'){
                        tc = reg.charAt(++rp);
                        rp++;
                    }
                    else{
                        tc = fc;
                    }
                    ranges.addElement(new char[] {fc,tc});
                }while(reg.charAt(rp)==',');

                if(reg.charAt(rp)==rangeEnd){
                    boolean rMatch=false;
                    for(Enumeration e = ranges.elements();!rMatch && e.hasMoreElements();){
                        char[] range = (char[])e.nextElement();
                        rMatch = (v>=range[0]&&v<=range[1]);
                    }
                    // The range consumes exactly one value char.
                    if(notM?rMatch:!rMatch){
                        return false;
                    }
                    return match(rp+1,valPos+1);
                }
            }catch(Throwable t){}
        }

        //final character compare
        if(v==c){
            return match(regPos+1,valPos+1);
        }
        return false;

    }
    
    /**
     * Sample:<br>
     * java com.jalnenor.ecim.foundation.basic.RegularExpression '*Interface' CimApplicationSystemInterface<br>
     * java com.jalnenor.ecim.foundation.basic.RegularExpression '*Sys*' CimApplicationSystemInterface<br>
     * java com.jalnenor.ecim.foundation.basic.RegularExpression '??' CimApplicationSystemInterface
     * @param args pattern and test value
     */
    public static void main(String[] args){
        if(args.length!=2){
            System.err.println("Usage: com.jalnenor.ecim.foundation.basic.RegularExpression <pattern> <testvalue>");
            System.exit(1);
        }
        String pattern = args[0];
        String testP = args[1];

        RegularExpression s = new RegularExpression(pattern);
        System.out.println("'"+pattern+"' "+(s.match(testP)?"matchs":"not matchs")+" '"+testP+"'");
    }

    /**
     * The meta characters are public and mutable, so an instance can change its syntax.
     */
    public char rangeStart = '[';
    public char rangeEnd = ']';
    public char wildCard = '*';
    public char anyChar = '?';
    
    /** Length of value (test string) */
    int valLength;
    
    /** Test value (string) */
    String value;
    
    /** Length of the regular expression */
    int regLength;
    
    /** Regular expression */
    String reg;
}
