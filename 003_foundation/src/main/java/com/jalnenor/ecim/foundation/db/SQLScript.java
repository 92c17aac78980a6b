package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.IOTools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class is plug support for the normal support class SQLScriptController.
 * It adds the resolution of a database url and database user and password.
 * After the creation of a new instance the user can simply call the execute method and will get
 * after some time the execution state string back.
 *
 */
public class SQLScript {
    String src = null;
    SQLScriptController ctrl = null;

    /** Creates a new instance of SQLScript */
    public SQLScript(String dbURL,String dbUser,String dbPassword,InputStream _script)
    throws IOException,SQLException{
        Connection con = null;
        Dbg.get().println(5,this,null,"Connecting ("+dbURL+","+dbUser+")");
        con = DriverManager.getConnection(dbURL,dbUser,dbPassword);
        ctrl = new SQLScriptController(con);
        src = new String(IOTools.readData(_script));
        // The stream's toString serves as the name in any message.
        IOTools.checkForUnicodeBOMs(src, _script + "");
    }

    /**
     * Executes the script.
     */
    public String execute() throws SQLException{
        try{
            String lines[] = ctrl.parseScript(new StringReader(src));
            String msg = ctrl.executeScript(lines);
            return msg;
        }catch (Throwable t) {
            // Failures come back as the returned message text instead of an exception, so callers
            // can't tell an error from a result by type.
            return Dbg.get().getExtendedMessage(t);
        }
    }

    /**
     * Main method to read SQL script from a inputfile and print the output to the standard out.
     *
     */
    public static void main(String params[]){
        SQLScript sv = null;
        try{
             InputStream is = null;
            {
            // Input file, URL, user and password come from system properties, for example -Dinput.
            // A missing input makes FileInputStream throw NullPointerException.
            String file=System.getProperty("input");
            is = new FileInputStream(file);
            sv = new SQLScript(System.getProperty("dburl"),
                               System.getProperty("dbuser"),
                               System.getProperty("dbpassword"),
                               is);
            System.out.println(sv.execute());
            }
        }catch (Throwable t) {
            Dbg.get().printThrowable(SQLScript.class, null, t);
            // Any failure, including bad arguments, ends the process with status -1.
            System.exit(-1);
        }
    }
}
