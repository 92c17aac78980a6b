package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.util.ArrayList;

/**
 * This interface collects all methods that make use of DataBase access or are closely related.
 * SBeans that are declared to implement this interface must support these methods either to access some
 * database or to record special information about their operations that might be useful for debugging and
 * transaction purposes.
 * 
 * Having separate methods for the requesting an object or an object's header is useful because loading the whole
 * object from persistent storage can require a considerable amount of system resources.
 * (i.e. reading huge binary data from a database or file-system).
 *    
 */
public interface SBeanDBIF extends SBeanIF {
	
	/**
	 * Marks the object described by the given DC as deleted in the persistent storage (database).
	 * This typically does not really delete the entry in the storage, but set some deletion flag or
	 * changes the primary key value. This way, references to the sub-components of the deleted object
	 * stay in the database.
	 * If deletion is requested for an object that is already marked as deleted, it is actually "physically"
	 * removed from the persistent storage.
	 * @param pDC - the dc to be deleted
	 * @return the dc as it was deleted (with the changes made by the deletion operation)
	 * @throws SBeanException if anything goes wrong
	 */
    public StorableDataCarrier deleteDC(StorableDataCarrier pDC) throws SBeanException;

    /**
	 * Marks the object refered by the id from the given DC as deleted in the persistent storage (database).
	 * This typically does not really delete the entry in the storage, but set some deletion flag or
	 * changes the primary key value. This way, references to the sub-components of the deleted object
	 * stay in the database.
	 * If deletion is requested for an object that is already marked as deleted, it is actually "physically"
	 * removed from the persistent storage.
	 * @param pDC - the storable dc whose id is to be deleted
	 * @param pObjectId - the id of the object to be deleted
	 * @return the dc as it was deleted (with the changes made by the deletion operation)
	 * @throws SBeanException
	 */
    public StorableDataCarrier deleteDCById(StorableDataCarrier pDC, Long pObjectId) throws SBeanException;

    /**
     * Marks object(s) that can be found using the id(s) from the DC(s) in <code>pDCs</code> as deleted in the persistent
     * storage (database). DCs must be of the same class (i.e. they must have the same class header).
     * This typically does not really delete the entry in the storage, but set some deletion flag or
     * changes the primary key value. This way, references to the sub-components of the deleted object
     * stay in the database.
     * If deletion is requested for an object that is already marked as deleted, it is actually "physically"
	 * removed from the persistent storage.
	 * @param pDCs - the dcs to be deleted
     * @return ArrayList - the dcs as they were deleted (with the changes made by the deletion operation)
     * @throws SBeanException if anything goes wrong
     */
    public ArrayList deleteDCs(ArrayList pDCs) throws SBeanException;

    /**
     * Stores the object described by the given dc in the persistent storage.
     * If the DC does not have an ID, a new object is saved, otherwise an existing object is overwritten.
     * Note that changes made by the method are not reflected in the given dc, because the given dc is
     * used to initiate the store operation, whereas the returned dc describes the object as it was stored.
     * Therefore the returned DC should always be used in the application from this point on in order to
     * keep object synchronization with the underlying persistent storage.
     * @param pDC - the dc to be saved
     * @return StorableDataCarrier - the dc as it was stored (different from the method-argument)
     * @throws SBeanException if anything goes wrong
     */
    public StorableDataCarrier storeDC(StorableDataCarrier pDC) throws SBeanException;

    /**
     * Stores the object(s) described by the dcs in the collection.
     * If a DC does not have an ID, a new object is saved, otherwise an existing object is overwritten.
     * DCs must be of the same class (i.e. they must have the same class header). 
     * DCs are either stored as a whole, or nothing is stored (it is an atomic transaction).
     * Note that changes made by the method are not reflected in the given dcs, because the given dcs are
     * used to initiate the store operation, whereas the returned dcs describe the objects as they were stored.
     * Therefore these DC references should always be used in the application from this point on in order to
     * keep object synchronization with the underlying persistent storage.
     * @param pDCs - request the dcs of the objects to be saved/updated
     * @return ArrayList - the dcs as they were stored
     * @throws SBeanException if anything bad happens
     */
    public ArrayList storeDCs(ArrayList pDCs) throws SBeanException;


