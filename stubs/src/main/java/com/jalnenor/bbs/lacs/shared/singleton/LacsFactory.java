// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs). No LDAP server of
// the maker runs here: the factory hands out facades onto a directory kept in memory, with an
// intranet and an extranet part. The system property "lacs.directory" may name a properties file
// read at start: "<intranet|extranet>.<cwid>.<Attribute>=value" (Attribute as in ILacsPerson:
// Alias, Forename, Surname, MailBox, Country, Language, CompanyName, Phone, Fax, Type) and
// "<intranet|extranet>.group.<name>=cwid,cwid,..."; each change of them is written back to it
// (passwords are kept in memory only).
package com.jalnenor.bbs.lacs.shared.singleton;

import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.exception.LacsException;

public class LacsFactory {
  private static final LacsFactory INSTANCE = new LacsFactory();

  public static LacsFactory getInstance() {
    return INSTANCE;
  }

  public ILacsFacade createFacade() throws LacsException {
    return new LacsFacade(LacsDirectory.get());
  }

  public ILacsPerson createPerson() {
    return new LacsPerson();
  }
}
