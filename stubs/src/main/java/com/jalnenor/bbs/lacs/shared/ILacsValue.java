// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs): one attribute
// value of a person, as ILacsPerson hands it out.
package com.jalnenor.bbs.lacs.shared;

public interface ILacsValue {
  String getValue();

  void setValue(String value);
}
