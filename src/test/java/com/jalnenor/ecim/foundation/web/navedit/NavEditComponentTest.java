/*
 * Drives the navigation editor through WebApp against the database. Setup deletes leftover rows,
 * inserts two rows for component "netest" (990201 as "root" and 990202 as "other") and opens the
 * session "ne-admin". Cleanup deletes every row of "netest" and "nenew" and runs both before and
 * after the class. Each event is posted from lastPage, which carries over the hidden fields of the
 * previous response. A test therefore first loads init-navigation to seed lastPage before it sends
 * events. Both tests change the shared rows: one deletes and restores 990202, the other deletes
 * the root 990201.
 */
package com.jalnenor.ecim.foundation.web.navedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.web.test.WebApp;

/** The navigation editor through the controller: add a component, add, change, move and delete items. */
public class NavEditComponentTest {

	/**
	 * Names the form class the controller binds the posted fields to; it is added to every event.
	 */
	private static final String FORM = "&controller_page_formdc_type=com.jalnenor.ecim.foundation.web.navedit.business.NavMaintenanceFormDC";

	@BeforeClass
	public static void prepare() throws Exception {
		// Clears rows left over under these components, so the inserts with fixed object ids
		// cannot collide.
		cleanUp();
		// Groups are stored between pipes, with a leading and a trailing one, e.g.
		// '|admin|user|guest|'.
		DbTestSupport.exec("INSERT INTO cmn.navigation (object_id, nav_component, nav_context, position, groups) "
				+ "VALUES (990201, 'netest', 'root', 0, '|admin|user|guest|')",
				"INSERT INTO cmn.navigation (object_id, nav_component, nav_context, position, groups) "
				+ "VALUES (990202, 'netest', 'other', 1, '|admin|')");
		// Creates session "ne-admin" with Locale.UK and profile "admin"; every event below posts
		// under it.
		WebApp.createSession("/editnav", "ne-admin", Locale.UK, "admin", "jdoe");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		DbTestSupport.exec("DELETE FROM cmn.navigation WHERE nav_component IN ('netest', 'nenew')");
	}

	/**
	 * Static, so it is shared by both tests and holds the last page any of them received.
	 */
	private static String lastPage = "";

	/** Posts an event from the last page shown, with the hidden fields its form carries. */
	private static String event(String state, String event, String more) throws Exception {
		// Every event carries navComponent=netest and FORM, with the caller's fields appended
		// after them.
		lastPage = WebApp.event("/editnav", "ne-admin", "components/navedit/jsp/NAV", state, event, lastPage, "&navComponent=netest" + FORM + more);
		return lastPage;
	}

	/**
	 * Gives -1 when no row has that context.
	 */
	private static long itemId(String context) throws Exception {
		String id = DbTestSupport.string("SELECT object_id FROM cmn.navigation WHERE nav_component = 'netest' AND nav_context = ?", context);
		return id == null ? -1 : Long.parseLong(id);
	}

	@Test
	public void backUpLoadAndTransferTheNavigation() throws Exception {
		lastPage = WebApp.get("/editnav/init-navigation?sessionId=ne-admin&navComponent=netest");
		// LoadFromFile without a file name must be refused.
		String page = event("init", "LoadFromFile", "&destination=0");
		assertTrue(page, page.contains("Illegal Destination filespec"));

		lastPage = WebApp.get("/editnav/init-navigation?sessionId=ne-admin&navComponent=netest");
		// The backup names listed after Reload, compared with those after BackupToFile, leave
		// exactly the new backup once removeAll drops the old ones.
		Set<String> before = WebApp.backups(event("init", "Reload", "&destination=0"));
		Set<String> after = WebApp.backups(event("init", "BackupToFile", "&destination=0"));
		after.removeAll(before);
		assertEquals(1, after.size());

		// Removing 990202 and then loading the backup brings it back: id 990202, empty column,
		// position 1, context "other".
		DbTestSupport.exec("DELETE FROM cmn.navigation WHERE object_id = 990202");
		page = event("init", "LoadFromFile", "&destination=0&filenameup=" + after.iterator().next());
		assertTrue(page, page.contains("<td>990202</td><td></td><td>1</td><td>other</td>"));
		// The transfer page must still list the restored row.
		page = event("init", "TransferGeneric", "&transferId=0");
		assertTrue(page, page.contains("<td>990202</td><td></td><td>1</td><td>other</td>"));
	}

