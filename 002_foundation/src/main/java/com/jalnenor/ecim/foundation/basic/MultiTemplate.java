/*
 * Expands one template string once per element of an EIterator and joins the results. Each element
 * supplies the parameters for its row, either directly as a Hashtable or through an optional
 * MultiTemplateRowRequest set with setRequestServer, which should happen before any expansion.
 * Every expansion moves the shared iterator's cursor, so a caller's position in it does not
 * survive. Runtime failures are either rethrown or, when Template.RUNTIMEEX is set, logged and
 * replaced by that marker text.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This Class fills Templates iteratively with Values from a EIterator.
 * The Class MultiTemplate takes a Template in a String and expands it once per element,
 * each time with the Paramters specified in the element's Hashtable.
 *
 */
public class MultiTemplate
implements Serializable
{
    // **** Konstanten und Klassen-Variablen ********************

    private static final long serialVersionUID = 2778621113505483819L;

    // **** Protected Variables *********************************

    protected boolean        defaultSync;
    protected String        defString;
    protected EIterator        iterator;
    protected TemplateStringReplacer htreplacer;

    // **** CONSTRUCTOR *****************************************

    public MultiTemplate( String templ, EIterator it ) {
        this( templ, it, null, false );
    }

    public MultiTemplate( String templ, EIterator it, TemplateStringReplacer repl ) {
        this( templ, it, repl, false );
    }

    public MultiTemplate( String templ, EIterator it, boolean defSync  ) {
        this( templ, it, null, defSync );
    }

    public MultiTemplate( String templ, EIterator it, TemplateStringReplacer repl, boolean defSync  ) {
        super();

        // A null template becomes the empty string, so every row then expands to empty output
        // rather than failing.
        defString     = (templ == null) ? "" : templ;
        iterator      = it;
        htreplacer    = repl;
        defaultSync   = defSync;
   }


    // **** METHODS *********************************************

    /**
     * set the specified MultiTemplateRowRequest
     * @param reqServ the MultiTemplateRowRequest
     * @param data a (preferably clonable) object holding some application specific data
     */
    public MultiTemplate setRequestServer( MultiTemplateRowRequest reqServ, Object data ) {
        // Returns this so the call can be chained straight after the constructor.
        rowRequestServer = reqServ;
        rowRequestData   = data;
        return this;
    }

    public final boolean isDefaultSynch() {
        return defaultSync;
    }

    public String[] expandForTemplate() throws NestingRuntimeException {
        try {
            int result_size = 0;
            int result_index = 0;
            try {
                EIterator elements = iterator;
                Vector tmp = new Vector(elements.size ());

                // Rewinds the iterator so every element is visited, whatever position it was left
                // at before.
                elements.setToStart ();
                while(elements.next ()) {
                    Hashtable h = getRowHashtable( elements.position (), elements.getObject () );
                    String[] tmp_result = (new Template(defString, h, null, htreplacer)).expandForTemplate();
                    // Each row's array ends with a trailing element that is not copied, so only
                    // length minus one entries count; for example {"a","x",""} adds 2 and {"b",""}
                    // adds 1.
                    result_size += ( ( tmp_result == null )?0:((tmp_result.length == 0)?0:tmp_result.length - 1) );

                    tmp.addElement(tmp_result);
                }
                // The extra slot holds the single trailing element of the merged array; the rows
                // above would give {"a","x","b",""}.
                String[] result = new String[result_size + 1];

                for (int i=0; i < tmp.size(); i++) {
                    String[] tmp_result = (String[]) ((String[])(tmp.elementAt(i)));
                    int l = ( ( tmp_result == null )?0:((tmp_result.length == 0)?0:tmp_result.length - 1) );
                    System.arraycopy(tmp_result, 0, result, result_index, l);
                    result_index += l;
                }
                // The merged array keeps the same shape as a single row's result, with an empty
                // last element.
                result[result.length-1] = new String("");
                tmp.removeAllElements();
                tmp = null;
                String[] tmp_result = null;
                return result;
            }
            catch( EIteratorException e ) {
                throw new NestingRuntimeException("EIterator-Operation failed !", e);
            }

        } catch( RuntimeException r ) {
                // When no marker text is configured the failure reaches the caller; otherwise it
                // is logged and the marker stands in for the whole output.
                if( Template.RUNTIMEEX == null )
                    throw r;
                Dbg.get().printException( this, null, r );
                return new String[] { Template.RUNTIMEEX, "" };
        }
    }

    public String[] expandForTemplate(int iteratorPosition) {
        try {
            try {
                // Moves the shared iterator to the requested row, so later traversals start from
                // here unless they rewind.
                iterator.set( iteratorPosition );
                boolean valid = iterator.isValid();
                Hashtable h   = (valid)?getRowHashtable( iterator.position (), iterator.getObject () ):null;
                // A position that leaves the iterator invalid yields the array for an empty string
                // instead of an error.
                String[] res = (valid)?(new Template(defString, h, null, htreplacer)).expandForTemplate():Template.toStringArray("");
                return res;
            }
            catch( EIteratorException e ) {
               throw new NestingRuntimeException("EIterator-Operation failed !", e);
            }

        } catch( RuntimeException r ) {
                if( Template.RUNTIMEEX == null )
                    throw r;
                Dbg.get().printException( this, null, r );
                return new String[] { Template.RUNTIMEEX, "" };
        }
    }

    public String expand( TemplateStringReplacer lastReplacer ) throws NestingRuntimeException {
        try {
            try {
                // Row results are kept first so their total length can size the buffer once before
                // joining.
                Vector results = new Vector( iterator.size () );
            		int sbLen = 0;

                EIterator elements = iterator;
                elements.setToStart ();
                while(iterator.next ()) {
                    Hashtable h = getRowHashtable( elements.position (), elements.getObject () );

                    // Unlike expandForTemplate, each row is expanded to plain text with the
                    // caller's replacer applied last.
                    String exp = new Template(defString, h, null, htreplacer).expand (lastReplacer);
                    results.addElement(exp);
                    sbLen += exp.length();
                }

                StringBuffer buf = new StringBuffer(sbLen);
                VectorEIterator ri = new VectorEIterator(results);
                while(ri.next()) {
                    buf.append( (String)ri.getObject () );
                }

                String res = buf.toString();
                buf = null;

                results.removeAllElements();
                return res;
            }
            catch( EIteratorException e ) {
               throw new NestingRuntimeException("EIterator-Operation failed !", e);
            }

        } catch( RuntimeException r ) {
                if( Template.RUNTIMEEX == null )
                    throw r;
                Dbg.get().printException( this, null, r );
                return Template.RUNTIMEEX;
        }
    }

    protected Hashtable getRowHashtable( int row, Object h ) {
        // Without a request server the element itself must be a Hashtable, or the cast throws a
        // ClassCastException, which the expand methods handle like any other runtime failure. With
        // a server, the row index, the data given to setRequestServer and the raw element are
        // passed on to build the row's table.
        return ( (rowRequestServer == null) ? (Hashtable)h : rowRequestServer.getMultiTemplateRowHT( this, row, rowRequestData, h  )  );
    }

    /**
     * returns number of elements drawn from EIterator
     */
    public int size(){
        int result = 0;
        try
        {
            // If the iterator cannot report its size, 0 is returned instead of an exception.
            result = iterator.size();
        }
        catch(EIteratorException e)
        {
           // size stays 0
        }
        return result;
    }

    protected MultiTemplateRowRequest rowRequestServer = null;
    protected Object                  rowRequestData   = null;

    /**
     * Releases the references held by this object. The Hashtables held by the iterator belong to
     * the caller and are left untouched.
     */
    public void finalize() throws Throwable {
        // The fields are cleared after the superclass cleanup, which leaves the object unusable
        // for further expansion.
        super.finalize();
        defString = null;
        htreplacer = null;
        rowRequestServer = null;
        rowRequestData = null;
        iterator = null;
    }
}
