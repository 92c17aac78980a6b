/*
 * Records, per thread, which translation tags were read on pages grouped by mandant, component and
 * page name, and lets callers query and persist that record. A watcher is bound to the current
 * thread by startWatching and found again by getInstanceByThread. addTagAccess builds the nested
 * mandant → component → page maps and returns the live list that callers append tag names to.
 * getSessionString flattens the maps into a delimited string, and getTagWatcherFromSessionValues
 * rebuilds a watcher from it through addTagAccess. hasTagAccessed treats "*" as a wildcard for
 * component or page, and static helpers load translation rows through BATranslations.
 */
package com.jalnenor.ecim.foundation.business.sbeanaccess;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbcommon.TranslationsDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.session.SessionIDProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Final with a private constructor, so instances come only from the static factory methods.
 */
public final class TagWatcher {
	// ----- constants --------------------------------
	private static final String PAGE_INFO_EMPTY = "[]";

	/**
	 * Component key of the placeholder entry that addTagAccess creates for each new mandant;
	 * hasTagAccessed reads it as "any component".
	 */
	private static final String COMMON_COMPONENT = "*";

	/**
	 * Page key of the placeholder entry that addTagAccess creates for each new component;
	 * hasTagAccessed reads it as "any page".
	 */
	private static final String COMMON_PAGE = "*";

	private static final int DEBUG_CHANNEL = 6;

	/**
	 * Innermost of the three session separators: "|" splits records, ";" splits fields in a
	 * record, and "," splits tag IDs. Stored values must not contain them, or
	 * fillFromSessionString splits them differently.
	 */
	public static final String SEPERATOR_SESSION_TAGINFO_ACCESS_IDS = ",";

	public static final String SEPERATOR_SESSION_TAGINFO_VALUES = ";";

	public static final String SEPERATOR_SESSION_TAGINFOS = "|";

	public static final String SESSION_ID_TAGWATCHER_CLIENT = "CLIENT_TAG_WATCHER_OBJ";

	public static final String SESSION_ID_TAGWATCHER_MAIN = "MAIN_TAG_WATCHER_OBJ";

	// ----- constants --------------------------------

	// ----- instance variable -------------------
	private final Map m_mapMandant = new Hashtable();

	/**
	 * Free-form page info carried through the session string; startWatching(String) sets it and
	 * startWatching() leaves it unchanged.
	 */
	private String m_strPageInfo = "";

	/**
	 * Maps each Thread to the watcher it started, shared by all threads. An entry stays until that
	 * thread calls stopWatching.
	 */
	private static final Map sm_mapWatcherInstances = new Hashtable();

	// ----- instance variable -------------------

	// ---------- Inner classes  ------------------------------
	public class TagInfo {
		private final String m_strPageName;

		private final String m_strComponent;

		private final String m_strMandant;

		/**
		 * Handed out by reference from getAccessedTagsList, so whatever callers add to that list
		 * is recorded here.
		 */
		private final List m_listAccessedTags = new ArrayList();

		public TagInfo(String pMandant, String pComponent, String pPageName) {
			m_strPageName = pPageName;
			m_strComponent = pComponent;
			m_strMandant = pMandant;
		}

		public String getComponent() {
			return m_strComponent;
		}

		public String getMandant() {
			return m_strMandant;
		}

		public String getPageName() {
			return m_strPageName;
		}

		public List getAccessedTagsList() {
			return m_listAccessedTags;
		}

		/**
		 * Example: mandant "M", component "C", page "P" and tags a, b give "M;C;P;a,b". With no
		 * tags the result ends in ";", which fillFromSessionString reads back as an empty list.
		 */
		public String toSessionString() {
			StringBuffer buffer = new StringBuffer();
			buffer.append(m_strMandant);
			buffer.append(SEPERATOR_SESSION_TAGINFO_VALUES);
			buffer.append(m_strComponent);
			buffer.append(SEPERATOR_SESSION_TAGINFO_VALUES);
			buffer.append(m_strPageName);
			buffer.append(SEPERATOR_SESSION_TAGINFO_VALUES);
			Iterator iter = m_listAccessedTags.iterator();
			while (iter.hasNext()) {
				buffer.append(iter.next());
				if (iter.hasNext()) {
					buffer.append(SEPERATOR_SESSION_TAGINFO_ACCESS_IDS);
				}
			}
			return buffer.toString();
		}

