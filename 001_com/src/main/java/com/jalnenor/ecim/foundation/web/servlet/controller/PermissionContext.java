/*
 * Records which permission names are granted under which permission types, and answers membership
 * checks against that record. Each permission maps to a set of types, and the one-argument methods
 * use the default type fixed at construction. getPermissionContext copies the permissions of one
 * type into a new context whose default is that type.
 */
package com.jalnenor.ecim.foundation.web.servlet.controller;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PermissionContext {
  private Map typedPermissions = null;
  private String defaultPermissionType = null;

  public PermissionContext(String defaultType) {
    LC.dbg2(this, "Creating permission context with default type '"
      + defaultType + "'.");
    defaultPermissionType = defaultType;
    typedPermissions = new HashMap();
  }

  public void definePermission(String permission, String type) {
    if (LC.isDbg2Active()) {
      LC.dbg2(this, "Defining permission '" + permission + "' (type: '" + type
        + "') for permission context.");
    }
    Set permissionTypes = (Set) typedPermissions.get(permission);
    if (permissionTypes == null) {
      permissionTypes = new HashSet();
      typedPermissions.put(permission, permissionTypes);
    }
    // The types are held in a set, so defining the same permission and type twice has no further
    // effect.
    permissionTypes.add(type);
  }

  public void definePermission(String permission) {
    definePermission(permission, defaultPermissionType);
  }

  public boolean hasPermission(String permission, String type) {
    // The one-argument hasPermission passes the default type in here, so it throws whenever the
    // context was built with a null default.
    if (type == null) {
      throw new IllegalArgumentException("Null permission type not allowed!");
    }
    Set permissionTypes = (Set) typedPermissions.get(permission);
    // An unknown permission gives false, and so does a known permission that lacks this type.
    boolean hasPermission =
      ((permissionTypes != null) && (permissionTypes.contains(type)));
    if (LC.isDbg2Active()) {
      LC.dbg2(this, "Defining hasPermission '" + permission + "' (type: '"
        + type + "'): " + hasPermission + " (" + permissionTypes + ")");
    }
    return hasPermission;
  }

  public boolean hasPermission(String permission) {
    return hasPermission(permission, defaultPermissionType);
  }

  public PermissionContext getPermissionContext(String type) {
    PermissionContext newContext = new PermissionContext(type);

    Iterator permissions = typedPermissions.keySet().iterator();
    while (permissions.hasNext()) {
      String permission = permissions.next().toString();
      Set permissionTypes = (Set) typedPermissions.get(permission);
      // Example: "edit" holds {"admin","user"} and "view" holds {"user"}; for type "admin" the new
      // context holds only "edit".
      if (permissionTypes.contains(type)) {
        newContext.definePermission(permission, type);
      }
    }

    return newContext;
  }

}
