package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPException;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPGroupPathNotFoundException;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.exception.LDAPPersonNotFoundException;

import java.util.List;

/**
 * LDAPCompatibilitySwitch, declared as singleton, enables the usage of the 
 * old LDAP-implementation or the new one
 */
public class UM2LDAPCompatibilitySwitch extends AbstractCompatibilitySwitch
        implements
            IUM2LDAPCompatibility {
    /** LDAPCompatibilitySwitch ID */
    public static final String   ID                  = "UM2LDAPCompatibilitySwitch";

    /** List of supported functions */
    private static final String[] mFunctionList      = { "getPersonByCWID",
            "getMemberList"                         };
    
    /** LDAPCompatibility instance */
    private static IUM2LDAPCompatibility instance;

    /** error-message if the new ldap-implementation isn't available */
    private final String         NEW_BAYERLDAP_NOT_AVAILABLE = "the new Corp-LDAP-Implementation isn't yet available";

    /**
     * UM2LDAPCompatibilitySwitch, declared as singleton, enables the usage of the 
     * old LDAP-implementation or the new one
     * @param pSingletonId
     * @throws InitException
     */
    private UM2LDAPCompatibilitySwitch( String pSingletonId )
            throws InitException {
        // A failed init is handed to initFailed together with the cause.
        super( pSingletonId );

        try {
            init();

            // Meldung in den Dbg-Kanal schreiben
            initSucceeded( UM2LDAPCompatibilitySwitch.class );
        } catch ( Exception mEx ) {
            // Meldung in den Dbg-Kanal schreiben und Exception
            // weiterreichen
            initFailed( new InitException( "Failed to initialize ...!",
                    mEx ) );
        }
    }

    /**
     * Init and config
     */
    private void init() {
    }

    protected String[] getFunctionConfigList() {
        return mFunctionList;
    }

    /** Singleton instance */
    private static UM2LDAPCompatibilitySwitch mSing = null;

    /**
     * LDAPCompatibilitySwitch-Initialization
     * @return the singleton instance
     * @throws InitException
     */
    public static UM2LDAPCompatibilitySwitch get() throws InitException {
        // Looks up the instance registered under ID, and creates it on first use. There is no
        // synchronisation here, so two threads calling at the same time can each build an
        // instance.
        UM2LDAPCompatibilitySwitch mSing = (UM2LDAPCompatibilitySwitch)getSingleton( ID );
        if ( mSing == null ) {
            Dbg.get().println(sdbg0,  UM2LDAPCompatibilitySwitch.class, null,
                    "Instantiating UM2IBAACompatibilitySwitch." );

            mSing = new UM2LDAPCompatibilitySwitch( ID );
        }
        return mSing;
    }

    public LDAPPersonDC getPersonByCWID(String cwID) throws LDAPPersonNotFoundException, LDAPException {
        LDAPPersonDC ret = null;
        // The feature switch is checked per function name, and those names must match the entries
        // in mFunctionList. The new path can throw LDAPPersonNotFoundException, while the old path
        // returns an empty person instead.
        if (isUseNewLDAP("getPersonByCWID")) {
            ret = LDAPCompatibilityProxy.get().getPersonByCWID(cwID);
        } else {
            ret = UM2LDAP.getUserByCWID(cwID);
        }
        return ret;        
    }

    public List getMemberList(String pLDAPGroup) throws LDAPGroupPathNotFoundException, LDAPException {
        List listMember = null;
        // The old path takes a full group DN and returns lower-cased member IDs.
        if (isUseNewLDAP("getMemberList"))
            listMember = LDAPCompatibilityProxy.get().getMemberList(pLDAPGroup);
        else
            listMember = UM2LDAP.getMembersOfGroup(pLDAPGroup);
            
        return listMember;
    }
}