	@Test
	public void editTheNavigationOfAComponent() throws Exception {
		String page = lastPage = WebApp.get("/editnav/init-navigation?sessionId=ne-admin&navComponent=netest");
		assertTrue(page, page.contains("<h1>Navigation editor</h1>"));
		assertTrue(page, page.contains("<option value=\"netest\" selected>netest</option>"));
		assertTrue(page, page.contains("<td>990201</td><td></td><td>0</td><td>root</td>"));

		// a new component gets a root item; an existing one is refused
		page = event("init", "addComponent", "&NewComponent=nenew");
		// The new component "nenew" gets exactly one "root" row.
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE nav_component = 'nenew' AND nav_context = 'root'"));
		page = event("init", "addComponent", "&NewComponent=netest");
		// Adding an existing component gives the ComponentExists error.
		assertTrue(page, page.contains("<p class=\"error\">newComponentFieldFormatError: [ComponentExists]</p>"));

		// chFilter moves the form into the "change" state that the edit events below post from.
		page = event("init", "chFilter", "");
		assertTrue(page, page.contains("name=\"controller_page_context_state\" value=\"change\""));

		// add an item under the root
		page = event("change", "add", "&NavComponent=netest&Context=home&Tag=Home&Link=/home&ParentID=990201&Position=1&admin=on");
		long id = itemId("home");
		assertTrue(page, id > 0);
		// Only admin=on was sent, so groups is '|admin|'; the change below adds user=on and gives
		// '|admin|user|'.
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE object_id = ?"
				+ " AND parent_id = 990201 AND position = 1 AND groups = '|admin|' AND link = '/home'", id));

		// change its link and move it below the other item
		page = event("change", "change", "&ObjectID=" + id + "&NavComponent=netest&Context=home&Tag=Home&Link=/start&ParentID=990202&Position=7&admin=on&user=on");
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE object_id = ?"
				+ " AND parent_id = 990202 AND position = 7 AND groups = '|admin|user|' AND link = '/start'", id));

		// an illegal position is refused and nothing is stored
		page = event("change", "change", "&ObjectID=" + id + "&NavComponent=netest&Context=home&Position=1000");
		assertTrue(page, page.contains("<p class=\"error\">positionFieldFormatError: [NumberOutOfRange]</p>"));
		page = event("change", "change", "&ObjectID=" + id + "&NavComponent=netest&Context=home&Position=");
		assertTrue(page, page.contains("<p class=\"error\">positionFieldFormatError: [IllegalPosition]</p>"));
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE object_id = ? AND position = 7", id));

		// copy the other item's subtree (it and home) below the root
		page = event("change", "copySubTree", "&NavComponent=netest&CopySubTreeID=990202&PasteSubTreeID=990201");
		// The copy appends "_COPY" to each context: "home" under "other" becomes "home_COPY" under
		// "other_COPY", whose parent is the root 990201.
		assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation c JOIN cmn.navigation p ON p.object_id = c.parent_id"
				+ " WHERE c.nav_context = 'home_COPY' AND p.nav_context = 'other_COPY' AND p.parent_id = 990201"));

		// The delete event takes "objectID" with a lower-case o, unlike ObjectID in the change
		// events.
		page = event("change", "delete", "&objectID=" + id);
		assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE object_id = ?", id));
		assertTrue(page, page.contains("<h1>Navigation editor</h1>"));

		// the page offers the component's root for deletion
		assertTrue(page, page.contains("<select name=\"RootID\"><option value=\"990201\">990201 root</option>"));
		// Deleting the root returns the form to the "init" state.
		page = event("change", "deleteRoot", "&objectID=990201");
		assertEquals(0, DbTestSupport.count("SELECT COUNT(*) FROM cmn.navigation WHERE object_id = 990201"));
		assertTrue(page, page.contains("name=\"controller_page_context_state\" value=\"init\""));
	}
}
