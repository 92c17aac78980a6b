package com.jalnenor.ecim.foundation.db;

import com.jalnenor.ecim.foundation.basic.EIterator;
import com.jalnenor.ecim.foundation.basic.EIteratorException;
import com.jalnenor.ecim.foundation.basic.NotSupportedException;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * An EIteratorObject encapsulates an DBResultSet and provides all functions
 * of an EIterator except creation and set/get of the iterator position.
 * (1) If the iterator points to the first object of the result set then
 *     the previous() call returns false and the iterator position is not
 * changed.
 * (2) If the iterator points behind the last object of the result set then
 *     the next() call returns false and the iterator position is not changed.
 * (3) If the iterator points before the first object of the result set then
 *     the next() call returns the first object, without changing the result
 * set position.
 * (4) If the iterator points after the last object of the result set then
 *     the previous() call returns the last object, without changing the
 * result set position.
 */
public class DBResultSetEIterator implements EIterator {
    private static final long serialVersionUID = 3470004074488159260L;

    /** Creates a new instance of DBResultSetEIterator */
    public DBResultSetEIterator(DBResultSet _rs) {
        rs = _rs;
    }

    // EIterator methods

    public void finalize() throws Throwable{
        super.finalize();
    }

    public void setToStart() throws NotSupportedException {
      throw new NotSupportedException("setToStart"); 
    }

    public void setToEnd() throws NotSupportedException {
      throw new NotSupportedException("setToEnd"); 
    }

    public void startsAtStart(boolean start) throws NotSupportedException{
        throw new NotSupportedException("startsAtStart"); 
    }

    public boolean startedAtStart () {
        return true;
    }

    public void reset() throws NotSupportedException {
        throw new NotSupportedException("reset"); 
    }

    /**
     * Moves forward and returns false once no row follows. The first failing call still advances
     * cposition to one past the last row; repeated failing calls leave it there.
     */
    public boolean next() throws EIteratorException {
        try{
            // After a failed previous() the result set is not stepped but read with current(), as
            // rule (3) of the class comment describes.
            if (lastPrevFailed) current = rs.current();
            else current = rs.next();
            lastPrevFailed = false;
            // Example: after rows 0, 1, 2 and one failed next(), position() is 3, and further
            // failing next() calls keep it at 3.
            if (!lastNextFailed) cposition++;
            lastNextFailed = current == null;
            return !lastNextFailed;
        }catch (Throwable t) {throw new EIteratorException(t.getMessage(),t);}
    }

    /**
     * Mirror of next(). While cposition is below 0 the iterator is before the first row and the
     * result set is never touched.
     */
    public boolean previous() throws EIteratorException {
        try{
            if (cposition >= 0){
                // After a failed next() the result set is read with current() rather than stepped
                // back, as rule (4) describes.
                if (lastNextFailed) current = rs.current();
                else current = rs.prev();
                lastNextFailed = false;
                if (!lastPrevFailed) cposition--;
                lastPrevFailed = current == null;
                return !lastPrevFailed;
            }else{
                lastPrevFailed = true;
                return false;
            }
        }catch (Throwable t) {throw new EIteratorException(t.getMessage(),t);}
    }

    /**
     * This method is not supported by this implementation because the
     * database iterator does not allow to set the iterator position.
     * Any call to one of the following methods will produce an exception.
     */
    public boolean set(int position) throws NotSupportedException {
        throw new NotSupportedException("set"); 
    }

    /**
     * The position is kept as a long but returned narrowed to int.
     */
    public int position() {return (int)cposition;}

    public int size() throws NotSupportedException{
        throw new NotSupportedException("size");
    }

    /**
     * current is null after any failed move, so this is false until a move succeeds again.
     */
    public boolean isValid() {return current != null;}

    public Object getObject() throws EIteratorException {
        if (current == null)
            throw new EIteratorException("Invalid position.");
        else return current;
    }

    public EIterator createAnother() throws NotSupportedException {
        throw new NotSupportedException("createAnother"); 
    }

    public EIterator duplicate() throws NotSupportedException {
        throw new NotSupportedException("duplicate"); 
    }

    public EIterator assign(EIterator i) throws NotSupportedException {
        throw new NotSupportedException("assign"); 
    }

    public Object clone(){return null;}

    // Other methods of this class

    public Vector getColumnTitles() throws RemoteException{
        return rs.getColumnTitles();
    }

    public Vector getColumnSizes() throws RemoteException{
        return rs.getColumnSizes();
    }

    public Vector getColumnTypes() throws RemoteException{
        return rs.getColumnTypes();
    }

    public Vector getColumnTypeNames() throws RemoteException{
        return rs.getColumnTypeNames();
    }

    // Protected variables
    protected DBResultSet rs = null;
    /**
     * The row returned by the last successful move, or null after a failed one.
     */
    protected Object current = null;
    /**
     * -1 means before the first row; the first successful next() makes it 0.
     */
    protected long cposition = -1;
    /**
     * Set by a failing next(); the next previous() then reads rs.current() instead of stepping
     * back.
     */
    protected boolean lastNextFailed = false;
    /**
     * Set by a failing previous(); the next next() then reads rs.current() instead of advancing.
     */
    protected boolean lastPrevFailed = false;
}
