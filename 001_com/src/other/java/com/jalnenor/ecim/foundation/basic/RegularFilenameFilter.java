package com.jalnenor.ecim.foundation.basic;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Specialized FilenameFilter for using RegularExpression.
 */
public class RegularFilenameFilter implements FilenameFilter {


   /**
    * CTOR.
    *
    * @param  pattern - the regular expression
    */
   public RegularFilenameFilter(String pattern) {
        this(pattern, true);
   } // RegularFilenameFilter()


   /**
    * CTOR.
    *
    * @param  pattern - the regular expression
    * @param  ignoreCase - ignore upper-/lowercase or not
    */
   public RegularFilenameFilter(String pattern, boolean ignoreCase) {
        this(pattern, ignoreCase, true);
   } // RegularFilenameFilter()


    /**
     * CTOR.
     *
     * @param  pattern - the regular expression
     * @param  ignoreCase - ignore upper-/lowercase or not
     * @param  acceptDirectories - directories are accepted as well
     */
    public RegularFilenameFilter(String pattern, boolean ignoreCase, boolean acceptDirectories) {
        // With ignoreCase, the pattern is upper-cased once here and each name is upper-cased in
        // accept, so matching is case-insensitive only for the literal characters.
        if (ignoreCase) pattern = pattern.toUpperCase();
        reg = new RegularExpression(pattern);
        this.ignoreCase = ignoreCase;
        this.acceptDirs = acceptDirectories;
   } // RegularFilenameFilter()


   /**
    * Check if a file should be accepted.
    *
    * @param  dir - the directory containing the entry
    * @param  name - the name of the entry in the directory.
    * @return boolean - iff matching or an accepted directory it gets true, else false.
    */
   public boolean accept(File dir, String name) {
        String matchV = name;
        if (ignoreCase) matchV = name.toUpperCase();
        // A name that matches is accepted even when it is a directory, so acceptDirs only matters
        // for directories that do not match.
        if(reg.match(matchV) == true) {
            return true;
        }// if
        // Accepting a non-matching directory needs a file system check for every name that does
        // not match.
        if (new File(dir, name).isDirectory() == true) {
            return (acceptDirs);
        } // if
        return false;
   } // accept()
   boolean ignoreCase = true;
   boolean acceptDirs = true;
   RegularExpression reg;
} // class RegularFilenameFilter
