/*
 * Checks that RunRFCCaller.prepareCall copies a RunRFC's parameter blocks into a JCO.Function and
 * that processResult reads its result blocks back as one list of row maps per block, in resultList
 * order. The SAP side is played in-process by execute or by direct setValue calls. Each block is
 * described by parallel arrays indexed like its list: a table flag, a structure flag and a name,
 * which is null here for plain fields.
 */
package com.jalnenor.ecim.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalnenor.ecim.foundation.sap.SAPException;
import com.sap.mw.jco.JCO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RunRFCCallerTest {

  /**
   * Builds one parameter block: a list of rows, each a map from field name to value.
   */
  private static ArrayList<Map<String, Object>> rows(Map<String, Object>... maps) {
    return new ArrayList<Map<String, Object>>(Arrays.asList(maps));
  }

  /**
   * Arguments alternate key and value: map("MATNR", "M-1", "QTY", "2") gives {MATNR=M-1, QTY=2};
   * an odd count throws ArrayIndexOutOfBoundsException.
   */
  private static Map<String, Object> map(Object... kv) {
    Map<String, Object> m = new HashMap<String, Object>();
    for (int i = 0; i < kv.length; i += 2) {
      m.put((String) kv[i], kv[i + 1]);
    }
    return m;
  }

  /** Plays the SAP side of BAPI_PRICES: one price per ordered material. */
  private static void execute(JCO.Function f) {
    // Prices each item at ten per unit, tagged with HEADER's PRICETYPE: QTY 2 and type YP00 give
    // YP00:20.
    JCO.Table items = f.getTableParameterList().getTable("ITEMS");
    JCO.Table prices = f.getTableParameterList().getTable("PRICES");
    String type = f.getImportParameterList().getStructure("HEADER").getString("PRICETYPE");
    for (int i = 0; i < items.getNumRows(); i++) {
      items.setRow(i);
      prices.appendRow();
      prices.setValue(items.getString("MATNR"), "MATNR");
      prices.setValue(type + ":" + (10 * Integer.parseInt(items.getString("QTY"))), "PRICE");
    }
    // Echoes the plain import field CUSTOMER as export SOLDTO, so plain fields are checked in both
    // directions.
    f.getExportParameterList().setValue(f.getImportParameterList().getField("CUSTOMER").getString(), "SOLDTO");
    f.getExportParameterList().getStructure("RETURN").setValue("S", "TYPE");
  }

  @Test
  @SuppressWarnings("unchecked")
  public void fillsAndReadsAnRfcFunction() throws Exception {
    RunRFC rfc = new RunRFC();
    rfc.processName = "prices";
    rfc.paramList.add(rows(map("CUSTOMER", "4711")));
    rfc.paramList.add(rows(map("PRICETYPE", "YP00")));
    rfc.paramList.add(rows(map("MATNR", "M-1", "QTY", "2"), map("MATNR", "M-2", "QTY", "5")));
    // Index i describes paramList block i: block 0 is plain fields, block 1 the HEADER structure
    // and block 2 the ITEMS table.
    rfc.paramTable = new boolean[] {false, false, true};
    rfc.paramStructure = new boolean[] {false, true, false};
    rfc.paramName = new String[] {null, "HEADER", "ITEMS"};
    rfc.resultList.add(new ArrayList<String>(Arrays.asList("MATNR", "PRICE")));
    rfc.resultList.add(new ArrayList<String>(Arrays.asList("TYPE")));
    rfc.resultList.add(new ArrayList<String>(Arrays.asList("SOLDTO")));
    // Result blocks follow their own arrays: the PRICES table, the RETURN structure, then the
    // plain export field SOLDTO; the expected list keeps this order.
    rfc.resultTable = new boolean[] {true, false, false};
    rfc.resultStructure = new boolean[] {false, true, false};
    rfc.resultName = new String[] {"PRICES", "RETURN", null};

    JCO.Function f = new JCO.Function("BAPI_PRICES");
    RunRFCCaller caller = new RunRFCCaller();
    caller.prepareCall(f, new ArrayList<Object>(Arrays.asList(rfc)));
    execute(f);
    List<?> result = caller.processResult(f);

    assertEquals(Arrays.asList(
        Arrays.asList(map("MATNR", "M-1", "PRICE", "YP00:20"), map("MATNR", "M-2", "PRICE", "YP00:50")),
        Arrays.asList(map("TYPE", "S")),
        Arrays.asList(map("SOLDTO", "4711"))), result);
  }

  /** The result blocks go by their own names, also where there are more of them than parameter blocks. */
  @Test
  @SuppressWarnings("unchecked")
  public void moreResultBlocksThanParameterBlocks() throws Exception {
    RunRFC rfc = new RunRFC();
    rfc.processName = "status";
    rfc.paramList.add(rows(map("CUSTOMER", "4711")));
    rfc.paramTable = new boolean[] {false};
    rfc.paramStructure = new boolean[] {false};
    rfc.paramName = new String[] {null};
    rfc.resultList.add(new ArrayList<String>(Arrays.asList("SOLDTO")));
    rfc.resultList.add(new ArrayList<String>(Arrays.asList("TYPE")));
    rfc.resultTable = new boolean[] {false, false};
    rfc.resultStructure = new boolean[] {false, true};
    rfc.resultName = new String[] {null, "RETURN"};

    JCO.Function f = new JCO.Function("BAPI_STATUS");
    RunRFCCaller caller = new RunRFCCaller();
    caller.prepareCall(f, new ArrayList<Object>(Arrays.asList(rfc)));
    // Set directly as nothing needs computing; result blocks 0 and 1 both read these, though there
    // is only one parameter block.
    f.getExportParameterList().setValue(f.getImportParameterList().getField("CUSTOMER").getString(), "SOLDTO");
    f.getExportParameterList().getStructure("RETURN").setValue("S", "TYPE");
    assertEquals(Arrays.asList(Arrays.asList(map("SOLDTO", "4711")), Arrays.asList(map("TYPE", "S"))), caller.processResult(f));
  }

  @Test
  public void resultReadBeforePrepareAndMissingFieldsFail() throws Exception {
    try {
      // A caller never given prepareCall has no request to read results for and must throw
      // SAPException.
      new RunRFCCaller().processResult(new JCO.Function("X"));
      fail();
    } catch (SAPException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("No ref. to request"));
    }
    RunRFC rfc = new RunRFC();
    rfc.processName = "proc-x";
    rfc.paramTable = new boolean[0];
    rfc.paramStructure = new boolean[0];
    // NOT_SET is never written, so reading it should fail; the JCO.Exception is expected wrapped
    // in a SAPException whose message names processName.
    rfc.resultList.add(new ArrayList<String>(Arrays.asList("NOT_SET")));
    rfc.resultTable = new boolean[] {false};
    rfc.resultStructure = new boolean[] {false};
    RunRFCCaller caller = new RunRFCCaller();
    JCO.Function f = new JCO.Function("X");
    caller.prepareCall(f, new ArrayList<Object>(Arrays.asList(rfc)));
    try {
      caller.processResult(f);
      fail();
    } catch (SAPException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("proc-x"));
      assertTrue(e.getInternalException() instanceof JCO.Exception);
    }
  }
}
