package com.jalnenor.ecim.foundation.gui.old;

import com.jalnenor.ecim.foundation.basic.RegularFilenameFilter;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.io.FilenameFilter;

/**
     Contains a multi line text displayed in labels.
     The text of the infoLabels is changed by the method setText(text)
     You can set the default directory for a file-opendialog.
     If you set a file-pattern, you get a window to choose a
     file from the specified directory (or use the default-directory,
     the pattern-string can be a RegEx too).
**/

public class MessageWindow extends Window
                    implements InfoWindow {
    private static final long serialVersionUID = 1L;
    String dtext = "";
    
    protected static String browseDir = "";
    protected static String lastFile = "";
    
    /**
         konstruktor, create main-window
         @param parent Frame
    **/
    public MessageWindow(Frame parent) {
        super(parent);
        setLayout(new GridLayout(0,1,0,0));
    }

    /**
         open a file-dialog and returns the selected file (with full path)
         or an empty string if nothing was selected.
         @param parentFrame Parent frame
         @param title  Title of the dialog
         @param filter These regular expression is used to filter the choosable files
         @param browseStartPath start directory, the default directory is used if null or not readable
    **/
    public static String fileSelect(Frame parentFrame, String title, String filter, String browseStartPath) {
        // The title is never passed on as null; a null title becomes an empty string.
        FileDialog fileB = new FileDialog(parentFrame,(title == null ? "" : title),FileDialog.LOAD);
        if (browseStartPath == null) {
            fileB.setDirectory(browseDir);
        }
        else {
            File dirFile = new File(browseStartPath);
            // A start path that is missing, not a directory or unreadable falls back to the shared
            // browseDir instead of failing.
            if (dirFile.isDirectory() && dirFile.canRead()) {
                fileB.setDirectory(browseStartPath);
            }
            else {
                fileB.setDirectory(browseDir);
            }
        }
        fileB.setFile(lastFile); 
        if (filter != null) {
            FilenameFilter flt = new RegularFilenameFilter(filter);
            fileB.setFilenameFilter(flt);
        }
        // The preset file name is used for one dialog only; later calls start without it unless
        // setDefaultFile is called again.
        lastFile = "";
        fileB.show();
        String file = fileB.getFile();
        if (file == null) {
            file = "";
        }
        else {
            file = file.trim();
        }
        // Whatever directory the user ended in becomes the start directory for the next call, even
        // when nothing was selected.
        browseDir = fileB.getDirectory();
        if (file.length() > 0) {
            // The directory text is prepended as it is, so the full path is only correct when
            // getDirectory ends with a separator.
            file = browseDir + file; 
        }
        return file;
    }

    /**
         get the default-path (a directory) this path is given to
         the file-open-dialog; startup = "";
         @return String the default-path
    **/
    public final static String getDefaultBrowsePath() {
        return browseDir;
    }

    /**
     * retrive the unpacked text which is displayed
     * this text will be packed in a bunch of Lables
     * @return String
     */
    public String getText() {
        return dtext;
    }

    /**
     * set the default path (a directory).
     * this path is given to the file-open-dialog as default;
     * use  null (or path ...) to reset
     * @param path = directory_as_text;
     */
    public final static void setDefaultBrowsePath(String path) {
        browseDir = path; 
    }

    /**
     * set default file (without path) for the file-dialog;
     * use null to reset;
     * @param file filename
     */
    public final static void setDefaultFile(String file) {
        lastFile = file; 
    }

    /**
     * change the text of all infoLabels;
     * text is broken into lines by newline characters
     */
    public void setText(String text) {
        dtext = text;
        //----- delete all elements
        removeAll();
        //----- find new lines
        int lineStart = 0;
        // An empty text adds no labels, and a trailing newline adds no empty last line; "a\nb\n"
        // gives two labels.
        while (lineStart < text.length()) {
            String line;
            int lineEnd = text.indexOf('\n',lineStart);
            if (lineEnd >= 0) {
                line = text.substring(lineStart,lineEnd);
                lineStart = lineEnd + 1;
            }
            else {
                line = text.substring(lineStart);
                lineStart = text.length();
            }
            Label infoLabel = new Label(line);
            add("",infoLabel);
        }
        // The window is resized to the new number of label rows.
        pack();
    }
}
