package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;

import java.util.ArrayList;
import java.util.Properties;

/**
 * This interface provides a mechanism for policy enforcement on 'DataCarrier' level.<br>
 * <br>
 * An implementation has to check itself for all allowances using the protectionCheck[...] methods before it is stored,
 * deleted or loaded finally (and throw respective exceptions if it is not allowed).
 */
public interface UserChangeableDataCarrierProtected
{
    /** Enable or disable execution of delete operations for a DC instance before finally storing changes
     * @param pTxId the transaction identifier = session identifier
     * @exception UserChangeableDataCarrierProtectionViolationException to check DC for permission to be deleted
     */
    public void protectionCheckDelete(int pTxId);

    /** Enable or disable execution of insert operations for a DC instance before finally storing changes
     * @param pTxId the transaction identifier = session identifier
     * @exception UserChangeableDataCarrierProtectionViolationException to check DC for permission to be inserted
     */
    public void protectionCheckInsert(int pTxId);

    /** Enable or disable execution of update operations for a DC instance before finally storing changes
     * @param pTxId the transaction identifier = session identifier
     * @exception UserChangeableDataCarrierProtectionViolationException to check DC for permission to be updated
     */
    public void protectionCheckUpdate(int pTxId);

    /**
     * Enable or disable execution of load operations for a DC instance before finally returning changes
     * @param pTxId the transaction identifier = session identifier
     * @param pSerialVal the identfying serial for the loading (if defined)
     * @exception UserChangeableDataCarrierProtectionViolationException to check DC for permission to be loaded
     */
    public UserChangeableDataCarrier protectionCheckLoad(int pTxId, Long pSerialVal, boolean pWithLock);

    /**
     * Enable or disable execution of load operations for a DC instance before finally returning changes
     * @param pTxId the transaction identifier = session identifier
     * @param pSecondaryKeySet the secondary key set to load by
     * @return result of the load
     * @exception UserChangeableDataCarrierProtectionViolationException to check DC for permission to be loaded
     */
    public ArrayList protectionCheckLoad(int pTxId, int pSecondaryKeySet, boolean pWithLock);

    /** 
     * For use in your default implementations of <i>DataCarrierProtected</i><br>
     * <i>(NOT for use in your protectionCheck* implementations, but esp. in "persistence definitions", 
     * e.g. usual SQL STATEMENTS which use PersistenceService-DBMs)</i>
     * @throws UserChangeableDataCarrierProtectionViolationException to check DC for permission to be deleted
     */
    public void protectionValidateDelete(int pTxId);

    /** For use in your default implementations of <i>DataCarrierProtected</i><br>
     * <i>(NOT for use in your protectionCheck* implementations, but esp. in "persistence definitions", 
     * e.g. usual SQL STATEMENTS which use PersistenceService-DBMs)</i>
     * @throws UserChangeableDataCarrierProtectionViolationException to check DC for permission to be inserted
     */
    public void protectionValidateInsert(int pTxId);

    /** For use in your default implementations of <i>DataCarrierProtected</i><br>
     * <i>(NOT for use in your protectionCheck* implementations, but esp. in "persistence definitions", 
     * e.g. usual SQL STATEMENTS which use PersistenceService-DBMs)</i>
     * @throws UserChangeableDataCarrierProtectionViolationException to check DC for permission to be updated
     */
    public void protectionValidateUpdate(int pTxId);

    /** Convenience method to forget protection "checked" status of the DC (before or after protection checks as needed)<br>
     * <i>(To invalidate a "checked" status of a DC explicitly if the update may be done later. (Esp. useful to revalidate DC after a request, e.g. for printing or attachment download))</i>
     */
    public void protectionResetChecked();

    /** Specifies CWID of the actual operator so that the DC is changed by (or deleted/stored by) this user
     */
    public BasicDataCarrier specifyCWID(String pCwid);

    /** 
     * Get options/properties needed for access (additional external options/properties for DB artefact access,
     * "vertical" options/properties which are generally dependent of the artefact,
     * but not of database type!)
     * Null for no restrictions beyond protected[...] method implementations
     */
    public Properties protectionCheckGetAccessOptionParams();

    /** 
     * Add/set options/properties as set before using the protected[...] methods.
     * <br>
     * Null for no restrictions beyond protected[...] method implementations
     */
    public BasicDataCarrier protectionCheckSetAccessOptionParams(Properties pAccessOptionParams);
}
