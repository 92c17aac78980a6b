package com.jalnenor.ecim.foundation.gui.old;

/**
 * Listener notified about data changes.
 */
public interface DataChangeListener {
    /**
     * Called with the event that describes the changed data and its state.
     */
    void dataChangePerformed(DataChangeEvent pEvent);
}
