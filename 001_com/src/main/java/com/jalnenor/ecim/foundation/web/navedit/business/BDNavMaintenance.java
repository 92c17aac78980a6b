/*
 * Static request handlers for the navigation-maintenance form, each delegating its work to
 * BANavigation. nav_preProc fills the form data with the known components, the configured groups,
 * the items of the selected component filtered by checked groups, and the destinations, backup
 * files and distributions. The other handlers add a component root, create or update an item,
 * delete an item, copy a subtree, re-initialize, export, import or distribute. Group membership is
 * stored as one '|'-delimited string built from the configured group list. Failures are wrapped in
 * BDNavMaintenanceException, except in delete_nav, which only logs them.
 */
package com.jalnenor.ecim.foundation.web.navedit.business;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.NavigationDC;
import com.jalnenor.ecim.foundation.business.sbeanaccess.BANavigation;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Business delegate class for the navedit module.
 * 
 */
public class BDNavMaintenance {
  /**
   * Opens the page and prepares the form data context
   */
  public static FormDC nav_preProc(RequestContext rc) throws BDNavMaintenanceException{
    NavMaintenanceFormDC  result = new NavMaintenanceFormDC();
 
    try {
      // The group list comes from configuration. Each group's filter checkbox arrives as the
      // request parameter "filter_<group>".
      String[] mAllGroups = getAllGroups();
 
      ArrayList mComponents = BANavigation.getComponents(rc.getLocale());
      String navComponent = rc.getParameter("navComponent");
      // A missing or unknown navComponent falls back to the first known component. An empty
      // component list makes get(0) throw, and the exception is wrapped below.
      if ((navComponent != null) && (mComponents.contains(navComponent))){
        // valid navComponent
      }else{
        navComponent = (String)mComponents.get(0);
      }
      ArrayList items = null;
     
      // handle groups - filter for group display      
      ArrayList mAl = new ArrayList();
      boolean checked = false;
      // For example, with groups "admin,editor" and only filter_editor=on, mGroups becomes
      // {"editor"}.
      for (int i=0; i<mAllGroups.length; i++){
        checked = "on".equals(rc.getParameter("filter_"+mAllGroups[i]));
        if (checked){
          mAl.add(mAllGroups[i]);
        }
      }
      
      String[] mGroups = new String[mAl.size()];
      mAl.toArray(mGroups);
      // When no filter is checked, all items of the component are listed unfiltered.
      if (mGroups.length == 0){
        items = BANavigation.getNavItemsByComponent(navComponent,rc.getLocale());
      }else{
        items = BANavigation.getNavItemsByComponentandGroups(navComponent,mGroups,rc.getLocale());
      }
      
      result.put("components",mComponents);
      result.put("groups",       mAllGroups);
      result.put("items",        items);
    }catch(Exception e){
      throw new BDNavMaintenanceException("Error in nav_preProc().", e);
    }
  
    // -1 means that no destination is selected. A missing or empty parameter keeps it, while a
    // non-numeric one throws and is wrapped below with the PREPROCESSOR_PROBLEM key.
    int mDestination = -1;
    ArrayList mDestList = null;
    ArrayList mBckFiles = null;
    ArrayList mDistributions = new ArrayList();
    
    try{ 
       if (rc.getParameter("destination") != null  && !rc.getParameter("destination").equals("")){
         mDestination = Integer.parseInt(rc.getParameter("destination"));
       }
       mDestList = BANavigation.getDestinationList();
       // Without a destination, an empty list is stored, so "bckFiles" is never null in the form
       // data.
       if (mDestination == -1){
         mBckFiles = new ArrayList();
       }else{
         mBckFiles = BANavigation.getBckFilesTSList(mDestination); // fill bckFiles with the back-up files of the selected destination
       }  
       mDistributions = BANavigation.getDistributionList();
    }catch(Exception e){
      throw new BDNavMaintenanceException("Error in dbTransfer_preProc: ",e, BDNavMaintenanceException.PREPROCESSOR_PROBLEM); 
    }
    // These puts come after the try block, so they run only if all three lists were loaded.
    result.put("destinations", mDestList);
    result.put("bckFiles",     mBckFiles);
    result.put("distributions", mDistributions);
    return result;
  }
  
