// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs): the facade the
// user management calls for persons, passwords and group memberships.
package com.jalnenor.bbs.lacs.shared;

import com.jalnenor.bbs.lacs.internal.declaration.IConfigurator;
import com.jalnenor.bbs.lacs.shared.exception.LacsException;
import java.util.List;

public interface ILacsFacade {
  IConfigurator configure();
  boolean existPerson(String cwid) throws LacsException;
  ILacsPerson getPerson(String cwid) throws LacsException;
  ILacsPerson createPerson(ILacsPerson person) throws LacsException;
  ILacsPerson modifyPerson(ILacsPerson person) throws LacsException;
  ILacsPerson importPerson(String cwid) throws LacsException;
  void setPassword(String cwid, String password) throws LacsException;
  void setPasswordInvalid(String cwid) throws LacsException;
  boolean isPasswordValid(String cwid) throws LacsException;
  boolean isPersonLocked(String cwid) throws LacsException;
  void addPersonToGroup(String cwid, String group) throws LacsException;
  void removePersonFromGroup(String cwid, String group) throws LacsException;
  boolean isMember(String cwid, String group) throws LacsException;
  List getGroupList(String cwid) throws LacsException;
  List getMemberAsPersonList(String group) throws LacsException;
}
