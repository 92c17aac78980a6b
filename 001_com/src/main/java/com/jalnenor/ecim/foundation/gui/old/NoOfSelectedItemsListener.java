package com.jalnenor.ecim.foundation.gui.old;

/**
 * Receives the number of currently selected items each time a selection changes.
 */
public interface NoOfSelectedItemsListener {

    /**
         Interface to listen to selections in list
         @param count no of selected items
    **/
    
    void noOfSelectedItemsChanged(int count);

}
