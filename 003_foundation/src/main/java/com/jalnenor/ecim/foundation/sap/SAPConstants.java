/*
 * Price type codes and a marker for the default price type, held as interface constants so
 * implementing classes can use them unqualified.
 */
package com.jalnenor.ecim.foundation.sap;

public interface SAPConstants {

  public static final String SAP_PRICETYPE_BASE = "YP00";
  public static final String SAP_PRICETYPE_SURCHARGE = "YQK2";
  public static final String SAP_PRICETYPE_SURCHARGE_COR = "YQJ2";
  public static final String SAP_PRICETYPE_KONSI = "YPKO";
  public static final String SAP_PRICETYPE_DEFAULT = ">>default<<";

}
