// Stand-in for the maker's IBAA directory web access (com.jalnenor.ibaa.publique.IBAADefaultWA).
// No IBAA server runs here: each "server" name is a directory kept in memory, holding persons by
// CWID with their type, alias, password and segment/profile memberships.
package com.jalnenor.ibaa.publique;

import com.jalnenor.ibaa.publique.exception.IBAAException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonFoundWithOtherTypeException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidNewAliasException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidNewPasswordException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonInvalidOldPasswordException;
import com.jalnenor.ibaa.publique.exception.IBAAPersonNotFoundException;
import com.jalnenor.ibaa.publique.exception.IBAARequestDataIncompleteException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class IBAADefaultWA {
  private static final Map<String, Map<String, IBAAUserDC>> SERVERS = new HashMap<String, Map<String, IBAAUserDC>>();
  private static final Map<String, Set<String>> MEMBERSHIPS = new HashMap<String, Set<String>>();
  private static int nextCwid = 1;

  private static Map<String, IBAAUserDC> dir(String server) {
    String key = server == null ? "" : server;
    Map<String, IBAAUserDC> d = SERVERS.get(key);
    if (d == null) {
      d = new HashMap<String, IBAAUserDC>();
      SERVERS.put(key, d);
    }
    return d;
  }

  private static IBAAUserDC find(String server, IBAAUserDC search) throws IBAAException {
    if (search == null || search.getCWID() == null || search.getCWID().trim().length() == 0) {
      throw new IBAARequestDataIncompleteException("CWID missing");
    }
    IBAAUserDC p = dir(server).get(search.getCWID().toUpperCase());
    if (p == null) {
      throw new IBAAPersonNotFoundException("person not found: " + search.getCWID());
    }
    if (search.getMETA_Type() != null && p.getMETA_Type() != null && !search.getMETA_Type().equals(p.getMETA_Type())) {
      throw new IBAAPersonFoundWithOtherTypeException("person " + search.getCWID() + " has type " + p.getMETA_Type());
    }
    return p;
  }

  public static synchronized IBAAUserDC getPerson(String currentUser, String identifier, IBAAUserDC search, String server)
      throws IBAAException {
    return new IBAAUserDC(find(server, search));
  }

  public static synchronized IBAAUserDC storePerson(String currentUser, String identifier, IBAAUserDC store, String server)
      throws IBAAException {
    Map<String, IBAAUserDC> d = dir(server);
    if (store.getCWID() == null || store.getCWID().trim().length() == 0) {
      String cwid;
      do {
        cwid = "Y" + String.valueOf(1000 + nextCwid++);
      } while (d.containsKey(cwid));
      store.setCWID(cwid);
    }
    IBAAUserDC p = d.get(store.getCWID().toUpperCase());
    if (p == null) {
      p = new IBAAUserDC();
      d.put(store.getCWID().toUpperCase(), p);
    }
    else if (store.getMETA_Type() != null && p.getMETA_Type() != null && !store.getMETA_Type().equals(p.getMETA_Type())) {
      throw new IBAAPersonFoundWithOtherTypeException("person " + store.getCWID() + " has type " + p.getMETA_Type());
    }
    for (Map.Entry<String, String> e : store.values.entrySet()) {
      if (!e.getKey().equals("META_Profile") && !e.getKey().equals("META_Segment") && !e.getKey().equals("Data1")) {
        p.values.put(e.getKey(), e.getValue());
      }
    }
    if (store.getMETA_Segment() != null && store.getMETA_Profile() != null) {
      memberships(server, p.getCWID()).add(store.getMETA_Segment() + "/" + store.getMETA_Profile());
    }
    return new IBAAUserDC(p);
  }

  private static Set<String> memberships(String server, String cwid) {
    String key = server + "|" + cwid.toUpperCase();
    Set<String> s = MEMBERSHIPS.get(key);
    if (s == null) {
      s = new TreeSet<String>();
      MEMBERSHIPS.put(key, s);
    }
    return s;
  }

  public static synchronized void storeMembership(String currentUser, String identifier, IBAAUserDC store,
      boolean deleteMS, String server) throws IBAAException {
    IBAAUserDC p = find(server, store);
    Set<String> s = memberships(server, p.getCWID());
    if (deleteMS) {
      String prefix = store.getMETA_Segment() + "/";
      for (String m : new TreeSet<String>(s)) {
        if (m.startsWith(prefix)) s.remove(m);
      }
    }
    else {
      s.add(store.getMETA_Segment() + "/" + store.getMETA_Profile());
    }
  }

  public static synchronized void changePassword(String currentUser, String identifier, IBAAUserDC store, String server)
      throws IBAAException {
    IBAAUserDC p = find(server, store);
    if (p.getPassword() != null && !p.getPassword().equals(store.getData1())) {
      throw new IBAAPersonInvalidOldPasswordException("old password does not match");
    }
    if (store.getPassword() == null || store.getPassword().length() == 0) {
      throw new IBAAPersonInvalidNewPasswordException("new password empty");
    }
    p.setPassword(store.getPassword());
  }

  public static synchronized void changeAlias(String currentUser, String identifier, IBAAUserDC store, String server)
      throws IBAAException {
    IBAAUserDC p = find(server, store);
    String alias = store.getAlias();
    for (IBAAUserDC other : dir(server).values()) {
      if (other != p && alias != null
          && (alias.equalsIgnoreCase(other.getAlias()) || alias.equalsIgnoreCase(other.getCWID()))) {
        throw new IBAAPersonInvalidNewAliasException("alias already used: " + alias);
      }
    }
    p.setAlias(alias);
  }
}
