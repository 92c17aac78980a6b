package com.jalnenor.ecim.tools;

import java.util.ArrayList;

/**
 * One RFC request for the RunRFCCaller: the parameter blocks to fill and the result blocks to
 * read. Block i of a kind is a table (paramTable[i] / resultTable[i]), a structure
 * (paramStructure[i] / resultStructure[i]) or plain fields, named by paramName[i] /
 * resultName[i].
 */
public class RunRFC {
  /** Name of the process for messages. */
  public String processName = null;

  /** One ArrayList of HashMap (field name -> value) per parameter block; one map per table row. */
  public ArrayList paramList = new ArrayList();
  /**
   * paramTable, paramStructure and paramName are indexed by block, in step with paramList, so
   * their lengths must match the number of blocks.
   */
  public boolean[] paramTable = null;
  public boolean[] paramStructure = null;
  public String[] paramName = null;

  /** One ArrayList of field names (String) per result block; a raw block reads its first name. */
  public ArrayList resultList = new ArrayList();
  /**
   * The result arrays are indexed in step with resultList in the same way.
   */
  public boolean[] resultTable = null;
  public boolean[] resultStructure = null;
  public String[] resultName = null;
}
