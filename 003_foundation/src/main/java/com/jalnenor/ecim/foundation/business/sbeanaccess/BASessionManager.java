package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.business.sbcommon.blu.BeanLocatorUtility;

import java.util.Locale;
import java.util.Properties;

/**
 * Static facade over the session manager bean; every failure is rethrown as a
 * BASessionManagerException with the message key for the operation.
 */
public class BASessionManager extends BeanAccess
  {
    /**
     * Debug channels resolved once at class load; only dbg0 is passed true as its last argument,
     * dbg1 and dbg2 false.
     */
    public static final int       dbg0 = Dbg.get().getChannelByName("SMGB_DBG0", "SMGB_DBG0", "smg.sl.dbg0", true);
    public static final int       dbg1 = Dbg.get().getChannelByName("SMGB_DBG1", "SMGB_DBG1", "smg.sl.dbg1", false);
    public static final int       dbg2 = Dbg.get().getChannelByName("SMGB_DBG2", "SMGB_DBG2", "smg.sl.dbg2", false);

    /**
     * Convenience method to delete session.
     *
     * @param  pID The id of the session to be deleted.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static void deleteSession(final String pID)
        throws BeanAccessException
      {
        // Deletes the session with no component name given.
        try
          {
            BeanLocatorUtility.get().getSBSessionManager().deleteSession(pID);
          }
        catch (final Exception mE)
          {
            // The user argument is null, so these exceptions never name a user.
            throw new BASessionManagerException("Unable to delete session.", mE,
                BASessionManagerException.DELETE_SESSION, null);
          }
      }

    /**
     * Convenience method to delete session.
     *
     * @param  pID The id of the session to be deleted.
     * @param  pComponent The Component name.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static void deleteSession(final String pID, final String pComponent)
        throws BeanAccessException
      {
        // Deletes the session for one component name only.
        try
          {
            BeanLocatorUtility.get().getSBSessionManager().deleteSession(pID, pComponent);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to delete session.", mE,
                BASessionManagerException.DELETE_SESSION, null);
          }
      }

    /**
     * Convenience method to store session.
     *
     * @param  pID The id of the session to be stored.
     * @param  pComponent The Component name.
     * @param  pData The data to be stored.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static void storeSession(final String pID, final String pComponent, final Properties pData)
        throws BeanAccessException
      {
        // Stores the session data under the ID and component, leaving the lifetime to the bean.
        try
          {
            BeanLocatorUtility.get().getSBSessionManager().storeSession(pID, pComponent, pData);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store session.", mE,
                BASessionManagerException.STORE_SESSION, null);
          }
      }

    /**
     * Convenience method to store session.
     *
     * @param  pID The id of the session to be stored.
     * @param  pComponent The Component name.
     * @param  pData The data to be stored.
     * @param  pLifetime The life time of the session.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static void storeSession(final String pID, final String pComponent, final Properties pData,
        final long pLifetime)
        throws BeanAccessException
      {
        // As above, with an explicit lifetime passed as a long.
        try
          {
            BeanLocatorUtility.get().getSBSessionManager().storeSession(pID, pComponent, pData, pLifetime);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store session.", mE,
                BASessionManagerException.STORE_SESSION, null);
          }
      }

    /**
     * Convenience method to store session.
     *
     * @param  pID The id of the session to be stored.
     * @param  pData The data to be stored.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static void storeSession(final String pID, final Properties pData)
        throws BeanAccessException
      {
        // Stores without a component name.
        try
          {
            BeanLocatorUtility.get().getSBSessionManager().storeSession(pID, pData);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store session.", mE,
                BASessionManagerException.STORE_SESSION, null);
          }
      }

    /**
     * Convenience method to store session.
     *
     * @param  pID The id of the session to be stored.
     * @param  pData The data to be stored.
     * @param  pLifetime The life time of the session.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static void storeSession(final String pID, final Properties pData, final long pLifetime)
        throws BeanAccessException
      {
        // Stores without a component name but with an explicit lifetime.
        try
          {
            BeanLocatorUtility.get().getSBSessionManager().storeSession(pID, pData, pLifetime);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store session.", mE,
                BASessionManagerException.STORE_SESSION, null);
          }
      }

    /**
     * Convenience method to retrieve session.
     *
     * @param  pID The id of the session to be retrieved.
     *
     * @return Returns the requested session data.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static Properties retrieveSession(final String pID)
        throws BeanAccessException
      {
        // Retrieves with the bean's default handling of a missing session.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().retrieveSession(pID);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to retrieve Session", mE,
                BASessionManagerException.RETRIEVE_SESSION, null);
          }
      }

    /**
     * Convenience method to retrieve session.
     *
     * @param  pID The id of the session to be retrieved.
     * @param  pNoNotFoundException Param to switch on/off the not found exception.
     *
     * @return Returns the requested session data.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static Properties retrieveSession(final String pID, final boolean pNoNotFoundException)
        throws BeanAccessException
      {
        // pNoNotFoundException goes to the bean, which decides whether a missing session throws;
        // any exception that does come back is still wrapped.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().retrieveSession(pID, pNoNotFoundException);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to retrieve Session", mE,
                BASessionManagerException.RETRIEVE_SESSION, null);
          }
      }

    /**
     * Convenience method to retrieve session.
     *
     * @param  pID The id of the session to be retrieved.
     * @param  pComponent The Component name.
     * @param  pNoNotFoundException Param to switch on/off the not found exception.
     *
     * @return Returns the requested session data.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static Properties retrieveSession(final String pID, final String pComponent,
        final boolean pNoNotFoundException)
        throws BeanAccessException
      {
        // Component-scoped retrieve with the not-found switch.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().retrieveSession(pID, pComponent, pNoNotFoundException);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to retrieve Session", mE,
                BASessionManagerException.RETRIEVE_SESSION, null);
          }
      }

    /**
     * Convenience method to retrieve session.
     *
     * @param  pID The id of the session to be retrieved.
     * @param  pComponent The Component name.
     *
     * @return Returns the requested session data.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static Properties retrieveSession(final String pID, final String pComponent)
        throws BeanAccessException
      {
        // Component-scoped retrieve with default not-found handling.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().retrieveSession(pID, pComponent);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to retrieve Session", mE,
                BASessionManagerException.RETRIEVE_SESSION, null);
          }
      }

    /**
     * Convenience method to store subsession.
     *
     * @param  pID The id of the session to be stored.
     *
     * @return Returns the id of the subsession.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static String storeSubSession(final String pID)
        throws BeanAccessException
      {
        // Stores a subsession of pID and returns the ID the bean hands back for it.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().storeSubSession(pID);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store SubSession", mE,
                BASessionManagerException.STORE_SUBSESSION, null);
          }
      }

    /**
     * Convenience method to store subsession.
     *
     * @param  pID The id of the session to be stored.
     * @param  pComponent The Component name.
     *
     * @return Returns the id of the subsession.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static String storeSubSession(final String pID, final String pComponent)
        throws BeanAccessException
      {
        // As above, for one component name.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().storeSubSession(pID, pComponent);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store SubSession", mE,
                BASessionManagerException.STORE_SUBSESSION, null);
          }
      }

    /**
     * Convenience method to store subsession.
     *
     * @param  pID The id of the session to be stored.
     * @param  pComponent The Component name.
     * @param  pLifetime The life time of the session.
     *
     * @return Returns the id of the subsession.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static String storeSubSession(final String pID, final String pComponent, final long pLifetime)
        throws BeanAccessException
      {
        // Component-scoped subsession with an explicit lifetime.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().storeSubSession(pID, pComponent, pLifetime);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store SubSession", mE,
                BASessionManagerException.STORE_SUBSESSION, null);
          }
      }

    /**
     * Convenience method to store subsession.
     *
     * @param  pID The id of the session to be stored.
     * @param  pLifetime The life time of the session.
     *
     * @return Returns the id of the subsession.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static String storeSubSession(final String pID, final long pLifetime)
        throws BeanAccessException
      {
        // Subsession with a lifetime and no component name.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().storeSubSession(pID, pLifetime);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to store SubSession", mE,
                BASessionManagerException.STORE_SUBSESSION, null);
          }
      }

    /**
     * Used for retrieving the amount of sessions used within the last x days.
     *
     * @param  pNumberOfDays The days.
     * @param  pLoc The locale.
     *
     * @return Returns the session count.
     *
     * @throws BeanAccessException In case of any error.
     */
    public static Long getSessionsUsedLastXDaysCount(final Long pNumberOfDays, final Locale pLoc)
        throws BeanAccessException
      {
        // pNumberOfDays appears in the error title, so a null reads as 'null days'.
        try
          {
            return BeanLocatorUtility.get().getSBSessionManager().getSessionsUsedLastXDaysCount(pNumberOfDays, pLoc);
          }
        catch (final Exception mE)
          {
            throw new BASessionManagerException("Unable to get sessions used within the last " + pNumberOfDays +
                " days.", mE, BASessionManagerException.GET_SESSION_COUNT, null);
          }
      }
  }
