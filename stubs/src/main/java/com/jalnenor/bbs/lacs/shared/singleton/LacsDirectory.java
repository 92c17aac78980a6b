// Stand-in for the maker's LACS directory (com.jalnenor.bbs.lacs): the persons, passwords and
// group memberships of the intranet and the extranet directory, kept in memory; the persons and
// groups are written back to the file "lacs.directory" names (if any), so they outlive a restart.
package com.jalnenor.bbs.lacs.shared.singleton;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

class LacsDirectory {
  private static LacsDirectory instance;

  /** environment -> CWID (upper case) -> person */
  final Map<String, Map<String, LacsPerson>> persons = new HashMap<String, Map<String, LacsPerson>>();
  /** environment -> group -> CWIDs */
  final Map<String, Map<String, Set<String>>> groups = new HashMap<String, Map<String, Set<String>>>();
  final Map<String, String> passwords = new HashMap<String, String>();
  final Set<String> invalidPasswords = new TreeSet<String>();
  int nextCwid = 1;
  private String file;

  static synchronized LacsDirectory get() throws com.jalnenor.bbs.lacs.shared.exception.LacsException {
    if (instance == null) {
      instance = new LacsDirectory();
      String file = instance.file = System.getProperty("lacs.directory");
      // a file not there yet is written with the first person
      if (file != null && new java.io.File(file).exists()) {
        Properties p = new Properties();
        try {
          InputStream in = new FileInputStream(file);
          try { p.load(in); } finally { in.close(); }
        }
        catch (java.io.IOException e) {
          throw new com.jalnenor.bbs.lacs.shared.exception.LacsLDAPConnectionException("cannot read " + file + ": " + e);
        }
        for (String key : p.stringPropertyNames()) {
          String[] k = key.split("\\.", 3);
          if (k.length < 3) continue;
          if ("group".equals(k[1])) {
            Set<String> members = instance.members(k[0], k[2], true); // a group without members as well
            for (String cwid : p.getProperty(key).split(",")) {
              if (cwid.trim().length() > 0) members.add(cwid.trim().toUpperCase());
            }
          }
          else {
            LacsPerson person = instance.persons(k[0]).get(k[1].toUpperCase());
            if (person == null) {
              person = new LacsPerson();
              person.getCwId().setValue(k[1]);
              instance.persons(k[0]).put(k[1].toUpperCase(), person);
            }
            person.value(k[2]).setValue(p.getProperty(key));
          }
        }
      }
    }
    return instance;
  }

  /** Writes the persons and groups back to the file, in the form it is read. */
  void save() throws com.jalnenor.bbs.lacs.shared.exception.LacsException {
    if (file == null) return;
    Properties p = new Properties();
    for (Map.Entry<String, Map<String, LacsPerson>> env : persons.entrySet()) {
      for (Map.Entry<String, LacsPerson> person : env.getValue().entrySet()) {
        for (Map.Entry<String, String> v : person.getValue().values.entrySet()) {
          p.setProperty(env.getKey() + "." + person.getKey() + "." + v.getKey(), v.getValue());
        }
      }
    }
    for (Map.Entry<String, Map<String, Set<String>>> env : groups.entrySet()) {
      for (Map.Entry<String, Set<String>> group : env.getValue().entrySet()) {
        StringBuilder b = new StringBuilder();
        for (String cwid : group.getValue()) b.append(b.length() == 0 ? "" : ",").append(cwid);
        p.setProperty(env.getKey() + ".group." + group.getKey(), b.toString());
      }
    }
    try {
      java.io.OutputStream out = new java.io.FileOutputStream(file);
      try { p.store(out, "LACS stand-in: persons and groups"); } finally { out.close(); }
    }
    catch (java.io.IOException e) {
      throw new com.jalnenor.bbs.lacs.shared.exception.LacsLDAPConnectionException("cannot write " + file + ": " + e);
    }
  }

  /** Whether a CWID is taken in any environment. */
  boolean known(String cwid) {
    for (Map<String, LacsPerson> env : persons.values()) {
      if (env.containsKey(cwid)) return true;
    }
    return false;
  }

  Map<String, LacsPerson> persons(String env) {
    Map<String, LacsPerson> m = persons.get(env);
    if (m == null) {
      m = new HashMap<String, LacsPerson>();
      persons.put(env, m);
    }
    return m;
  }

  Set<String> members(String env, String group, boolean create) {
    Map<String, Set<String>> m = groups.get(env);
    if (m == null) {
      m = new HashMap<String, Set<String>>();
      groups.put(env, m);
    }
    Set<String> s = m.get(group);
    if (s == null && create) {
      s = new TreeSet<String>();
      m.put(group, s);
    }
    return s;
  }
}
