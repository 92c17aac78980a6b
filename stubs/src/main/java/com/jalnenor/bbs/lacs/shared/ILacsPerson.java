// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs): a person entry.
package com.jalnenor.bbs.lacs.shared;

public interface ILacsPerson {
  ILacsValue getCwId();
  ILacsValue getAlias();
  ILacsValue getForename();
  ILacsValue getSurname();
  ILacsValue getMailBox();
  ILacsValue getCountry();
  ILacsValue getLanguage();
  ILacsValue getCompanyName();
  ILacsValue getPhone();
  ILacsValue getFax();
  ILacsValue getType();
}