  /**
   * Creates a root entry for a new component in the navigation table, visible for all groups
   */
  public static void add_component(RequestContext rc, NavMaintenanceFormDC fDC) throws BDNavMaintenanceException{
    try {
      String[] mAllGroups = getAllGroups();
      
      NavigationDC navDC = new NavigationDC();
      navDC.setFormatterPool(rc.getLocale());
      navDC.setFormattedNavComponent(fDC.getNewComponent());
      // A new component gets a single entry whose context is "root".
      navDC.setFormattedNavContext("root");
      // Groups {"a","b"} give "|a|b|". An empty group list gives "", because the closing '|' is
      // appended only when something was written.
      StringBuffer allGroups = new StringBuffer();
      for (int i=0; i<mAllGroups.length; i++){
        allGroups.append("|").append(mAllGroups[i]);
      }
      if (!allGroups.toString().equals("")){
        allGroups.append("|");
      }
      navDC.setGroups(allGroups.toString());      
      
      // Failures are logged at level 2 and thrown as BDNavMaintenanceException.
      BANavigation.storeNavItem(navDC,rc.getLocale());
    }catch(Exception ex){          
      Dbg.get().println(2, BDNavMaintenance.class,null,"ERROR on add_component() Can not change navigation. Exc: " + ex);          
      throw new BDNavMaintenanceException("Error in add_component().", ex);
    }
  }
  
  /**
   * Creates or updates a navigation item from the form data
   */
  public static void change_nav(RequestContext rc, NavMaintenanceFormDC fDC) throws BDNavMaintenanceException{
    try {
      NavigationDC navDC = null;
      // 1st check for existence
      if (fDC.getObjectID() == null){
        // create new navigation item
        navDC = new NavigationDC();
        navDC.setCreated(new Date());
        navDC.setCreatedBy(rc.getUserID());
      }else{
        // get the navigation item
        navDC = BANavigation.getNavItemByObjectID(fDC.getObjectID(),rc.getLocale());
      }
      navDC.setCWID(fDC.getCWID());
      navDC.setInformation(fDC.getInformation());
      navDC.setLink(fDC.getLink());
      navDC.setNavComponent(fDC.getNavComponent());
      navDC.setNavContext(fDC.getContext());
      navDC.setNavTag(fDC.getTag());
      navDC.setParentID(fDC.getParentID());
      navDC.setPosition(fDC.getPosition());
      navDC.setPostParameters(fDC.getPostParameters());
      navDC.setTarget(fDC.getTarget());
      navDC.setAccessChecker(fDC.getAccessChecker());
      navDC.setLinkBuilder(fDC.getLinkBuilder());
      navDC.setNavigationBuilder(fDC.getNavigationBuilder());
      navDC.setToBeTranslated(fDC.getToBeTranslated());
      navDC.setChanged(new Date());
      navDC.setChangedBy(rc.getUserID());
      
      String [] mProfiles = getAllGroups();
      
      StringBuffer groups = new StringBuffer();
      boolean checked = false;
      for (int i=0; i<mProfiles.length; i++){
        // Unlike the filters in nav_preProc, these checkboxes are named after the group itself. If
        // none is checked, the item is stored with an empty group string.
        checked = "on".equals(rc.getParameter(mProfiles[i]));
        if (checked){
          groups.append("|").append(mProfiles[i]);
        }
      }
      
      if (!groups.toString().equals("")){
        groups.append("|");
      }
      navDC.setGroups(groups.toString());
      
      BANavigation.storeNavItem(navDC,rc.getLocale());
      
    }catch(Exception ex){          
      Dbg.get().println(2, BDNavMaintenance.class,null,"ERROR on change_nav() Can not change navigation. Exc: " + ex);          
      throw new BDNavMaintenanceException("Error in change_nav().", ex);
    }
  }

