package com.jalnenor.ecim.foundation.web.news.business;

/**
 * State constants used by the news component.
 */
public class NewsConsts {

  /** ID of the news, which was selected. */
  public final static String SESSIONNEWSID =
      "news.id";

  /** Topic of the news, which was selected. */
  public final static String SESSIONNEWSTOPIC =
      "news.topic";

  /** This constant defines the Id for state inactive.*/
  public final static long STATEINACTIVE = 2L;

  /** This constant defines the Id for state active.*/
  public final static long STATEACTIVE = 1L;

  /** This constant defines the Id for internalstate inactive.*/
  public final static long INTERNALSTATEINACTIVE = 2L;

  /** This constant defines the Id for internalstate active.*/
  public final static long INTERNALSTATEACTIVE = 1L;

}
