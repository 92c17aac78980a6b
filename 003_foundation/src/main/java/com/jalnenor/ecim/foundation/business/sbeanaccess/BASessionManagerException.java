/*
 * Signals failed session manager calls. BASessionManager wraps each underlying exception in it
 * with one of the message keys declared here, chosen by operation: delete, store, store
 * sub-session, retrieve or session count.
 */
package com.jalnenor.ecim.foundation.business.sbeanaccess;

public class BASessionManagerException extends BeanAccessException
  {
    private static final long serialVersionUID = 9153819326152000597L;

    /**
     * Each key is handed on as pMessageKey; BASessionManager always passes null as the user.
     */
    public static final String DELETE_SESSION = "fdt.exception.beanaccess.sessions.deleteSession";
    public static final String STORE_SESSION = "fdt.exception.beanaccess.sessions.storeSession";
    public static final String STORE_SUBSESSION = "fdt.exception.beanaccess.sessions.storeSubSession";
    public static final String RETRIEVE_SESSION = "fdt.exception.beanaccess.sessions.retrieveSession";
    public static final String GET_SESSION_COUNT = "fdt.exception.beanaccess.sessions.getSessionCount";

    /**
     * The three shorter constructors delegate to the four-argument one and fill the absent key,
     * cause or user with null. Only that constructor calls the superclass, always with null
     * message parameters.
     */
    public BASessionManagerException(final String pTitle, final Throwable pInternalException)
      {
        this(pTitle, pInternalException, null, null);
      }

    public BASessionManagerException(final String pTitle, final String pMessageKey)
      {
        this(pTitle, null, pMessageKey, null);
      }

    public BASessionManagerException(final String pTitle, final Throwable pInternalException, final String pUser)
      {
        this(pTitle, pInternalException, null, pUser);
      }

    public BASessionManagerException(final String pTitle, final Throwable pInternalException, final String pMessageKey,
        final String pUser)
      {
        super(pTitle, pInternalException, pMessageKey, pUser, null);
      }
  }
