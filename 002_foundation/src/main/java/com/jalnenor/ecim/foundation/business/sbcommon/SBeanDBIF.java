package com.jalnenor.ecim.foundation.business.sbcommon;

import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.dbx.StorableDataCarrier;

import java.util.ArrayList;

/**
 * Interface definition of a session bean with basic db query methods.
 */
public interface SBeanDBIF extends SBeanIF {

    /**
     * Deletes the specified DC by means of the primary keys.
     * @param pDC the DC to delete
     * @return the deleted DC
     * @throws SBeanException       if something goes wrong
     */
    public StorableDataCarrier deleteDC(StorableDataCarrier pDC) throws SBeanException;

    /**
     * Deletes the DC with the specified ObjectId.
     * @param pKeyDC  DC with keys to set
     * @param pObjectId  the ObjectID of the DC in question
     * @return the deleted DC
     * @throws SBeanException       if something goes wrong
     */
    public StorableDataCarrier deleteDCById(StorableDataCarrier pKeyDC, Long pObjectId) throws SBeanException;
    
    /**
     * Deletes the specified DCs by means of their primary keys.
     * @param pDCs the DCs to delete
     * @return the deleted DCs
     * @throws SBeanException  if something goes wrong
     */
    public <T extends BasicDataCarrier> ArrayList<T> deleteDCs(ArrayList<T> pDCs) throws SBeanException;

    /**
     * Stores a given DC in the db. Use the returned DC instead of the given one afterwards.
     * 
     * @param pDC the DC to store
     * @return the stored DC
     * @throws SBeanException  if something goes wrong
     */
    public StorableDataCarrier storeDC(StorableDataCarrier pDC) throws SBeanException;
    
    /**
     * Stores the specified DCs in the db.
     * @param pDCs the DCs to store
     * @return same as storeDC(), but for multiple DCs 
     * @throws SBeanException  if something goes wrong
     */
    public <T extends BasicDataCarrier> ArrayList<T> storeDCs(ArrayList<T> pDCs) throws SBeanException;

    /**
     * Builds DCs of the specified class with selected data fields only.
     * @param pClass the implementation class of the DataCarrier
     * @return list of only partially filled DCs.
     * @throws SBeanException if something goes wrong
     */
    public <T extends BasicDataCarrier> ArrayList<T> getDCHeader(Class<T> pClass) throws SBeanException;

    /**
     * Returns the DC of the specified class with the specified object ID.
     * @param pClass    the implementation class of the DataCarrier
     * @param pObjectId the object ID of the DC
     * @return  the found DC
     * @throws SBeanException  if something goes wrong
     */
    public <T extends BasicDataCarrier> T getDCByObjectId(Class<T> pClass, Long pObjectId) throws SBeanException;
    /**
     * Overloaded Method of getDCByObjectId with optionally forced ("by DB") refresh.
     * @param pClass    the implementation class of the DataCarrier
     * @param pObjectId the object ID of the DC
     * @param pForceFreshInstanceByDB enforces a fresh instance read from the db
     * @return the DC.
     * @throws SBeanException  if something goes wrong
     */
    public <T extends BasicDataCarrier> T getDCByObjectId(Class<T> pClass, Long pObjectId, boolean pForceFreshInstanceByDB) throws SBeanException;

    /**
     * Returns a list of DCs of the specified class that correspond to the specified object IDs. 
     * @param pClass    the implementation class of the DataCarrier
     * @param pObjectIds array of IDs of DCs that should be found
     * @return the list of found DCs
     * @throws SBeanException  if something goes wrong
     */
    @Deprecated
    public <T extends BasicDataCarrier> ArrayList<T> getDCsByObjectIds(Class<T> pClass, final long[] pObjectIds) throws SBeanException;

    /**
     * Overloaded Method of getDCsByObjectIds with optionally forced ("by DB") refresh of the returned elements.
     * @param pClass    the implementation class of the DataCarrier
     * @param pObjectIds array of IDs of DCs that should be found
     * @param pForce enforces fresh instances read from the db
     * @return the ArrayList of DCs to be read.
     * @throws SBeanException  if something goes wrong
     */
    public <T extends BasicDataCarrier> ArrayList<T> getDCsByObjectIds(Class<T> pClass, final Long[] pObjectIds, boolean pForce) throws SBeanException;

    /**
     * Returns a list of DCs that match the specified DC by the fields of the specified secondary key set.
     * 
     * @param pDC   the DC to use as source
     * @param pKeyName  the name of the secondary key set to use
     * @return the list of matching DCs
     * @throws SBeanException  if something goes wrong
     */
    public <T extends BasicDataCarrier> ArrayList<T> getDCByAnySecondaryKeySet(T pDC, String pKeyName) throws SBeanException;
        
    //______________________________________________________
} //SBeanDBIF
