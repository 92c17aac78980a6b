// Stand-in for the maker's LACS directory access library (com.jalnenor.bbs.lacs): a facade onto the
// in-memory directory, working on the intranet or extranet part its configuration names.
package com.jalnenor.bbs.lacs.shared.singleton;

import com.jalnenor.bbs.lacs.internal.declaration.IConfigurator;
import com.jalnenor.bbs.lacs.internal.declaration.ILoggingComponent;
import com.jalnenor.bbs.lacs.shared.ILacsFacade;
import com.jalnenor.bbs.lacs.shared.ILacsPerson;
import com.jalnenor.bbs.lacs.shared.exception.LacsAliasAlreadyUsedAsAliasException;
import com.jalnenor.bbs.lacs.shared.exception.LacsAliasAlreadyUsedAsCwIdException;
import com.jalnenor.bbs.lacs.shared.exception.LacsCwIdAlreadyUsedAsCwIdException;
import com.jalnenor.bbs.lacs.shared.exception.LacsException;
import com.jalnenor.bbs.lacs.shared.exception.LacsGroupNotFoundException;
import com.jalnenor.bbs.lacs.shared.exception.LacsMailboxAlreadyUsedException;
import com.jalnenor.bbs.lacs.shared.exception.LacsPersonNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LacsFacade implements ILacsFacade, IConfigurator, IConfigurator.CommonProperties, IConfigurator.Defaults {
  private final LacsDirectory dir;
  private String environment = "intranet";
  private ILoggingComponent logger = new ILoggingComponent() {
    private String level = "ERROR";
    public void setLogLevel(String l) { level = l; }
    public void log(String l, String message) {
      if ("DEBUG".equalsIgnoreCase(level) || "ERROR".equalsIgnoreCase(l)) System.err.println("LACS " + l + ": " + message);
    }
  };

  LacsFacade(LacsDirectory dir) {
    this.dir = dir;
  }

  // --- configuration
  public IConfigurator configure() { return this; }

  public void configureFromConfigurationMap(Map map) {
    environment = "extranet".equalsIgnoreCase((String) map.get("environment")) ? "extranet" : "intranet";
  }

  public void setLoggingComponent(ILoggingComponent component) { logger = component; }
  public ILoggingComponent getLoggingComponent() { return logger; }
  public CommonProperties commonProperties() { return this; }
  public Defaults defaults() { return this; }
  public void setBindingBehaviour(String behaviour) { }

  // one directory serves every stage
  public void configureAsIntranetApplicationOnDEV(String app) { environment = "intranet"; }
  public void configureAsIntranetApplicationOnQA(String app) { environment = "intranet"; }
  public void configureAsIntranetApplicationOnPROD(String app) { environment = "intranet"; }
  public void configureAsExtranetApplicationOnDEV(String app) { environment = "extranet"; }
  public void configureAsExtranetApplicationOnQA(String app) { environment = "extranet"; }
  public void configureAsExtranetApplicationOnPROD(String app) { environment = "extranet"; }

  // --- persons
  private static String key(String cwid) {
    return cwid == null ? null : cwid.trim().toUpperCase();
  }

  private LacsPerson find(String cwid) throws LacsException {
    LacsPerson p = dir.persons(environment).get(key(cwid));
    if (p == null) throw new LacsPersonNotFoundException("person not found in " + environment + ": " + cwid);
    return p;
  }

  public boolean existPerson(String cwid) {
    synchronized (dir) {
      return dir.persons(environment).containsKey(key(cwid));
    }
  }

  public ILacsPerson getPerson(String cwid) throws LacsException {
    synchronized (dir) {
      logger.log("DEBUG", "getPerson " + cwid + " (" + environment + ")");
      return new LacsPerson(find(cwid));
    }
  }

  private void checkUnique(LacsPerson p, String ownCwid) throws LacsException {
    String alias = p.getAlias().getValue();
    String mail = p.getMailBox().getValue();
    for (Map<String, LacsPerson> env : dir.persons.values()) {
      for (LacsPerson other : env.values()) {
        if (key(other.getCwId().getValue()).equals(ownCwid)) continue;
        if (alias != null && alias.equalsIgnoreCase(other.getAlias().getValue())) {
          throw new LacsAliasAlreadyUsedAsAliasException("alias already used: " + alias);
        }
        if (alias != null && alias.equalsIgnoreCase(other.getCwId().getValue())) {
          throw new LacsAliasAlreadyUsedAsCwIdException("alias already used as CWID: " + alias);
        }
        if (mail != null && mail.equalsIgnoreCase(other.getMailBox().getValue())) {
          throw new LacsMailboxAlreadyUsedException("mailbox already used: " + mail);
        }
      }
    }
  }

  public ILacsPerson createPerson(ILacsPerson person) throws LacsException {
    synchronized (dir) {
      LacsPerson p = new LacsPerson((LacsPerson) person);
      String cwid = key(p.getCwId().getValue());
      // a new CWID is the next free number; it counts only once the person is stored
      int next = dir.nextCwid;
      if (cwid == null || cwid.length() == 0) {
        do {
          cwid = "X" + (1000 + next++);
        } while (dir.known(cwid));
        p.getCwId().setValue(cwid);
      }
      if (dir.known(cwid)) throw new LacsCwIdAlreadyUsedAsCwIdException("CWID already used: " + cwid);
      checkUnique(p, cwid);
      if (p.getType().getValue() == null) p.getType().setValue("extranet".equals(environment) ? "3" : "1");
      dir.persons(environment).put(cwid, p);
      dir.nextCwid = next;
      dir.save();
      logger.log("INFO", "created " + cwid + " in " + environment);
      return new LacsPerson(p);
    }
  }

  public ILacsPerson modifyPerson(ILacsPerson person) throws LacsException {
    synchronized (dir) {
      LacsPerson old = find(person.getCwId().getValue());
      LacsPerson p = new LacsPerson((LacsPerson) person);
      checkUnique(p, key(old.getCwId().getValue()));
      for (Map.Entry<String, String> e : p.values.entrySet()) {
        if (!"CwId".equals(e.getKey())) old.values.put(e.getKey(), e.getValue());
      }
      dir.save();
      return new LacsPerson(old);
    }
  }

  public ILacsPerson importPerson(String cwid) throws LacsException {
    synchronized (dir) {
      if (dir.persons(environment).containsKey(key(cwid))) {
        throw new LacsCwIdAlreadyUsedAsCwIdException("CWID already in " + environment + ": " + cwid);
      }
      LacsPerson source = dir.persons("intranet").get(key(cwid));
      if (source == null) throw new LacsPersonNotFoundException("person not found in intranet: " + cwid);
      LacsPerson p = new LacsPerson(source);
      dir.persons(environment).put(key(cwid), p);
      dir.save();
      return new LacsPerson(p);
    }
  }

  // --- passwords
  public void setPassword(String cwid, String password) throws LacsException {
    synchronized (dir) {
      find(cwid);
      dir.passwords.put(environment + "|" + key(cwid), password);
      dir.invalidPasswords.remove(environment + "|" + key(cwid));
    }
  }

  public void setPasswordInvalid(String cwid) throws LacsException {
    synchronized (dir) {
      find(cwid);
      dir.invalidPasswords.add(environment + "|" + key(cwid));
    }
  }

  public boolean isPasswordValid(String cwid) throws LacsException {
    synchronized (dir) {
      find(cwid);
      String k = environment + "|" + key(cwid);
      return dir.passwords.containsKey(k) && !dir.invalidPasswords.contains(k);
    }
  }

  public boolean isPersonLocked(String cwid) throws LacsException {
    synchronized (dir) {
      find(cwid);
      return false;
    }
  }

  // --- groups
  public void addPersonToGroup(String cwid, String group) throws LacsException {
    synchronized (dir) {
      find(cwid);
      dir.members(environment, group, true).add(key(cwid));
      dir.save();
    }
  }

  public void removePersonFromGroup(String cwid, String group) throws LacsException {
    synchronized (dir) {
      Set<String> s = dir.members(environment, group, false);
      if (s == null) throw new LacsGroupNotFoundException("group not found: " + group);
      s.remove(key(cwid));
      dir.save();
    }
  }

  public boolean isMember(String cwid, String group) throws LacsException {
    synchronized (dir) {
      find(cwid);
      Set<String> s = dir.members(environment, group, false);
      if (s == null) throw new LacsGroupNotFoundException("group not found: " + group);
      return s.contains(key(cwid));
    }
  }

  public List getGroupList(String cwid) throws LacsException {
    synchronized (dir) {
      find(cwid);
      List<String> result = new ArrayList<String>();
      Map<String, Set<String>> m = dir.groups.get(environment);
      if (m != null) {
        for (Map.Entry<String, Set<String>> e : m.entrySet()) {
          if (e.getValue().contains(key(cwid))) result.add(e.getKey());
        }
      }
      return result;
    }
  }

  public List getMemberAsPersonList(String group) throws LacsException {
    synchronized (dir) {
      Set<String> s = dir.members(environment, group, false);
      if (s == null) throw new LacsGroupNotFoundException("group not found: " + group);
      List<ILacsPerson> result = new ArrayList<ILacsPerson>();
      for (String cwid : s) {
        LacsPerson p = dir.persons(environment).get(cwid);
        if (p != null) result.add(new LacsPerson(p));
      }
      return result;
    }
  }
}
