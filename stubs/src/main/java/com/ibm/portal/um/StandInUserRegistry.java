/*
 * Stand-in for the user registry behind IBM WebSphere Portal's PUMA services (com.ibm.portal.um
 * PumaHome/PumaLocator/PumaProfile, the JSR portlet service com.ibm.portal.um.portletservice.PumaHome
 * and the legacy portlet service com.ibm.portal.um.portletservice.legacy.PumaHome). No portal runs
 * here: users and groups are kept in memory, entered with addUser/addGroup.
 */
package com.ibm.portal.um;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.portlet.PortletRequest;

/**
 * Serves all three PUMA homes, the locator and the profile from one in-memory list of users and
 * groups filled by addUser/addGroup; every getLocator/getProfile returns this same instance
 * whatever the request.
 */
public class StandInUserRegistry implements PumaHome, com.ibm.portal.um.portletservice.PumaHome,
        com.ibm.portal.um.portletservice.legacy.PumaHome, PumaLocator, PumaProfile {

    private static final StandInUserRegistry INSTANCE = new StandInUserRegistry();

    private final List<Entry> cUsers = new ArrayList<Entry>();

    private final List<Entry> cGroups = new ArrayList<Entry>();

    public static StandInUserRegistry get() {
        return INSTANCE;
    }

    /** One user or group: its distinguished name, attributes and (groups) member DNs. */
    private static class Entry implements User, Group {
        final String cDn;
        final Map<String, Object> cAttributes;
        final List<String> cMembers;

        Entry(String pDn, Map<String, Object> pAttributes, List<String> pMembers) {
            cDn = pDn;
            cAttributes = pAttributes;
            cMembers = pMembers;
        }
    }

    public synchronized void addUser(String pDn, Map<String, Object> pAttributes) {
        cUsers.add(new Entry(pDn, new LinkedHashMap<String, Object>(pAttributes), null));
    }

    public synchronized void addGroup(String pDn, String pCn, List<String> pMemberDns) {
        Map<String, Object> mAttributes = new LinkedHashMap<String, Object>();
        mAttributes.put("cn", pCn);
        cGroups.add(new Entry(pDn, mAttributes, new ArrayList<String>(pMemberDns)));
    }

    public synchronized void clear() {
        cUsers.clear();
        cGroups.clear();
    }

    public PumaLocator getLocator() {
        return this;
    }

    public PumaProfile getProfile() {
        return this;
    }

    public PumaLocator getLocator(PortletRequest pRequest) {
        return this;
    }

    public PumaProfile getProfile(PortletRequest pRequest) {
        return this;
    }

    public PumaLocator getLocator(org.apache.jetspeed.portlet.PortletRequest pRequest) {
        return this;
    }

    public PumaProfile getProfile(org.apache.jetspeed.portlet.PortletRequest pRequest) {
        return this;
    }

    public synchronized List<User> findUsersByAttribute(String pAttribute, String pValue) {
        List<User> mRes = new ArrayList<User>();
        for (Entry mUser : cUsers) {
            // Exact match only, where PUMA search values may contain * wildcards.
            if (pValue.equals(mUser.cAttributes.get(pAttribute))) {
                mRes.add(mUser);
            }
        }
        return mRes;
    }

    /** The groups listing the principal as a member (the callers ask for direct memberships only). */
    public synchronized List<Group> findGroupsByPrincipal(Principal pPrincipal, boolean pNested) {
        // pNested is ignored: only direct memberships by DN are found, whereas PUMA also follows
        // nested groups when it is true.
        List<Group> mRes = new ArrayList<Group>();
        for (Entry mGroup : cGroups) {
            if (mGroup.cMembers.contains(((Entry) pPrincipal).cDn)) {
                mRes.add(mGroup);
            }
        }
        return mRes;
    }

    public synchronized Map<String, Object> getAttributes(Principal pPrincipal, List<String> pAttributes) {
        Entry mEntry = (Entry) pPrincipal;
        Map<String, Object> mRes = new LinkedHashMap<String, Object>();
        for (String mName : pAttributes) {
            if (mEntry.cAttributes.containsKey(mName)) {
                mRes.put(mName, mEntry.cAttributes.get(mName));
            }
        }
        return mRes;
    }

    public String getIdentifier(Principal pPrincipal) {
        return ((Entry) pPrincipal).cDn;
    }

    public synchronized List<String> getDefinedUserAttributeNames() {
        TreeSet<String> mNames = new TreeSet<String>();
        for (Entry mUser : cUsers) {
            mNames.addAll(mUser.cAttributes.keySet());
        }
        return new ArrayList<String>(mNames);
    }
}