  /**
   * Removes the navigation item given by the request parameter "objectID"
   */
  public static void delete_nav(RequestContext rc, NavMaintenanceFormDC fDC) throws BDNavMaintenanceException{
    try{
      // A missing or non-numeric objectID makes the Long constructor throw. That exception, like
      // any failure of the removal, is logged at level 2 and not rethrown, so the caller does not
      // see it.
      BANavigation.removeNavItem( new Long(rc.getParameter("objectID")) );
    }catch(Exception ex){          
      Dbg.get().println(2, BDNavMaintenance.class,null,"ERROR on delete_nav() Can not delete navigation item. Exc: " + ex);          
    }
  }

  /**
   * Copies a navigation subtree within the component
   */
  public static void copy_sub_tree(RequestContext rc, NavMaintenanceFormDC fDC) throws BDNavMaintenanceException{
    try{
      // Both the source subtree and the paste target are identified by IDs from the form, within
      // the form's navComponent.
      BANavigation.copySubTree(fDC.getNavComponent(),fDC.getCopySubTreeID(),fDC.getPasteSubTreeID(),rc.getLocale());
    }catch(Exception ex){          
      throw new BDNavMaintenanceException("Can not copy navigation subtree.",ex);
    }
  }

  /**
   * Re-initializes the navigation so the changes take effect
   */
  public static void process_changes(RequestContext rc, NavMaintenanceFormDC fDC) throws BDNavMaintenanceException{
    try {
		BANavigation.reinit();
	} catch (InitException e1) {
		throw new BDNavMaintenanceException(
				"Could not process changes (re-initialization of NAVSingleton failed)",e1);
	}
  }

 /**
   * Exports the navigation to the destination given by the request parameter "destination"
   */
  public static void nav_backupToFile(RequestContext rc, NavMaintenanceFormDC fDC) throws BDNavMaintenanceException{
    // The parse runs outside the try, so a missing or non-numeric "destination" raises an
    // unwrapped NumberFormatException instead of a BDNavMaintenanceException.
    int    mDestination = Integer.parseInt(rc.getParameter("destination"));
    
    try{
      BANavigation.export(mDestination);
    }catch(Exception ex){
      throw new BDNavMaintenanceException("Could not store tags to file.",ex); 
    }  
  }
 
 /**
   * Imports the navigation from the file "filenameup" of the selected destination
   */
  public static void nav_loadFromFile(RequestContext rc, NavMaintenanceFormDC fDCP) throws BDNavMaintenanceException{
    String mFileName  = rc.getParameter("filenameup");
    // As in nav_backupToFile, a bad "destination" fails here, unwrapped, before the import is
    // attempted.
    int    mDestination = Integer.parseInt(rc.getParameter("destination"));
    
    try{
      BANavigation.importFromDest(mDestination,mFileName,null,null);
    }catch(Exception ex){
      throw new BDNavMaintenanceException("Could not upload tags from file.",ex); 
    }
  }

  /**
   *  calls distribute for the distribution given by parameter "transferId"
   */
  public static void nav_TransferGeneric(RequestContext rc, NavMaintenanceFormDC fDC) throws BDNavMaintenanceException{
    try{
        // The parse is inside the try, so a bad transferId is wrapped, and the raw parameter value
        // is placed in the message.
        int distr = Integer.parseInt(rc.getParameter("transferId"));
        BANavigation.distribute(distr,null);
    }catch(Exception ex){
        throw new BDNavMaintenanceException("Error Transfering Tags for transferId = "+ rc.getParameter("transferId"), ex);
    }
  }
  
  private static String[] getAllGroups() throws InitException {
    // Reads the comma-separated "groups" value of the navedit/config sub-configuration. Each
    // handler that needs groups reads it again on every call.
    Map mNavConfig = ConfigMap.get().getSubConfig("navedit","config");
    String mGroups = (String)mNavConfig.get("groups");
    String[] mAllGroups = StringTool.splitString(mGroups,',');
    return mAllGroups;
  } 
  
}
