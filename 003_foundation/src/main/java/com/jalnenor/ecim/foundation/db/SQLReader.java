package com.jalnenor.ecim.foundation.db;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * This reader can be used to parse an SQL scripts that contains more than one SQLstatement.
 * 
 */
public class SQLReader extends BufferedReader{
    
    /** Creates a new instance of SQLReader */
    public SQLReader (Reader _is){
        super(_is);
    }

    /**
     * Returns the next SQL statement that is found before the next semicolon.
     *
     */
    public String nextStatement() throws IOException{
        // Returns null at end of input, even if text was read without a closing semicolon or
        // inside an unclosed quote. Line breaks become spaces and the result is trimmed.
        StringBuffer stmt = new StringBuffer();
        char ch;
        int c;
        while (true){
            c = read();
            if (c<0) return null;
            ch = (char)c;
            switch (ch){
                case ';':
                    return stmt.toString().replace('\n',' ').replace('\r',' ').trim();
                case '-':
                    // "--" skips to the end of the line, while a single '-' such as a minus sign
                    // is kept.
                    if (lookAHead() == '-') readLine();
                    else stmt.append(ch);
                    break;
                case '/':
                    if (lookAHead() == '/') readCppComment();
                    else if (lookAHead() == '*') readCComment();
                    else stmt.append(ch);
                    break;
                case '\'':
                case '"':
                    // Quoted text is copied verbatim up to the same quote character, so a ';'
                    // inside it does not end the statement. Example: 'it''s' closes and reopens,
                    // keeping every character.
                    char strd = ch;
                    do{
                        stmt.append(ch);
                        c = read();
                        if (c<0) return null;
                        ch = (char)c;
                    }while (ch != strd);
                    stmt.append(ch);
                    break;
                default:
                    stmt.append(ch);
            }
        }
    }

    protected void readCComment()
    throws IOException{
        int c;
        do{
            c = read();
            // stop at the end of the input on an unterminated comment
            if (c<0) return;
        }while ((char)c != '*' || (char)lookAHead()!='/');
        // Consumes the '/' that lookAHead only peeked at.
        read();
    }

    protected void readCppComment()
    throws IOException{
        readLine();
    }

    protected int lookAHead()
    throws IOException{
        // mark and reset let one character be peeked without consuming it.
        mark(10);
        int c = read();
        reset();
        return c;
    }

}
