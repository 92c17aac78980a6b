/*
 * Describes the rows of the test table as a changeable data carrier: its field names, their type
 * metadata, the table it maps to and Code as the secondary key. Static state is built once per
 * class: the table name is registered, then the parent's field metadata and field list are
 * extended with the three local fields. Setters store a value, drop the remembered original and
 * mark the field touched, which is the change tracking the store path relies on. copyFrom copies
 * the parent's fields first and the local ones only from another carrier of this type.
 */
package com.jalnenor.ecim.foundation.dbx;

import com.jalnenor.ecim.foundation.basic.BasicDCFieldMeta;
import com.jalnenor.ecim.foundation.basic.BasicDataCarrier;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Test data carrier for table [CMN].DB_TEST_ITEM (created by the tests), in the form of the
 * generated carriers: Code is its secondary key; Created/Changed are read back after a store.
 */
public class DbTestItemDC extends ChangeableDataCarrier implements ChangeableDataCarrierUpdateAfterStore {
  /**
   * Field values use a c prefix, and each has a FIELD_ constant holding the name used by get, set
   * and the metadata map.
   */
  String cCode;
  public static final String FIELD_CODE = "Code";
  String cName;
  public static final String FIELD_NAME = "Name";
  BigDecimal cAmount;
  public static final String FIELD_AMOUNT = "Amount";

  private static final long serialVersionUID = 1L;

  static {
    // Binds this class to the table name given in bracketed schema form.
    setDBTablename(DbTestItemDC.class, "[CMN].DB_TEST_ITEM");
  }

  /**
   * A copy of the parent's map, so the puts below add local fields without changing the parent's
   * metadata.
   */
  private static final HashMap<String, BasicDCFieldMeta> FIELD_META = new HashMap<String, BasicDCFieldMeta>(ChangeableDataCarrier.localGetFieldMetaMap());
  private static final String[] LOCAL_FIELD_LIST = new String[] {FIELD_CODE, FIELD_NAME, FIELD_AMOUNT};
  /**
   * Parent fields come first, followed by Code, Name and Amount in that order.
   */
  private static final String[] FIELD_LIST = StringTool.merge(ChangeableDataCarrier.localGetFieldList(), LOCAL_FIELD_LIST);
  /**
   * One key set with one field, matching the UNIQUE constraint on the code column.
   */
  private static final String[][] SECONDARY_KEY_SETS = new String[][] {{FIELD_CODE}};
  static {
    FIELD_META.put(FIELD_CODE, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
    FIELD_META.put(FIELD_NAME, new BasicDCFieldMeta("STRINGS", "STRING", String.class, null));
    FIELD_META.put(FIELD_AMOUNT, new BasicDCFieldMeta("DECIMAL", "QUANTITY", BigDecimal.class, null));
  }

  /**
   * The cast picks the parent constructor overload that takes a Boolean.
   */
  public DbTestItemDC() { super((Boolean)null); }

  protected static HashMap<String, BasicDCFieldMeta> localGetFieldMetaMap() { return FIELD_META; }
  public static BasicDCFieldMeta localGetFieldMeta(String pFieldName) { return FIELD_META.get(pFieldName); }
  public BasicDCFieldMeta getFieldMeta(String pFieldName) { return localGetFieldMeta(pFieldName); }
  /**
   * Returns a clone so callers cannot change the shared static array.
   */
  public static String[] localGetFieldList() { return FIELD_LIST.clone(); }
  protected String[][] localGetSecondaryKeySets() { return SECONDARY_KEY_SETS; }

  public String getCode() { return cCode; }
  /**
   * Stores the value, forgets the stored original and marks the field touched, in that order.
   */
  public void setCode(String pCode) { cCode = pCode; forgetOriginalValue(FIELD_CODE); touchField(FIELD_CODE); }
  public String getName() { return cName; }
  public void setName(String pName) { cName = pName; forgetOriginalValue(FIELD_NAME); touchField(FIELD_NAME); }
  public BigDecimal getAmount() { return cAmount; }
  public void setAmount(BigDecimal pAmount) { cAmount = pAmount; forgetOriginalValue(FIELD_AMOUNT); touchField(FIELD_AMOUNT); }

  /**
   * Non-carrier or foreign-type sources get only the parent's fields copied; it returns this for
   * chaining.
   */
  public BasicDataCarrier copyFrom(BasicDataCarrier pOther) {
    super.copyFrom(pOther);
    if (pOther instanceof DbTestItemDC) {
      for (String field : LOCAL_FIELD_LIST) {
        set(field, pOther.get(field));
      }
    }
    return this;
  }
}
