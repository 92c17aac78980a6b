package com.jalnenor.ecim.foundation.gui.old;

import java.awt.Component;

/**
 * Gives access to components by name.
 */
public interface ComponentManager {
    /**
     * Get a { @link java.awt.Component } with a specific or globaly known name.
     * @param pName String Name of the component. 
     * @return Component The specified component.
     */
    Component getComponent(String pName);
}
