/*
 * Management interface handed to StandardMBean. Parameterless getters become JMX attributes, and
 * getDumpSingleton and setDefaultSingleton become an operation and a write-only attribute.
 */
package com.jalnenor.ecim.foundation.jmx;

import java.util.ArrayList;

public interface JMXSingletonStatusIF {

    ArrayList getInstanciatedSingletonIDs();
    String getDumpSingletonList();
    String getDumpSingletonProblemList();
    String getDumpSingleton(String pId);
    String getDumpSingletonListDetailed();
    void setDefaultSingleton(String pDefaultId);
    String getDefaultSingletonStatus();
    String getDefaultSingletonProblemStatus();

}
