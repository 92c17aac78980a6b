/*
 * Callback interface whose single method is passed a table name.
 */
package com.jalnenor.ecim.foundation.db.exchange;

public interface CSVImporterCallback
{
   public void nextTableImported(String pTablename);
}
