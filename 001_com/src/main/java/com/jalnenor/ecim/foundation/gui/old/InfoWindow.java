package com.jalnenor.ecim.foundation.gui.old;

/** Defines an interface which must be implemented by a window that can display text strings.  */
public interface InfoWindow {
    /**
     * Retrieves the displayed text of the window.  
     */
    public String getText();
    /**
     * Sets the text to be displayed in the window.
     */
    public void setText(String text);
}