		/**
		 * Used in debug dumps; it leaves out the accessed tags.
		 */
		public String toString() {
			return "(m_strMandant=" + this.m_strMandant + ", m_strComponent=" + this.m_strComponent
					+ ", m_strPageName=" + this.m_strPageName + ")";
		}
	}

	// ---------- Inner classes  ------------------------------

	private TagWatcher() {

	}

	/**
	 * Adds a "Page" to the list of pages to be checked
	 */

	public synchronized List addTagAccess(String pMandant, String pComponent, String pPageName) {
		// as we need to backtrack we have to store even empty structure Items
		List listTagAccesses;
		// first check mandat
		Map mapComponent = (Map) m_mapMandant.get(pMandant);
		// Hashtable rejects null keys and values, so all three arguments must be non-null. For a
		// new mandant two placeholders are seeded. Example: addTagAccess("M","C","P") on an empty
		// watcher gives M → {"*": {"*": (M,*,*)}, "C": {"*": (M,C,*), "P": (M,C,P)}}.
		if (mapComponent == null) {
			mapComponent = new Hashtable();

			//Create new backtracking for COMMON_COMPONENTS first
			Map mapPageName = new Hashtable();
			mapPageName.put(COMMON_PAGE, new TagInfo(pMandant, COMMON_COMPONENT, COMMON_PAGE));
			mapComponent.put(COMMON_COMPONENT, mapPageName);

			//Create new backtracking for current COMPONENTS
			mapPageName = new Hashtable();
			mapPageName.put(COMMON_PAGE, new TagInfo(pMandant, pComponent, COMMON_PAGE));

			TagInfo info = new TagInfo(pMandant, pComponent, pPageName);
			listTagAccesses = info.getAccessedTagsList();
			mapPageName.put(pPageName, info);
			mapComponent.put(pComponent, mapPageName);

			m_mapMandant.put(pMandant, mapComponent);
		} else {
			// then check component
			Map mapPageName = (Map) mapComponent.get(pComponent);
			// Known mandant, new component: only that component's "*" page placeholder is added
			// before the page itself.
			if (mapPageName == null) {

				//Create new backtracking for COMMON_PAGES first
				mapPageName = new Hashtable();
				mapPageName.put(COMMON_PAGE, new TagInfo(pMandant, pComponent, COMMON_PAGE));

				TagInfo info = new TagInfo(pMandant, pComponent, pPageName);
				listTagAccesses = info.getAccessedTagsList();
				mapPageName.put(pPageName, info);
				mapComponent.put(pComponent, mapPageName);

			} else {
				// Known component: the page entry is replaced by a fresh empty TagInfo, so tags
				// recorded earlier for the same page are dropped.
				TagInfo info = new TagInfo(pMandant, pComponent, pPageName);
				listTagAccesses = info.getAccessedTagsList();
				mapPageName.put(pPageName, info);
			}
		}
		Dbg.get().println(DEBUG_CHANNEL, this, null,
				"addTags(" + pMandant + "/" + pComponent + "/" + pPageName + ")");
		// Returns the new TagInfo's list, which callers fill with the tag names they read.
		return listTagAccesses;
	}

	/**
	 * Returns a new watcher that is not bound to any thread. A null or empty string gives an empty
	 * watcher with page info "".
	 */
	public synchronized static TagWatcher getTagWatcherFromSessionValues(String strTagWatcherSession) {
		TagWatcher retTagWatcher = new TagWatcher();
		if (strTagWatcherSession != null && strTagWatcherSession.length() > 0) {
			retTagWatcher.fillFromSessionString(strTagWatcherSession);
		}
		return retTagWatcher;
	}

