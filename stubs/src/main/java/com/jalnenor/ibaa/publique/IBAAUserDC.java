// Stand-in for the maker's IBAA directory web access client (com.jalnenor.ibaa): the person record
// that IBAADefaultWA reads and stores. Only the members its callers use.
package com.jalnenor.ibaa.publique;

import java.util.Map;
import java.util.TreeMap;

public class IBAAUserDC {
  final Map<String, String> values = new TreeMap<String, String>();

  public IBAAUserDC() {
  }

  IBAAUserDC(IBAAUserDC other) {
    values.putAll(other.values);
  }

  String get(String key) { return values.get(key); }

  void set(String key, String value) {
    if (value == null) values.remove(key); else values.put(key, value);
  }

  public static String showPwd(String pwd) {
    return pwd == null ? null : "********";
  }

  public String getSalutation() { return get("Salutation"); }
  public void setSalutation(String v) { set("Salutation", v); }
  public String getGivenName() { return get("GivenName"); }
  public void setGivenName(String v) { set("GivenName", v); }
  public String getSurname() { return get("Surname"); }
  public void setSurname(String v) { set("Surname", v); }
  public String getMiddleInitial() { return get("MiddleInitial"); }
  public void setMiddleInitial(String v) { set("MiddleInitial", v); }
  public String getEmailAddress() { return get("EmailAddress"); }
  public void setEmailAddress(String v) { set("EmailAddress", v); }
  public String getPassword() { return get("Password"); }
  public void setPassword(String v) { set("Password", v); }
  public String getStateProvince() { return get("StateProvince"); }
  public void setStateProvince(String v) { set("StateProvince", v); }
  public String getCountry() { return get("Country"); }
  public void setCountry(String v) { set("Country", v); }
  public String getLanguage() { return get("Language"); }
  public void setLanguage(String v) { set("Language", v); }
  public String getCompanyName() { return get("CompanyName"); }
  public void setCompanyName(String v) { set("CompanyName", v); }
  public String getCWID() { return get("CWID"); }
  public void setCWID(String v) { set("CWID", v); }
  public String getPhone() { return get("Phone"); }
  public void setPhone(String v) { set("Phone", v); }
  public String getFax() { return get("Fax"); }
  public void setFax(String v) { set("Fax", v); }
  public String getAlias() { return get("Alias"); }
  public void setAlias(String v) { set("Alias", v); }
  public void setSMDisabledFlag(String v) { set("SMDisabledFlag", v); }
  public String getMETA_Type() { return get("META_Type"); }
  public void setMETA_Type(String v) { set("META_Type", v); }
  public String getMETA_Profile() { return get("META_Profile"); }
  public void setMETA_Profile(String v) { set("META_Profile", v); }
  public String getMETA_Segment() { return get("META_Segment"); }
  public void setMETA_Segment(String v) { set("META_Segment", v); }
  public String getData1() { return get("Data1"); }
  public void setData1(String v) { set("Data1", v); }

  public String toXMLString() {
    StringBuilder sb = new StringBuilder("<IBAAUser>");
    for (Map.Entry<String, String> e : values.entrySet()) {
      String v = "Password".equals(e.getKey()) || "Data1".equals(e.getKey()) ? showPwd(e.getValue()) : e.getValue();
      sb.append('<').append(e.getKey()).append('>').append(v).append("</").append(e.getKey()).append('>');
    }
    return sb.append("</IBAAUser>").toString();
  }

  public String toString() {
    return toXMLString();
  }
}
