package com.jalnenor.ecim.foundation.basic;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

/**
 * ...exportiert ein Image einmalig nach imageStorePath und expandiert den Link-Pfad als Template.
 */
public abstract class ImageTemplate
extends Template {

    // **** Konstanten und Klassen-Variablen ********************

    private static final long serialVersionUID = -1736376340573571202L;

    protected String imageStorePath;

    protected String imageLinkPath;

    public ImageTemplate( String imgStorePath, String imgLinkPath, Hashtable ht, TemplateStringReplacer rp, TemplateStringReplacer htrp ) {
        // The table is cloned so that later changes made by fillers do not alter the caller's
        // table. A null link path is expanded as an empty template.
        super( (imgLinkPath == null) ? "" : imgLinkPath, (ht == null) ? null : (Hashtable)ht.clone (), rp, htrp );

        imageLinkPath  = imgLinkPath;
        imageStorePath = imgStorePath;

    } // constructor

    public ImageTemplate( String imgStorePath, String imgLinkPath, Hashtable ht, TemplateStringReplacer htrp ) {
        this( imgStorePath, imgLinkPath, ht, null, htrp );

    } // constructor

    public ImageTemplate( String imgStorePath, String imgLinkPath, Hashtable ht ) {
        this( imgStorePath, imgLinkPath, ht, null, null );

    } // constructor

    public ImageTemplate( String imgStorePath, String imgLinkPath, TemplateStringReplacer rp ) {
        this( imgStorePath, imgLinkPath, null, rp, null );

    } // constructor

    /** FUELLEN den Hashtable mit den notwendigen Parametern fuer das Image.  An dieser Stelle kann auch das Image selbst besorgt
     * und verarbeitet werden (u.a. Speichern in einem Cache ...).
     */
    protected abstract void fillHashTable ();

    /** Liefert den Key, unter dem das Image im Cache geschrieben werden kann.
     */
    protected abstract String getCacheKey ( String fillerFromConstructor );

    /** Laed das Image und liefert einen Byte-Array zurueck, der in eine Datei geschrieben werden kann, oder NULL, falls das
     * Image nicht besorgt werden konnte.
     */
    protected abstract byte[] loadImage ();

    protected boolean exportImage (TemplateStringReplacer escRepl) {
        // The store path is itself a template, expanded with this template's parameters, so each
        // image can get its own file name.
        String path =  new Template (imageStorePath, templates).expand ();

        String key = getCacheKey (path);
        byte[] image = null;

        // Without a cache key nothing is exported, and the image counts as unavailable.
        if ( key == null )
            return false;

        boolean firstExport = !cache.containsKey (key);
        if ( firstExport ) {
            // The key is marked true before loading, so a repeated or re-entrant request sees it
            // as done and does not load again. The cache is static and shared by all instances.
            cache.put (key, new Boolean (true));

            try {
                image = loadImage ();
                if ( image != null ) {
                    if ( path.length ()==0 )
                        Dbg.get ().println( 3, this, null, "Couldn't store exported image, filename is empty!" );
                    else {
                        path = IOTools.getFilePath( path );
                        int dirIdx = path.lastIndexOf (new Character(File.separatorChar).toString ());
                        // The parent directory is only created when the separator is not the first
                        // character. A path in the root directory, or one without a separator,
                        // skips this step.
                        if ( dirIdx > 0 )
                            IOTools.createPath (path.substring (0, dirIdx));

                        IOTools.writeFile (path, image);
                    }

                }

                // The final entry records whether loading gave data. A null image is cached as
                // false, so it is never retried.
                cache.put (key, new Boolean( image != null ));
                return ( image != null );
            }
            catch (IOException e) {
            	// The failure is cached before rethrowing, so later expansions return false
            	// instead of retrying the write.
            	cache.put (key, new Boolean( false ));
            	throw new NestingRuntimeException ("Couldn't store Image at '" + path + "' !", e );
            }
        }
        else
            return cache.get (key).booleanValue ();
    }

    /**
     * ...Produziert die Template-spezifischen Ausgaben bzw. Variablen-Werte.
     */
    public String expand( TemplateStringReplacer htrp ) {
        try {
            // An empty filler is used here only to ask whether a key can exist at all. A null key
            // means the whole template expands to nothing.
            if ( getCacheKey ("") == null )
                return "";

            boolean avail = true;
            // The image is exported only when both paths are set. Otherwise it is assumed to be
            // available.
            if ( (imageStorePath != null) && (imageLinkPath != null) ) {
                avail = exportImage( htrp );
            }

            if ( !avail && (imageIsNullTemplate != null) )
                return imageIsNullTemplate.expand( htrp );

            return super.expand( htrp );

        } catch( RuntimeException r ) {
            // With RUNTIMEEX null, errors are passed on to the caller. Otherwise they are logged
            // and replaced by that marker text.
            if( Template.RUNTIMEEX == null ) {
                throw r;
            }
            Dbg.get().printException( this, null, r );
            return Template.RUNTIMEEX;
        }
    }

    /**
     * ...Produziert die Template-spezifischen Ausgaben bzw. Variablen-Werte. Template-Eintraege werden in ein Array-Element zusammengebaut,
     *  wird in ueberliegende Template dann entsprechend eingefuegt. Templates _KOENNEN_ wieder Templates enthalten, die abwechselnd in
     * Array Elementen zu finden sind.
     */
    public String[] expandForTemplate() {
        try {
            if ( getCacheKey ("") == null )
                return new String[] { "" };

            boolean avail = true;
            if ( (imageStorePath != null) && (imageLinkPath != null) ) {
                avail = exportImage( null );
            }

            if ( !avail && (imageIsNullTemplate != null) )
                return imageIsNullTemplate.expandForTemplate();

            return super.expandForTemplate();

        } catch( RuntimeException r ) {
            if( Template.RUNTIMEEX == null ) {
                throw r;
            }
            Dbg.get().printException( this, null, r );
            // The trailing "" keeps the array-ending convention of expandForTemplate results.
            return new String[] { Template.RUNTIMEEX, "" };
        }
    }

    /**
     * A static cache shared by every instance, keyed by getCacheKey. Entries are never removed, so
     * each key is exported at most once per class loader.
     */
    protected static Hashtable<String, Boolean> cache = new Hashtable<String, Boolean> (5);

    /**
     * Static Template that is expanded in case the image cannot be loaded.
     */
    public static Template imageIsNullTemplate = null;
}
