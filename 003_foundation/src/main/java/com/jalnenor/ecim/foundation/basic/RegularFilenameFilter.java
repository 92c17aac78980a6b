package com.jalnenor.ecim.foundation.basic;

import java.io.File;
import java.io.FilenameFilter;

/**
 * RegularFilenameFilter is a very simple implementation who matches a
 * pattern with a filname. As own implementation it supports an easy way
 * to inspect files and directories inside of a pl.
 * @classification Service (Group: Miscelleneaous)
 */
public class RegularFilenameFilter implements FilenameFilter {
	/**
     * Creates a new case insensitive FilenameFilter object with the given
     * pattern. Files which don't fit in the given pattern are not included
     * in the resulting list, directories are always accepted.
     * @param pattern  Pattern to be used
     */
    public RegularFilenameFilter(String pattern){
    	this(pattern, true);
    }

    /**
     * Creates a new FilenameFilter object with the given pattern. Files
     * which don't fit in the given pattern are not included in the
     * resulting list, directories are always accepted.
     * @param pattern  Pattern to be used
     * @param ignoreCase Flag, if case sensitivity is active or not
     */
    public RegularFilenameFilter(String pattern, boolean ignoreCase) {
      this(pattern, ignoreCase, true);
    }

    /**
     * Creates a new FilenameFilter object with the given pattern. Files
     * which don't fit in the given pattern are not included in the
     * resulting list.
     * @param pattern           Pattern to be used
     * @param ignoreCase        Flag, if case sensitivity is active or not
     * @param acceptDirectories Flag, if directories not fitting the
     *                          pattern are accepted
     */
    public RegularFilenameFilter(String pattern, 
    		                     boolean ignoreCase, 
    		                     boolean acceptDirectories) {
      // Case-insensitivity works by upper-casing both the pattern and the name, which only works
      // because RegularExpression compares chars exactly.
      if (ignoreCase) pattern = pattern.toUpperCase();
      this.ignoreCase = ignoreCase;
      reg = new RegularExpression(pattern);
      acceptDirs = acceptDirectories;
    }

    /**
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    @Override
    public boolean accept(File dir, String name) {
      String matchV = name;
      if (ignoreCase) matchV = name.toUpperCase();
      if (reg.match(matchV)) return true;
      // Directories not matching the pattern are accepted only when acceptDirs is set; the disk
      // check runs only after a name mismatch.
      return (new File(dir, name).isDirectory() && acceptDirs);
    }

    /** Ignore case */
    boolean ignoreCase = true;

    /** Accept directories */
    boolean acceptDirs = true;
    
    /** Regular expression object */
    RegularExpression reg;
}
