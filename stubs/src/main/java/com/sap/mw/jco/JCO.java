/*
 * Stand-in for SAP Java Connector 2 (sapjco.jar), class com.sap.mw.jco.JCO: the function and
 * parameter lists that an RFC caller fills and reads. No SAP system is reached here; a function is
 * built by name and its lists hold the fields, structures and tables that are set on them (tables
 * and structures come into being on first access, a field must be set before it is read).
 */
package com.sap.mw.jco;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class JCO {

  /** Error of the connector (a field that was never set). */
  public static class Exception extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public Exception(String message) {
      super(message);
    }
  }

  /** Values by field name; the base of structures, table rows and parameter lists. */
  public static class Record {
    protected Map values = new LinkedHashMap();

    public void setValue(Object value, String name) {
      values.put(name, value);
    }

    /**
     * Throws for any field never set; JCo throws only for a name outside the metadata and
     * otherwise gives the field's initial value.
     */
    public String getString(String name) {
      if (!values.containsKey(name)) {
        throw new Exception("Field " + name + " not a member of " + this);
      }
      Object v = values.get(name);
      return v == null ? "" : v.toString();
    }
  }

  public static class Structure extends Record {
    private final String name;

    Structure(String pName) {
      name = pName;
    }

    public String toString() {
      return "Structure " + name;
    }
  }

  /** A field of a parameter list. */
  public static class Field {
    private final Object value;

    Field(Object pValue) {
      value = pValue;
    }

    public String getString() {
      return value == null ? "" : value.toString();
    }
  }

  /** Table with a row cursor: setValue/getString work on the current row. */
  public static class Table {
    private final ArrayList rows = new ArrayList();
    private int row = -1;

    /** Adds an empty row and makes it the current one. */
    public void appendRow() {
      rows.add(new Record());
      row = rows.size() - 1;
    }

    public int getNumRows() {
      return rows.size();
    }

    public void setRow(int pRow) {
      row = pRow;
    }

    private Record current() {
      return (Record) rows.get(row);
    }

    public void setValue(Object value, String field) {
      current().setValue(value, field);
    }

    public String getString(String field) {
      return current().getString(field);
    }
  }

  public static class ParameterList extends Record {
    private final Map structures = new LinkedHashMap();
    private final Map tables = new LinkedHashMap();
    private final String name;

    ParameterList(String pName) {
      name = pName;
    }

    public Field getField(String field) {
      getString(field); // fails for a field that was never set
      return new Field(values.get(field));
    }

    /**
     * Any name yields a structure here; JCo throws for one not in the metadata.
     */
    public Structure getStructure(String structure) {
      Structure s = (Structure) structures.get(structure);
      if (s == null) {
        s = new Structure(structure);
        structures.put(structure, s);
      }
      return s;
    }

    public Table getTable(String table) {
      Table t = (Table) tables.get(table);
      if (t == null) {
        t = new Table();
        tables.put(table, t);
      }
      return t;
    }

    public String toString() {
      return name;
    }
  }

  public static class Function {
    private final String name;
    private final ParameterList importList;
    private final ParameterList exportList;
    private final ParameterList tableList;

    public Function(String pName) {
      name = pName;
      importList = new ParameterList(pName + " import parameters");
      exportList = new ParameterList(pName + " export parameters");
      tableList = new ParameterList(pName + " table parameters");
    }

    public String getName() {
      return name;
    }

    public ParameterList getImportParameterList() {
      return importList;
    }

    public ParameterList getExportParameterList() {
      return exportList;
    }

    public ParameterList getTableParameterList() {
      return tableList;
    }

    public String toString() {
      return "Function " + name;
    }
  }
}
