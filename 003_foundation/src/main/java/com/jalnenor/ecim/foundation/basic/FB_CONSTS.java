/*
 * Holds package constants as non-final static fields and hands the class to ConfigMap.initConsts
 * while loading it. If that throws InitException, an error is logged and class loading goes on.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * Konstanten in Paket com.jalnenor.ecim.foundation.basic
 */
public class FB_CONSTS {
    public static String TEC_LANGUAGE = "te";

    static {
        try {
            ConfigMap.get().initConsts(FB_CONSTS.class);
        } catch (InitException pIEx) {
            Dbg.get().println(Debugger.ERROR, FB_CONSTS.class, null, "Reinit by properties failed.");
        }
    }
}
