package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.VectorEIterator;

import java.io.Serializable;
import java.util.Vector;

/**
 * Classes representing rows of Lists can be based on this class. <br><br>
 * Concrete list rows simply have to override the <code>getRowVector</code> method 
 * and then instances can be added to one of the list classes. When the data is fully 
 * displayed then the data of the <code>ListRow</code> should also be updated. So design the 
 * list data in a way that internal synchronization with the contents that is displayed in the list is possible.<br><br>
 * The <code>addTo</code> method with a version number is implemented as:
 * 
 * <pre>
 *  public void addTo(TableAdd t, long rowDispVer)
 *     {
 *        long old = this.rowDispVer;
 *        this.rowDispVer = rowDispVer;
 *        this.addTo(t);
 *        this.rowDispVer = old;
 *     }
 * </pre>
 */
public class ListRow implements Serializable, TableRowData {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the column data of the row; subclasses must override it, the base implementation throws.
     */
    public Vector getRowVector() {
        // The base class has no columns, so toString, addTo and getRowEIterator all fail unless a
        // subclass overrides this method.
        throw new RuntimeException("NOT IMPLEMENTED ON THIS DC!");
    }

    /**
     * The method returns the object that is presented to the control as a row - in normal applications this is the <code>ListRow</code> object itself. 
     * Sometimes it makes sense to embed the list row in another object that is then returned as the row object. For example, the <code>ListRow</code> 
     * object could get manipulated (e.g. updated an resorted) automatically and you want an additional fixed artificial key for identifying 
     * the row in the controls (e.g. when selection/deselection should kept through row moves).
     */
    public Object getObject() {
        return this;
    }

    public VectorEIterator getRowEIterator() {
        return new VectorEIterator(this.getRowVector());
    }

    public String toString() {
        // Columns are joined with two spaces, and null columns become empty text. A row with no
        // columns gives "".
        VectorEIterator i = getRowEIterator();
        String s = null;
        while (i.next()) {
            Object o = i.getObject();
            s = (s == null ? "" : (s + "  ")) + ((o == null) ? "" : o.toString());
        }
        return (s == null) ? "" : s;
    }

    /**
     * Adds the row data (that is returned by getRowVector and formated) to the given table. <br>
     * The omitted <code>rowDispVer</code> indicates that no version number is used for handling 
     * formating that depends on the state of the row.
     */
    public void addTo(TableAdd t) {
        // This uses getObject(), which a subclass may override. addThisTo always passes this
        // instead.
        t.addFormated(this.getObject(), this.getRowVector());
    }

    /**
     * Adds the row data (that is returned by getRowVector and formated) to the given table. <br>
     * For handling the state of formating a version number may be used. 
     * Hereby the version number that is used is <code>rowDispVer</code> field - where this
     * field should be not or only temporary accessed from external clients of the class. 
     * @param rowDispVer the version number that should be used for formatting this row if needed.
     */
    public void addTo(TableAdd t, long rowDispVer) {
        // rowDispVer is set only for the duration of the formatting call and then restored. It is
        // not restored if addTo throws.
        long old = this.rowDispVer;
        this.rowDispVer = rowDispVer;
        this.addTo(t);
        this.rowDispVer = old;
    }

    /**
     * Adds the row data (that is returned by getRowVector and formated) to the given table,
     * using this object itself as the row object.
     */
    public final void addThisTo(TableAdd t) {
        t.addFormated(this, this.getRowVector());
    }

    /**
     * Adds the row data to the table, using this object itself as the row object.<br>
     * For handling the state of formating a version number may be used. 
     * Hereby the version number that is used is <code>rowDispVer</code> field - where this
     * field should be not or only temporary accessed from external clients of the class.
     * @param rowDispVer the version number that should be used for formatting this row if needed.
     */
    public final void addThisTo(TableAdd t, long rowDispVer) {
        long old = this.rowDispVer;
        this.rowDispVer = rowDispVer;
        this.addThisTo(t);
        this.rowDispVer = old;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * This is public and mutable. The version-taking addTo variants swap it temporarily, so
     * formatters read the version they were given.
     */
    public long rowDispVer = 0; // provided for internal data - can be used to check whether display changed
}
