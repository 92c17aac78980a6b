package com.jalnenor.ecim.foundation.gui.old;

/**

    Exception if the syntax of a resource is wrong
    
**/

public class ResourceSyntaxException extends Exception {

    private static final long serialVersionUID = 1L;
    
    public ResourceSyntaxException(String message, int _lineNumber) {
        // The line number is appended to the message, as in "bad token in line 12".
        super(message + " in line " + _lineNumber);
    }

}
