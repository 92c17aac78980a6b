/*
 * Runs console tool pages that reach outside resources: a GreenMail SMTP server, the local
 * database through DbTestSupport, and files in the working tree and the temp directory. Rows a
 * test needs are inserted after deleting any left over under the same key, and are deleted again
 * in finally. The user management tests first wait for the OTUserManagementN singleton, which the
 * configuration's init thread starts. The translation test posts the cross-site-scripting check
 * value plainly and encoded, and checks whether the posted text is stored as sent or decoded
 * first.
 */
package com.jalnenor.ecim.foundation.web.supportconsole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.dbx.DbTestSupport;
import com.jalnenor.ecim.foundation.web.usermanagementN.OTUserManagementN;

/** Console tool pages, each reached from the menu after the support login. */
public class SupportConsoleToolPagesTest {

	private final SupportConsoleClient client = new SupportConsoleClient();

	@Test
	public void sendTestMailThroughALocalSmtpServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back after start and given to the
		// page as SERVER.
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp"));
		mail.start();
		int port = mail.getSmtp().getPort();
		// Deleting first keeps a row left by an aborted run from giving the CWID twice.
		DbTestSupport.exec("DELETE FROM cmn.cwid_details WHERE cwid = 'SCMAIL'", "INSERT INTO cmn.cwid_details (object_id, cwid, firstname, lastname, "
				+ "internetaddress, is_deleted) VALUES (nextval('cmn.fdt_oid_seq'), 'SCMAIL', 'Mia', 'Mailer', 'mia.mailer@example.org', 0)");
		try {
			// the recipient is a CWID: the mail goes to the person's address
			String page = client.page("FdtSupportConsoleSendMailTestPageRendererHTML", "FROM", "console@example.org", "TO", "SCMAIL",
					"SUBJ", "console test", "BODY", "hello from the support console", "SERVER", "127.0.0.1:" + port);
			assertFalse(page, page.contains("Failed to send the mail"));
			MimeMessage[] got = mail.getReceivedMessages();
			// Exactly one message arrived at the local server.
			assertEquals(1, got.length);
			assertEquals("console test", got[0].getSubject());
			// The recipient is the address of the inserted row, which shows that TO was resolved
			// from the CWID.
			assertEquals("mia.mailer@example.org", got[0].getAllRecipients()[0].toString());
			assertTrue(String.valueOf(got[0].getContent()).contains("hello from the support console"));
		} finally {
			// Stops the server and removes the row even when an assertion failed.
			mail.stop();
			DbTestSupport.exec("DELETE FROM cmn.cwid_details WHERE cwid = 'SCMAIL'");
		}
	}

	@Test
	public void templateTestRunsTheExpandedTemplateAsSqlOnTheLocalDb() throws Exception {
		// The template holds the placeholders [CMN] and [MOD]. MOD is given as the pair
		// tempName-0/tempVal-0, and the expected SQL shows [CMN] expanded to cmn.
		String page = client.page("FdtSupportConsoleTemplateTestPageRendererHTML",
				"template", "SELECT module, version, subversion FROM [CMN].versions WHERE module = '[MOD]'",
				"tempName-0", "MOD", "tempVal-0", "Foundation", "execAsSQL", "on", "fldObjectServer", "console", "exec", "Expand Template");
		assertTrue(page, page.contains("SELECT module, version, subversion FROM cmn.versions WHERE module = 'Foundation'"));
		assertTrue(page, page.contains("Foundation"));
		// The Foundation row of cmn.versions is expected to contain 57.
		assertTrue(page, page.contains("57"));
	}

	@Test
	public void alterScriptPreparation() throws Exception {
		String page = client.page("FdtSupportConsoleAlterScriptRendererHTML", "XSiteScrCheck", "<>&lt;");
		// Non-breaking spaces in the page are turned into plain ones before matching the step
		// summary for 1.57 to 1.58.
		assertTrue(page, page.replace('\u00A0', ' ').contains("1.57 - 1.58: 1 steps"));
		String prepared = client.page("FdtSupportConsoleAlterScriptRendererHTML", "XSiteScrCheck", "<>&lt;",
				"exScript", "src/main/resources/alterscripts/Foundation.alter.sql", "startVer", "1.57", "exec", "exec");
		// With a script path inside the working tree and start version 1.57, the prepared script
		// holds that step's statements and its start marker.
		assertTrue(prepared, prepared.contains("ALTER TABLE"));
		assertTrue(prepared, prepared.contains("-- Start Alter Step: 1.57"));
	}

	@Test
	public void alterScriptOutsideTheWorkspaceIsNotRead() throws Exception {
		// A temp file lies outside the working tree, so the page must not read it even when given
		// its absolute path.
		File outside = File.createTempFile("outside", ".alter.sql");
		try {
			Files.write(outside.toPath(), "ALTER TABLE XXX_FDT.OUTSIDE ADD REMARK VARCHAR(200);\n".getBytes("UTF-8"));
			String prepared = client.page("FdtSupportConsoleAlterScriptRendererHTML", "XSiteScrCheck", "<>&lt;",
					"exScript", outside.getAbsolutePath(), "exec", "exec");
			assertFalse(prepared, prepared.contains("XXX_FDT.OUTSIDE"));
			// Instead of the file's statements, the page reports it as not found.
			assertTrue(prepared, prepared.contains("-- file not found"));
		} finally {
			outside.delete();
		}
	}

	@Test
	public void dataCarrierCodeGenerator() throws Exception {
		String page = client.page("FdtSupportConsoleDCGGeneratorPageRendererHTML", "fldObjectServer", "console",
				"fldSqlString", "SELECT module, version FROM cmn.versions", "fldTable", "[CMN].versions", "fldName", "VersionRow",
				"fldDesc", "module versions", "fldClass", "VersionRowDC", "optPack", "com.example", "btnSubmit", "Generate");
		// The generated code names the requested class and contains the selected column.
		assertTrue(page, page.contains("VersionRowDC"));
		assertTrue(page, page.toLowerCase().contains("module"));
	}

	@Test
	public void userManagementNSearchKeySearchFindsACwidRow() throws Exception {
		// The menu offers the user management test page.
		assertTrue(client.login(SupportConsoleClient.SUPPORT_PASSWORD).contains(
				"submitSupportConsoleForm('CLASS:" + SupportConsoleClient.PKG + "FdtSupportConsoleUserManagementNTestPageRendererHTML')"));
		String insert = "INSERT INTO cmn.cwid_details (object_id, cwid, firstname, lastname, internetaddress, is_deleted) VALUES (nextval('cmn.fdt_oid_seq'), ";
		// Both rows have last name Consolewitz. SCUMN2's address contains "sina", but only
		// FIRSTNAME and LASTNAME are searched, so the key "consolewitz  SINA", with a double space
		// and mixed case, must match SCUMN1 alone.
		DbTestSupport.exec("DELETE FROM cmn.cwid_details WHERE cwid IN ('SCUMN1', 'SCUMN2')",
				insert + "'SCUMN1', 'Sina', 'Consolewitz', 'sina@example.org', 0)",
				insert + "'SCUMN2', 'Sven', 'Consolewitz', 'sina.consolewitz@example.org', 0)");
		try {
			awaitUserManagementN();
			String page = client.page("FdtSupportConsoleUserManagementNTestPageRendererHTML", "TEST_GUMS_SK", "Test GUMS SK search.",
					"SK", "consolewitz  SINA", "COL", "FIRSTNAME,LASTNAME");
			// Exactly one row matched.
			assertTrue(page, page.contains("of allover 1 row(s)"));
			assertTrue(page, page.contains("<TD>SCUMN1&nbsp;"));
			assertTrue(page, page.contains("<TD>sina@example.org&nbsp;"));
		} finally {
			// Removes both rows even when the search failed.
			DbTestSupport.exec("DELETE FROM cmn.cwid_details WHERE cwid IN ('SCUMN1', 'SCUMN2')");
		}
	}

	/** UMGMT_N, once the configuration's init thread (CMN.forceinit.singletons) has started it. */
	private static void awaitUserManagementN() throws Exception {
		// Loads the configuration, whose init thread starts the singleton.
		ConfigMap.get();
		// Polls at most 150 times with 100 ms pauses, about 15 seconds. The loop ends without an
		// error either way, so a late start shows up as a failure in the calling test.
		for (int i = 0; i < 150 && !Singleton.isInstanciated(OTUserManagementN.ID); i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void userManagementNTestRunsEveryStep() throws Exception {
		DbTestSupport.exec("DELETE FROM cmn.cwid_details WHERE cwid = 'IMWIF'", "INSERT INTO cmn.cwid_details (object_id, cwid, firstname, lastname, "
				+ "internetaddress, is_deleted) VALUES (nextval('cmn.fdt_oid_seq'), 'IMWIF', 'Ina', 'Wiff', 'ina.wiff@example.org', 0)");
		try {
			awaitUserManagementN();
			String page = client.page("FdtSupportConsoleUserManagementNTestPageRendererHTML", "TEST_SMALL", "Test w/o DC dumps.");
			// The page lists numbered steps, and this one is expected among them.
			assertTrue(page, page.contains("79 getCwidDetailsList"));
			// No step may report a failure or an exception.
			assertFalse(page, page.contains("FAIL") || page.contains("EXCEPTION"));
			assertTrue(page, page.contains("26 getResolvedObjectPermissionsByUser"));
		} finally {
			// Removes the row even when an assertion failed.
			DbTestSupport.exec("DELETE FROM cmn.cwid_details WHERE cwid = 'IMWIF'");
		}
	}

	@Test
	public void base64EncodeAndDecode() throws Exception {
		String enc = client.page("FdtSupportConsoleBase64TestPageRendererHTML", "TXT", "support console", "EXEC", "Encode");
		assertTrue(enc, enc.contains("c3VwcG9ydCBjb25zb2xl"));
		// The encoded text from the first call is posted back and must decode to the original
		// words.
		String dec = client.page("FdtSupportConsoleBase64TestPageRendererHTML", "TXT", "c3VwcG9ydCBjb25zb2xl", "EXEC", "Decode");
		assertTrue(dec, dec.contains("support console"));
	}

	@Test
	public void displayTextsAndJavaTimezones() throws Exception {
		String texts = client.page("FdtSupportConsoleShowDisplayTextsPageRendererHTML");
		assertTrue(texts, texts.contains("Show all (active) DisplayTexts"));
		String zones = client.page("FdtSupportConsoleJavaTimezonesPageRendererHTML");
		assertTrue(zones, zones.contains("Java Timezones</H2>"));
		// A standard zone ID that every Java runtime lists.
		assertTrue(zones, zones.contains("Europe/Berlin"));
	}

	@Test
	public void translationPageOffersTheActiveLanguages() throws Exception {
		String page = client.page("FdtSupportConsoleTranslationMaintenancePageRendererHTML", "getMand", "FDT");
		assertFalse(page, page.contains("No Locales set"));
		// Both languages are offered as options for mandant FDT.
		assertTrue(page, page.contains("<OPTION value=\"de\" >de</OPTION>") && page.contains("<OPTION value=\"fr\" >fr</OPTION>"));
	}

	@Test
	public void editTranslationsWithTheXssCheckValueAndShowThem() throws Exception {
		// The row gets a fixed object_id so that a later check can address it directly.
		DbTestSupport.exec("DELETE FROM cmn.translations WHERE mandant = 'SCTEST'",
				"INSERT INTO cmn.translations (object_id, mandant, component, jsp_name, tag_name, language_code, tag_value) "
						+ "VALUES (990001, 'SCTEST', 'console', 'start', 'greeting', 'en', 'Hello')");
		try {
			// the check value came back unchanged: the value is taken as posted
			String added = client.page("FdtSupportConsoleTranslationMaintenancePageRendererHTML", "XSiteScrCheck", "<>&lt;",
					"getMand", "SCTEST", "getComp", "console", "getJSP", "start", "getLang", "en", "getTag", "farewell",
					"getMode", "edit", "exec", "do", "getNewTagValue", "Bye <b>all</b>", "getCWID", "LOCALADMIN");
			// The check value came back as posted, so the new tag is stored with its markup as
			// typed.
			assertTrue(added, added.contains("Added Tag"));
			// Exactly one row holds the raw value.
			assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.translations WHERE mandant = 'SCTEST' AND tag_name = 'farewell' AND tag_value = 'Bye <b>all</b>'"));
			// the added tag (country *) is found again: editing it changes that row
			String again = client.page("FdtSupportConsoleTranslationMaintenancePageRendererHTML", "XSiteScrCheck", "<>&lt;",
					"getMand", "SCTEST", "getComp", "console", "getJSP", "start", "getLang", "en", "getTag", "farewell",
					"getMode", "edit", "exec", "do", "getNewTagValue", "Bye", "getCWID", "LOCALADMIN");
			assertTrue(again, again.contains("Edited Tag"));
			// string_agg joins the values of every row with this tag. A result of just "Bye"
			// therefore shows that the first row was changed, not a second one added.
			assertEquals("Bye", DbTestSupport.string("SELECT string_agg(tag_value, ',') FROM cmn.translations WHERE mandant = ? AND tag_name = ?", "SCTEST", "farewell"));

			// the check value came back encoded: the posted value is decoded before it is stored
			String edited = client.page("FdtSupportConsoleTranslationMaintenancePageRendererHTML", "XSiteScrCheck", "&lt;&gt;&amp;lt;",
					"getMand", "SCTEST", "getComp", "console", "getJSP", "start", "getLang", "en", "getTag", "greeting",
					"getMode", "edit", "exec", "do", "getNewTagValue", "Hi &lt;i&gt;all&lt;/i&gt;", "getCWID", "LOCALADMIN");
			// With the check value posted encoded, the page reports cross-site-scripting handling
			// as active.
			assertTrue(edited, edited.contains("CrossSiteScripting is active"));
			assertTrue(edited, edited.contains("Edited Tag"));
			// The value posted as "Hi &lt;i&gt;all&lt;/i&gt;" is stored decoded as "Hi
			// <i>all</i>", in the row with the fixed id.
			assertEquals(1, DbTestSupport.count("SELECT COUNT(*) FROM cmn.translations WHERE object_id = 990001 AND tag_value = 'Hi <i>all</i>'"));

			String shown = client.page("FdtSupportConsoleShowTranslationsPageRendererHTML", "getMand", "SCTEST", "getComp", "console",
					"getJSP", "start", "getLang", "en", "exec", "Update");
			// The show page lists the tag added earlier.
			assertTrue(shown, shown.contains("farewell"));
		} finally {
			// Deleting by mandant removes both the inserted row and the added tag.
			DbTestSupport.exec("DELETE FROM cmn.translations WHERE mandant = 'SCTEST'");
		}
	}
}
