package com.jalnenor.ecim.foundation.business.sbeans;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanIF;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanSingleton;

import java.util.Map;
import java.util.Properties;

/**
 *
 * Zentrale Funktionen eines ECIM SBeans.
 *
 */

public abstract class SBean implements SBeanIF {

    // Default Logging ids
    protected int dbg0 = 5;      // der Logchannel wird im SBeanSingleton gefuellt, solange dbg0 auf dem Default steht.
    protected int dbg1 = 5;
    protected int dbg2 = 6;
    protected String cSingletonId = null;

    public final String cClassNameFull = getClass().getName();  // kann in Unterklassen mit Logguser gebraucht werden


    /**
     * For a class in the default package, lastIndexOf gives -1, so the full name is kept.
     */
    public final String cClassName = cClassNameFull.substring( cClassNameFull.lastIndexOf('.') + 1 ); // kann in Unterklassen mit Logguser gebraucht werden
    /**
     * Setzt die Singleton- Id, ueber die ein Bean auf das "Singelton" mit
     * der Zentralen Konfigurationsklasse zugreifen kann.
     * @param pSingletonId String, optionale Id, darf null sein.
     * @throws InitException wenn der Bean bereits initialisiert wurde
     */
    @Override
    public void initBean( String pSingletonId ) throws InitException {
        // A null id leaves the bean uninitialized, so initBean(null) may be followed by another
        // initBean call; only a non-null id blocks a second one.
        if( cSingletonId != null ) {  // Init schon erfolgt, Fehler
            throw new InitException( "Bean already initialized!" );
        }
        this.cSingletonId = pSingletonId;
    }


    /**
     * Ueber das getSubConfig einen Schluessel aus der Config bekommen
     * @deprecated Besser das Properties- Objekt verwenden
     */
    @Deprecated
    public Map getSubConfig( String pSubConfig ) throws InitException {
        // Both config accessors need a non-null singleton id because it is the main key for the
        // config lookup.
        if( cSingletonId == null ) {
            throw new InitException( "SBean not yet initialized by initBean( singletonId ), function not yet available for this Bean!" );
        }
        return ConfigMap.get().getSubConfig( cSingletonId, pSubConfig );
    }

    /**
     * Liefert alle Konfigurationselemente in Properties uter einem best. Key im Hauptkey  cSingletonId.
     *
     * @see #getSubConfig
     */
    public Properties getSubCfg( String pSubConfig ) throws InitException {
        if( cSingletonId == null ) {
            throw new InitException( "SBean not yet initialized by initBean( singletonId ), function not yet available for this Bean!" );
        }
        return ConfigMap.get().getSubCfg( cSingletonId, pSubConfig );
    }


    /**
     * Bezeichnung fuer das Config- Objekt.
     * @return  String
     */
    @Override
    public String getIdentification() {
        // This returns the full class name, not the singleton id, so beans sharing a class share
        // this identification.
        return getClass().getName();
    }


    /**
     * Liefer den Singleton- Bezeichner, ueber den eine Bean auf seine Konfiguration zugreifen kann
     * Received the singleton id for configuration-
     * @return String id
     */
    public String getSingletonId() {
        return cSingletonId;
    }


    // ****** zum Logging

    @Override
    public void setLogChannels( int pDbg0, int pDbg1, int pDbg2 ) {
        this.dbg0 = pDbg0;
        this.dbg1 = pDbg1;
        this.dbg2 = pDbg2;
    }


    // Steht dbg0 noch auf dem Default und ist eine Singleton- Id gesetzt,
    // laesst das Singleton die Logchannel an den Bean weiterreichen.
    protected void checkLogChannels() {
        // The value 5 serves as the "not yet set" marker, so a caller who explicitly sets dbg0 to
        // 5 keeps triggering the forward on every log call.
        if( this.dbg0 == 5
            &&  this.cSingletonId != null
            ) {
            // The cast assumes the singleton registered under this id is an SBeanSingleton; any
            // other type fails here with a ClassCastException.
            SBeanSingleton singleConfig = (SBeanSingleton) SBeanSingleton.getSingleton( this.cSingletonId );
            singleConfig.forwardLogChannels();
        }
    }
    // ******


    // nur eine vernuenftige Weiterleitung
    protected void logMessageDbg0( String pUser, String pExecUser, String pMsg ) {
        // The channel check must run before dbg0 is read, because forwarding can replace dbg0
        // through setLogChannels.
        checkLogChannels(); // siehe doc bei der Fkt.
        SBeanSingleton.logMessage( this.dbg0, this, pUser, pExecUser, pMsg );
    }

    /**
     * Dbg1 and dbg2 are logged with the values forwarding leaves behind; only dbg0 decides whether
     * forwarding happens.
     */
    protected void logMessageDbg1( String pUser, String pExecUser, String pMsg ) {
        checkLogChannels(); // siehe doc bei der Fkt.
        SBeanSingleton.logMessage( this.dbg1, this, pUser, pExecUser, pMsg );
    }

    protected void logMessageDbg2( String pUser, String pExecUser, String pMsg ) {
        checkLogChannels(); // siehe doc bei der Fkt.
        SBeanSingleton.logMessage( this.dbg2, this, pUser, pExecUser, pMsg );
    }
}
