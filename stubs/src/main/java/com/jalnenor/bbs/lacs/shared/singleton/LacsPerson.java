// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs): a person entry
// held as attribute values.
package com.jalnenor.bbs.lacs.shared.singleton;

import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.ILacsValue;
import java.util.Map;
import java.util.TreeMap;

class LacsPerson implements ILacsPerson {
  final Map<String, String> values = new TreeMap<String, String>();

  LacsPerson() {
  }

  LacsPerson(LacsPerson other) {
    values.putAll(other.values);
  }

  ILacsValue value(final String name) {
    return new ILacsValue() {
      public String getValue() { return values.get(name); }
      public void setValue(String value) {
        if (value == null) values.remove(name); else values.put(name, value);
      }
      public String toString() { return values.get(name); }
    };
  }

  public ILacsValue getCwId() { return value("CwId"); }
  public ILacsValue getAlias() { return value("Alias"); }
  public ILacsValue getForename() { return value("Forename"); }
  public ILacsValue getSurname() { return value("Surname"); }
  public ILacsValue getMailBox() { return value("MailBox"); }
  public ILacsValue getCountry() { return value("Country"); }
  public ILacsValue getLanguage() { return value("Language"); }
  public ILacsValue getCompanyName() { return value("CompanyName"); }
  public ILacsValue getPhone() { return value("Phone"); }
  public ILacsValue getFax() { return value("Fax"); }
  public ILacsValue getType() { return value("Type"); }

  public String toString() {
    return "LacsPerson" + values;
  }
}