	/**
	 * The watcher stays unbound until startWatching is called on it.
	 */
	public synchronized static TagWatcher createNewTagWatcherInstance() {
		TagWatcher retTagWatcher = new TagWatcher();
		return retTagWatcher;
	}

	public void startWatching(String strPageInfo) {
		m_strPageInfo = strPageInfo;
		startWatching();
	}

	/**
	 * Replaces any watcher already bound to this thread. It also clears the hierarchy, so entries
	 * restored from a session string are lost once this runs.
	 */
	public void startWatching() {
		sm_mapWatcherInstances.put(Thread.currentThread(), this);
		m_mapMandant.clear();
	}

	/**
	 * Only unbinds the thread; the recorded hierarchy stays on the instance.
	 */
	public void stopWatching() {
		sm_mapWatcherInstances.remove(Thread.currentThread());
	}

	/**
	 * Format is pageInfo|record|record|…, with every record followed by "|", placeholder records
	 * included. Record order follows Hashtable iteration and is not fixed.
	 */
	public String getSessionString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(getPageInfo().length() > 0 ? getPageInfo() : PAGE_INFO_EMPTY);
		buffer.append(SEPERATOR_SESSION_TAGINFOS);
		Collection listMandant = m_mapMandant.values();
		Iterator iterMandant = listMandant.iterator();
		while (iterMandant.hasNext()) {
			Map mapComponent = (Map) iterMandant.next();
			Collection listComponent = mapComponent.values();
			Iterator iterComponent = listComponent.iterator();
			while (iterComponent.hasNext()) {
				Map mapPage = (Map) iterComponent.next();
				Collection listPage = mapPage.values();
				Iterator iterPage = listPage.iterator();
				while (iterPage.hasNext()) {
					TagInfo info = (TagInfo) iterPage.next();
					buffer.append(info.toSessionString());
					buffer.append(SEPERATOR_SESSION_TAGINFOS);
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * The first "|" token is the page info. Each later record is replayed through addTagAccess,
	 * and its tag IDs are added to the returned list. Placeholder records overwrite the
	 * auto-seeded placeholders with their stored tags.
	 */
	private void fillFromSessionString(String strValues) {
		StringTokenizer tokenTagInfos = new StringTokenizer(strValues, SEPERATOR_SESSION_TAGINFOS);
		if (tokenTagInfos.hasMoreTokens()) {
			m_strPageInfo = tokenTagInfos.nextToken();
			if (PAGE_INFO_EMPTY.equals(m_strPageInfo)) {
				m_strPageInfo = "";
			}
		}
		while (tokenTagInfos.hasMoreTokens()) {
			String strTagInfo = tokenTagInfos.nextToken();
			StringTokenizer tokenTagValues = new StringTokenizer(strTagInfo, SEPERATOR_SESSION_TAGINFO_VALUES);
			// Records with fewer than three fields are skipped. Because empty tokens are dropped,
			// a record with an empty field shifts the fields that follow it.
			if (tokenTagValues.countTokens() >= 3) {
				String strMandat = tokenTagValues.nextToken();
				String strComponent = tokenTagValues.nextToken();
				String strPage = tokenTagValues.nextToken();
				List listAccessIDs = addTagAccess(strMandat, strComponent, strPage);
				if (tokenTagValues.hasMoreTokens()) {
					String strAccessIDs = tokenTagValues.nextToken();
					StringTokenizer tokenAccessIDs = new StringTokenizer(strAccessIDs,
							SEPERATOR_SESSION_TAGINFO_ACCESS_IDS);
					while (tokenAccessIDs.hasMoreTokens()) {
						String strAccessID = tokenAccessIDs.nextToken();
						listAccessIDs.add(strAccessID);
					}
				}
			}
		}
	}

	/**
	 * Returns null when the current thread has no bound watcher.
	 */
	public synchronized static TagWatcher getInstanceByThread() {
		return (TagWatcher) sm_mapWatcherInstances.get(Thread.currentThread());
	}

	/**
	 * Three modes. Component "*" searches every page of every component of the mandant, and the
	 * page argument is only null-checked. Page "*" searches every page of the given component.
	 * Otherwise one exact TagInfo is checked. Null arguments or unknown keys give false.
	 */
	public boolean hasTagAccessed(String strTagName, String strMandant, String strComponent, String strPage) {
		boolean fTagAccessed = false;
		try {
			if (strMandant != null && strComponent != null && strPage != null) {
				if (strComponent.equals(COMMON_COMPONENT)) {
					// Check all components for mandate
					Map mapComponent = (Map) m_mapMandant.get(strMandant);
					TagInfo info;
					if (mapComponent != null) {
						Collection listComponent = mapComponent.values();
						Iterator iterComponent = listComponent.iterator();
						// Both loops stop at the first TagInfo whose list contains the tag.
						while (iterComponent.hasNext() && fTagAccessed == false) {
							Map mapPage = (Map) iterComponent.next();
							Collection listPage = mapPage.values();
							Iterator iterPage = listPage.iterator();
							while (iterPage.hasNext() && fTagAccessed == false) {
								info = (TagInfo) iterPage.next();
								fTagAccessed = info.getAccessedTagsList().contains(strTagName);
							}
						}
					}
				} else if (strPage.equals(COMMON_PAGE)) {
					// Check all Pages for mandate2component
					Map mapComponent = (Map) m_mapMandant.get(strMandant);
					TagInfo info;
					if (mapComponent != null) {
						Map mapPage = (Map) mapComponent.get(strComponent);
						if (mapPage != null) {
							Collection listPage = mapPage.values();
							Iterator iterPage = listPage.iterator();
							while (iterPage.hasNext() && fTagAccessed == false) {
								info = (TagInfo) iterPage.next();
								fTagAccessed = info.getAccessedTagsList().contains(strTagName);
							}
						}
					}
				} else {
					// else check for exact access
					TagInfo info = getTagInfo(strMandant, strComponent, strPage);
					if (info != null) {
						fTagAccessed = info.getAccessedTagsList().contains(strTagName);
					}
				}
			}
		} catch (Exception e) {
			new NestingException("ClassCastException for hasTagAccessed (" + strTagName + ", " + strMandant + ", "
					+ strComponent + ", " + strPage + ")", e);
		}
		return fTagAccessed;
	}

	//Get all Mandate for which there has been access
	public String[] getMandants() {
		// Returns an empty array when nothing has been recorded; key order is not fixed.
		String[] strMandants = new String[0];
		Set setMandant = m_mapMandant.keySet();
		if (setMandant != null) {
			strMandants = (String[]) setMandant.toArray(new String[setMandant.size()]);
		}
		return strMandants;
	}

	// Get all components for a mandate for which there has been access
	public String[] getComponents(String strMandant) {
		// The result includes the "*" placeholder component, and it is empty for a null or unknown
		// mandant.
		String[] strComponents = new String[0];
		if (strMandant != null) {
			Map mapComponent = (Map) m_mapMandant.get(strMandant);
			if (mapComponent != null) {
				Set setComponent = mapComponent.keySet();
				if (setComponent != null) {
					strComponents = (String[]) setComponent.toArray(new String[setComponent.size()]);
				}
			}
		}
		return strComponents;
	}

	//Get all Pages within a mandate and component for which there has been access
	public String[] getPageNames(String strMandant, String strComponent) {
		// The result includes the "*" placeholder page.
		String[] strPageNames = new String[0];
		if (strMandant != null && strComponent != null) {
			Map mapComponent = (Map) m_mapMandant.get(strMandant);
			if (mapComponent != null) {
				Map mapPageName = (Map) mapComponent.get(strComponent);
				if (mapPageName != null) {
					Set setPageName = mapPageName.keySet();
					if (setPageName != null) {
						strPageNames = (String[]) setPageName.toArray(new String[setPageName.size()]);
					}
				}
			}
		}
		return strPageNames;
	}

	/**
	 * Exact lookup; passing "*" as component or page returns the matching placeholder entry.
	 */
	public TagWatcher.TagInfo getTagInfo(String strMandant, String strComponent, String strPageName) {
		TagWatcher.TagInfo info = null;
		if (strMandant != null && strComponent != null && strPageName != null) {
			Map mapComponent = (Map) m_mapMandant.get(strMandant);
			if (mapComponent != null) {
				Map mapPageName = (Map) mapComponent.get(strComponent);
				if (mapPageName != null) {
					info = (TagInfo) mapPageName.get(strPageName);
				}
			}
		}
		return info;
	}

	/**
	 * Guards against a null page info, so callers such as getSessionString can call length()
	 * directly.
	 */
	public String getPageInfo() {
		return m_strPageInfo != null ? m_strPageInfo : "";
	}

	/**
	 * A BATranslationsException is printed and an empty array is returned, as it is for a null
	 * TagInfo.
	 */
	private static TranslationsDC[] getTranslationsDC(TagWatcher.TagInfo pTagInfo, Locale locale) {
		List listTranslations = new ArrayList();
		if (pTagInfo != null) {
			try {
				listTranslations = BATranslations.getTagContent(pTagInfo.getMandant(), pTagInfo.getComponent(),
						pTagInfo.getPageName(), null, locale);
			}
			catch (BATranslationsException e) {
				e.printStackTrace();
			}
		}
		return (TranslationsDC[]) listTranslations.toArray(new TranslationsDC[listTranslations.size()]);
	}

	/**
	 * Cuts the translations into rows of listLocales.size() entries and keeps only entries whose
	 * locale string is in usedLocales. Example: with 7 entries and 3 locales, rows start at i=0
	 * and i=3; at i=6 the test 6 < 7-3+1 fails, so the 7th entry is left out. No rows are built
	 * when the locale list is empty.
	 */
	public static List getRowArrayTranslationsDC(TagWatcher.TagInfo pTagInfo, List usedLocales, Locale locale) {
		List listRows = new ArrayList();
		if (pTagInfo != null) {
			try {
				TranslationsDC[] array_tdc = getTranslationsDC(pTagInfo, locale);
				List listLocales = BATranslations.getListOfUsedLocales();

				// put values in list rows; proof locale in listcolumns
				for (int i = 0; !listLocales.isEmpty() && i < (array_tdc.length - listLocales.size()) + 1;) {
					List listRow = new ArrayList();
					for (int l = 0; l < listLocales.size(); l++) {
						if (usedLocales.contains(array_tdc[i].getLocaleAsString())) {
							listRow.add(array_tdc[i]);
						}
						// Advances once per locale slot even when an entry is filtered out, so
						// each row covers a fixed block of the array.
						i++;
					}
					listRows.add(listRow); // liste der Zeilen
				}
			}
			catch (BATranslationsException e) {
				e.printStackTrace();
			}
		}
		return listRows;
	}

	/**
	 * Flattens all entries, placeholders included, in Hashtable iteration order.
	 */
	public TagWatcher.TagInfo[] getTagInfos() {
		List listTagInfo = new ArrayList();
		Set setMandant = m_mapMandant.keySet();
		Iterator iterMandant = setMandant.iterator();
		while (iterMandant.hasNext()) {
			Map mapComponent = (Map) m_mapMandant.get(iterMandant.next());
			Set setComponent = mapComponent.keySet();
			Iterator iterComponent = setComponent.iterator();
			while (iterComponent.hasNext()) {
				Map mapPageName = (Map) mapComponent.get(iterComponent.next());
				Set setPageName = mapPageName.keySet();
				Iterator iterPageName = setPageName.iterator();
				while (iterPageName.hasNext()) {
					TagInfo info = (TagInfo) mapPageName.get(iterPageName.next());
					if (info != null) {
						listTagInfo.add(info);
					}
				}
			}
		}
		return (TagWatcher.TagInfo[]) listTagInfo.toArray(new TagWatcher.TagInfo[listTagInfo.size()]);
	}

	/**
	 * Logs the names of the threads with bound watchers, then this watcher's hierarchy.
	 */
	public void dumpToLog() {
		Dbg.get().println(DEBUG_CHANNEL, TagWatcher.class, null, " TagWatcher Info");
		dumpInstanceMap();
		dumpTagHierarchyMap();
	}

	/**
	 * Returns null when the controller context has no SessionIDProvider.
	 */
	public static String getMainSessionID(ControllerContext controllerContext, RequestContext requestContext)
			throws ControllerException {
		String strMainSession = null; // MainSession
		//Get MainSession to access mainSession
		SessionIDProvider sessionIDProvider = controllerContext.getSessionIDProvider();
		if (sessionIDProvider != null) {
			strMainSession = sessionIDProvider.getSessionID(requestContext);
		}
		return strMainSession;
	}

	/**
	 * Lists the threads of every bound watcher, not just this one's.
	 */
	private static void dumpInstanceMap() {
		Dbg.get().println(DEBUG_CHANNEL, TagWatcher.class, null, " TagWatcher static Map :");
		StringBuffer strLog = new StringBuffer();
		Set instanceSet = sm_mapWatcherInstances.keySet();
		Iterator iter = instanceSet.iterator();
		while (iter.hasNext()) {
			Thread key = (Thread) iter.next();
			strLog.append("[");
			strLog.append(key.getName());
			strLog.append("],");
		}
		Dbg.get().println(DEBUG_CHANNEL, TagWatcher.class, null, strLog);
	}

	/**
	 * Indents by depth: "->" for mandant, "---->" for component, "------->" for page, followed by
	 * the TagInfo and its tags in brackets.
	 */
	private void dumpTagHierarchyMap() {
		Dbg.get().println(DEBUG_CHANNEL, TagWatcher.class, null, " TagWatcher Tag Translations Map :");
		StringBuffer strLog = new StringBuffer();
		Set setMandant = m_mapMandant.keySet();
		Iterator iterMandant = setMandant.iterator();
		while (iterMandant.hasNext()) {
			String strMandant = (String) iterMandant.next();
			strLog.append("->");
			strLog.append(strMandant);
			strLog.append("\n");
			Map mapComponent = (Map) m_mapMandant.get(strMandant);
			Set setComponent = mapComponent.keySet();
			Iterator iterComponent = setComponent.iterator();
			while (iterComponent.hasNext()) {
				String strComponent = (String) iterComponent.next();
				strLog.append("---->");
				strLog.append(strComponent);
				strLog.append("\n");
				Map mapPageName = (Map) mapComponent.get(strComponent);
				Set setPageName = mapPageName.keySet();
				Iterator iterPageName = setPageName.iterator();
				while (iterPageName.hasNext()) {
					String strPageName = (String) iterPageName.next();
					strLog.append("------->");
					strLog.append(strPageName);
					strLog.append("\n");
					TagInfo info = (TagInfo) mapPageName.get(strPageName);
					strLog.append(info);
					strLog.append("\n");
					strLog.append("--------");
					List listAccessed = info.getAccessedTagsList();
					Iterator iterAccessed = listAccessed.iterator();
					while (iterAccessed.hasNext()) {
						strLog.append("[");
						strLog.append(iterAccessed.next());
						strLog.append("]");
					}
				}
			}
		}
		Dbg.get().println(DEBUG_CHANNEL, TagWatcher.class, null, strLog);
	}

	/**
	 * Uses the same string that is stored in the session.
	 */
	public String toString() {
		return "TagWatcher: " + getSessionString();
	}
}