    /**
     * Returns the header of the class described by the given class.
	 * @param pDCClass - request the class header of this dc-class
     * @return ArrayList - request the class header or null (if anything goes wrong)
     * @throws SBeanException if anything goes wrong
     */
    public ArrayList getDCHeader(Class pDCClass) throws SBeanException;


    /**
     * Returns the data carrier of the object that can be looked up using the given pObjectId.
     * The overloaded variant takes pSkipSubDCs, an info, whether all the subDCs referenced in the main DC should be
     * currently loaded too or should the main DC pointers to subDCs be left empty (such loading over pointers
     * is normally lazy). This might be useful, if we just want to browse a headerFile(s) file and the DATA of the
     * refered subDC is below a few KBytes, but usual blob size can lead to performance/resources problems.
     * @param pDCClass - request the dc of this class
     * @param pObjectId - the id of the object to be returned
     * @return StorableDataCarrier - the object with the given pObjectId
     * @throws SBeanException
     */
    public StorableDataCarrier getDCByObjectId(Class pDCClass, Long pObjectId) throws SBeanException;

    /**
     * Returns the data carrier of the object that can be looked up using the given pObjectId.
     * @param pDCClass - request the dc of this class
     * @param pObjectId - the id of the object to be returned
     * @param pSkipSubDCs indicate if subDcs should be loaded at all 
     * @return StorableDataCarrier - the object with the given pObjectId
     * @throws SBeanException
     */
    public StorableDataCarrier getDCByObjectId(Class pDCClass, Long pObjectId, boolean pSkipSubDCs)
    			throws SBeanException;


    /**
     * Returns a collection of storable data carriers of class <code>pDCClass</code> that have
     * objectId's equal to the values in the <code>pObjectIds</code> array(s).
     * This method returns ALL dcs whose objectId's match the given objectId array(s).
     * Resulting collection keeps the same ids' order as given in the array(s),
     * if no matching object with a given id found,
     *  then a null value is placed in this position. 
     * @param pDCClass -
     *            request the dc's of this class type
     * @param pObjectIds --
     *            request the objects with matching ids
     * @return ArrayList - the collection of dcs, whose objectId's were found in the store
     *         (with the same order as given in the pObjectIds array(s); positions of wrong ids are filled with null's)
     * @throws SBeanException
     */

    public ArrayList getDCsByObjectIds(Class pDCClass, long[] pObjectIds) throws SBeanException;

    /**
     * Variant of the lookup above that takes boxed ids and the sub-DC flag. The result keeps the
     * order of the given ids, and a null stands in each position whose id matched no object.
     * pSkipSubDCs has the same meaning as in getDCByObjectId: when true, the main DC's pointers to
     * sub-DCs are left empty rather than loaded, which avoids reading large blob data when only
     * the main object is needed. Callers that pass the primitive long[] variant get no choice over
     * sub-DC loading, so use this form when browsing many objects whose sub-DCs may be large.
     * Because positions are preserved, callers must check each element for null before use instead
     * of assuming the list holds only found objects. The list is raw, so elements must be cast to
     * the expected StorableDataCarrier subclass by the caller.
     */
    public ArrayList getDCsByObjectIds(Class pDCClass, Long[] pObjectIds, boolean pSkipSubDCs) throws SBeanException;

    /** Returns a collection of storable data carriers that have
     * secondary keys equal to result of the method <code>secondaryKeySet()</code> and the value
     * given in <code>pKeyIds</code>.
     * @param pObjectDC - a @see BasicDataCarrier object, that has the secondary keys set as described in 
     * method <code>secondaryKeySet()</code> in @see StorableDataCarrier.
     * @param pKeyIds - the key value searched in the set of values, described by
     *  the key set from <code>secondaryKeySet()</code> from the DC <code>pObjectDC</code>
     * @return ArrayList - the collection of initialized DC's 
     * that have at least one pointer set to pKeyIds.
     * @throws SBeanException 
     */
	public ArrayList getDCByAnySecondaryKeySet(
			BasicDataCarrier pObjectDC,
			String pKeyIds) throws SBeanException;
}
