/*
 * Status MBean that forwards each JMX call to Singleton's static registry methods. It keeps one
 * piece of state of its own: the id of the default singleton that the two default-status getters
 * report on.
 */
package com.jalnenor.ecim.foundation.jmx;

import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.util.ArrayList;

public class JMXSingletonStatusImpl implements JMXSingletonStatusIF {

    /**
     * Starts as "DBG" and can be changed over JMX through setDefaultSingleton.
     */
    String cDefaultId = "DBG";

    public ArrayList getInstanciatedSingletonIDs() {
        return Singleton.getInstanciatedSingletonIDs();
    }

    public String getDumpSingletonList() {
        return Singleton.dumpSingletonList();
    }

    public String getDumpSingletonProblemList() {
        return Singleton.getProblemOverview();
    }

    public String getDumpSingleton(final String pId) {
        // Checks isInstanciated first, so an unknown id returns null instead of a dump.
        return Singleton.isInstanciated(pId) ? Singleton.getSingleton(pId)
                .toString() : null;
    }

    public String getDumpSingletonListDetailed() {
        return Singleton.dumpSingletonListDetailed();
    }

    public void setDefaultSingleton(final String pDefaultId) {
        // nvl keeps the current id when null is passed, so setDefaultSingleton(null) leaves "DBG"
        // in place.
        this.cDefaultId = StringTool.nvl(pDefaultId, this.cDefaultId);
    }

    public String getDefaultSingletonStatus() {
        return Singleton.getSingleton(this.cDefaultId).toString();
    }

    public String getDefaultSingletonProblemStatus() {
        return Singleton.getSingleton(this.cDefaultId).getProblemStatus();
    }

}
