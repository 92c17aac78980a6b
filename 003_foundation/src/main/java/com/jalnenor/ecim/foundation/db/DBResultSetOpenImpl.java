/*
 * Maps rows of an open JDBC ResultSet, strictly forward, onto new instances of a given class, for
 * read-only access. loadObject reads one further row per call. It takes the server connection or
 * the transaction's connection for each mapping. cleanUp closes the result set and then the
 * statement.
 */
package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.ServerException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * This class implements an RMI object that provides read only access to a DBResultSet.
*/ 
public class DBResultSetOpenImpl extends DBResultSetDefaultImpl {    
    /** Creates a new instance of DBResultSetOpenImpl */
    protected DBResultSetOpenImpl
    (DBObjectSQLServer _server, int _transaction,
     Object _factory, Statement stmt, ResultSet rs,
     Class _oC, int bufferSize, 
     Vector cTitles,Vector cSizes,Vector cTypes,Vector cTypeNames) throws RemoteException{
        super(bufferSize,cTitles,cSizes,cTypes,cTypeNames);
        factory = _factory;
        transaction = _transaction;
        oC = _oC;
        server = _server;
        resultSet = rs;
        this.stmt = stmt;
    }

    protected Object loadObject(int idx) throws ServerException{
        Object obj = null;
        try{
            // Only the index one past the last loaded row moves the cursor; with lastIndex 2, idx
            // 3 loads a row while idx 2 or 5 returns null untouched.
            if (idx == (lastIndex + 1)){
                if (resultSet.next()){
                    // Needs a no-arg constructor the caller can reach; failures surface as
                    // ServerException.
                    obj = oC.newInstance();
                    Connection con;
                    // A transaction of -1 means none is open, so the server connection is used.
                    if (transaction == -1) con = server.getServerConnection();
                    else con = server.getConnection(transaction);
                    server.setObject(con,obj,resultSet,info);
                    // Advanced only after a row was read and mapped; past the last row lastIndex
                    // stays put and null is returned.
                    lastIndex++;
                }                
            }
            return obj;
        } catch (Throwable t) {
            throw new ServerException("LoadObject failed.",t);
        }
    }

    public void cleanUp() {
        try{
            if (resultSet != null){
                Dbg.get().println(6, this, null,"Closing resultset");
                resultSet.close();
            }
            resultSet = null;
        }catch (Throwable t) {
            Dbg.get().printThrowable(this, null,t);
        }
        // A separate try lets the statement close even when closing the result set threw; nulling
        // each field makes a repeated cleanUp skip that close.
        try{
            if (stmt != null){
                Dbg.get().println(6, this, null,"Closing statement");
                stmt.close();
            }
            stmt = null;
        }catch (Throwable t) {
            Dbg.get().printThrowable(this, null,t);
        }
    }

    private static final long serialVersionUID = -6789510368873249004L;
    
    // Protected variables

    protected ResultSet resultSet = null;
    protected Statement stmt = null;
    /**
     * -1 means nothing loaded yet, so the first loadable index is 0.
     */
    protected int lastIndex = -1;
    protected Class oC;    // class of loadable objects
    protected DBObjectSQLServer server = null;    // server for sub object creation
    protected Object factory = null;
    protected int transaction = -1;
    protected DBQueryFieldInfo info = new DBQueryFieldInfo();
}
