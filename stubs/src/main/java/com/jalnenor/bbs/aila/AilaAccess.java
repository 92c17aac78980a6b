// Stand-in for the maker's AILA directory access library (com.jalnenor.bbs.aila). No AILA server
// runs here: each stage ("prod", "qa") is a directory kept in memory with intranet users, intranet
// machine users, extranet users and the groups of the intranet and the extranet. The system
// property "aila.directory" may name a properties file read when a stage is first used with it:
// "<stage>.user.<cwid>=intranet|machine|extranet" and "<stage>.<intranet|extranet>.group.<name>=cwid,cwid".
package com.jalnenor.bbs.aila;

import com.jalnenor.bbs.aila.exception.AilaConnectionException;
import com.jalnenor.bbs.aila.exception.AilaException;
import com.jalnenor.bbs.aila.exception.AilaGroupNotFoundException;
import com.jalnenor.bbs.aila.exception.AilaUserNotFoundException;
import com.jalnenor.bbs.aila.model.AILAPerson;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class AilaAccess {
  private static final Map<String, Stage> STAGES = new HashMap<String, Stage>();

  private static class Stage {
    final Map<String, String> users = new HashMap<String, String>();
    final Map<String, Set<String>> groups = new HashMap<String, Set<String>>();
  }

  private final Stage stage;

  public AilaAccess(String application, String stageName) throws AilaException {
    synchronized (STAGES) {
      String key = System.getProperty("aila.directory") + "|" + stageName;
      Stage s = STAGES.get(key);
      if (s == null) {
        s = load(stageName);
        STAGES.put(key, s);
      }
      stage = s;
    }
  }

  private static Stage load(String stageName) throws AilaException {
    Stage s = new Stage();
    String file = System.getProperty("aila.directory");
    if (file == null) return s;
    Properties p = new Properties();
    try {
      InputStream in = new FileInputStream(file);
      try { p.load(in); } finally { in.close(); }
    }
    catch (java.io.IOException e) {
      throw new AilaConnectionException("cannot read " + file + ": " + e);
    }
    String prefix = stageName + ".";
    for (String key : p.stringPropertyNames()) {
      if (!key.startsWith(prefix)) continue;
      String rest = key.substring(prefix.length());
      if (rest.startsWith("user.")) {
        s.users.put(rest.substring(5).toUpperCase(), p.getProperty(key).trim());
      }
      else if (rest.startsWith("intranet.group.") || rest.startsWith("extranet.group.")) {
        String env = rest.substring(0, 8);
        Set<String> m = new TreeSet<String>();
        for (String c : p.getProperty(key).split(",")) {
          if (c.trim().length() > 0) m.add(c.trim().toUpperCase());
        }
        s.groups.put(env + "|" + rest.substring(15), m);
      }
    }
    return s;
  }

  private boolean exists(String cwid, String kind) {
    synchronized (stage) {
      return cwid != null && kind.equals(stage.users.get(cwid.toUpperCase()));
    }
  }

  private AILAPerson get(String cwid, String kind) throws AilaException {
    if (!exists(cwid, kind)) throw new AilaUserNotFoundException(kind + " user not found: " + cwid);
    return new AILAPerson();
  }

  private Set<String> group(String env, String group) throws AilaException {
    Set<String> s = stage.groups.get(env + "|" + group);
    if (s == null) throw new AilaGroupNotFoundException(env + " group not found: " + group);
    return s;
  }

  private boolean member(String cwid, String group, String env, String kind1, String kind2) throws AilaException {
    synchronized (stage) {
      if (!exists(cwid, kind1) && !exists(cwid, kind2)) throw new AilaUserNotFoundException("user not found: " + cwid);
      return group(env, group).contains(cwid.toUpperCase());
    }
  }

  private boolean change(String cwid, String group, String env, String kind1, String kind2, boolean add)
      throws AilaException {
    synchronized (stage) {
      if (!exists(cwid, kind1) && !exists(cwid, kind2)) throw new AilaUserNotFoundException("user not found: " + cwid);
      Set<String> s = group(env, group);
      return add ? s.add(cwid.toUpperCase()) : s.remove(cwid.toUpperCase());
    }
  }

  public boolean existIntranetUser(String cwid, String execUser) throws AilaException { return exists(cwid, "intranet"); }
  public boolean existMachineUser(String cwid, String execUser) throws AilaException { return exists(cwid, "machine"); }
  public boolean existUser(String cwid, String execUser) throws AilaException { return exists(cwid, "extranet"); }
  public AILAPerson getIntranetUser(String cwid, String execUser) throws AilaException { return get(cwid, "intranet"); }
  public AILAPerson getMachineUser(String cwid, String execUser) throws AilaException { return get(cwid, "machine"); }
  public AILAPerson getUser(String cwid, String execUser) throws AilaException { return get(cwid, "extranet"); }

  public boolean isIntranetMember(String cwid, String group, String execUser) throws AilaException {
    return member(cwid, group, "intranet", "intranet", "machine");
  }

  public boolean isMember(String cwid, String group, String execUser) throws AilaException {
    return member(cwid, group, "extranet", "extranet", "extranet");
  }

  public boolean addIntranetUserToGroup(String cwid, String group, String execUser) throws AilaException {
    return change(cwid, group, "intranet", "intranet", "machine", true);
  }

  public boolean addUserToGroup(String cwid, String group, String execUser) throws AilaException {
    return change(cwid, group, "extranet", "extranet", "extranet", true);
  }

  public boolean removeIntranetUserFromGroup(String cwid, String group, String execUser) throws AilaException {
    return change(cwid, group, "intranet", "intranet", "machine", false);
  }

  public boolean removeUserFromGroup(String cwid, String group, String execUser) throws AilaException {
    return change(cwid, group, "extranet", "extranet", "extranet", false);
  }
}
