package com.jalnenor.ecim.foundation.business.sbeans.tas;

import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.business.sbcommon.SBTasSingleton;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;

public class DBLockAlertTask extends GenericTask {

	/**
	 * From email address
	 */
	String cFrom = null;
	InternetAddress cFromAddress = null;

	/**
	 * The recipient(s) to whom the email shall be sent to
	 */
	String cAlert = null;
	Vector<InternetAddress> cAlertAddresses = null;

	/**
	 * The SMTP host that is used for sending
	 */
	String cSmtpHost = null;

	/**
	 * The Location of DBLockFiles
	 */
	String cDBLockFile = null;
	URL cDBLockUrl = null;

	/**
	 * Specific mail session properties
	 */
	Properties cSessionProps = null;
	Session cSession = null;

	/**
	 * Further values used in this task
	 */
	String cLockString = null;
	String cBlockString = null;
	String cInfoString = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask#initialize()
	 */
	public void initialize(Map pParameters) throws Exception {

		// The parameter map is read directly here, so these lookups bypass the parameter log and
		// the getter API of the base class.
		SBTasSingleton.logDbg2(this, "Initializing status DB-Lock alert task");

		cSmtpHost = (String) pParameters.get("smtphost");
		if (cSmtpHost == null) {
			SBTasSingleton.logDbg2(this, "Parameter \"smtphost\" was not initialized");
			throw new Exception("Parameter \"smtphost\" was not initialized");
		}

		cAlert = (String) pParameters.get("alert");
		if (cAlert != null) {
			// get recipient email address
			try {
				cAlertAddresses = new Vector<InternetAddress>();
				// Recipients may be separated by comma, space or semicolon; empty tokens between
				// repeated separators are skipped.
				StringTokenizer bSTok = new StringTokenizer(cAlert, ", ;");
				while (bSTok.hasMoreTokens()) {
					cAlertAddresses.addElement(new InternetAddress(bSTok.nextToken()));
				}
			} catch (Exception ex) {
				SBTasSingleton.logDbg2(this, "Parameter \"alert\" is no valid email address: " + cAlert);
				throw new Exception("Parameter \"alert\" is no valid email address: " + cAlert);
			}
		}

		cDBLockFile = (String) pParameters.get("dblockfile");
		if (cDBLockFile != null) {
			// set the DBLockAlertUrl
			try {
				// The lock file is fetched over HTTP in execute, which casts the connection to
				// HttpURLConnection, so the URL needs an http or https scheme.
				cDBLockUrl = new URL(cDBLockFile);
			} catch (Exception ex) {
				SBTasSingleton.logDbg2(this, "Parameter \"dblockfile\" is invalid: " + cDBLockFile);
				throw new Exception("Parameter \"dblockfile\"  is invalid: " + cDBLockFile);
			}
		} else {
			SBTasSingleton.logDbg2(this, "Parameter \"dblockfile\" was not initialized");
			throw new Exception("Parameter \"dblockfile\"  not initialized");
		}

		cFrom = (String) pParameters.get("from");
		// The sender is optional. When it is absent, cFrom stays null and is passed to the mail
		// sender as it is.
		if (cFrom != null) {
			// get from email address
			try {
				cFromAddress = new InternetAddress(cFrom);
			} catch (Exception ex) {
				SBTasSingleton.logDbg2(this, "Parameter \"from\" is no valid email address: " + cFrom);
				throw new Exception("Parameter \"from\" is no valid email address: " + cFrom);
			}
		}

		cLockString = (String) pParameters.get("lockstring");
		if (cLockString == null) {
			SBTasSingleton.logDbg2(this, "Parameter \"lockstring\" could not be initialized");
			throw new Exception("Parameter \"lockstring\" could not be initialized");
		}

		cBlockString = (String) pParameters.get("blockstring");
		if (cBlockString == null) {
			SBTasSingleton.logDbg2(this, "Parameter \"blockstring\" could not be initialized");
			throw new Exception("Parameter \"blockstring\" could not be initialized");
		}

		cInfoString = (String) pParameters.get("infostring");
		if (cInfoString == null) {
			SBTasSingleton.logDbg2(this, "Parameter \"infostring\" could not be initialized");
			throw new Exception("Parameter \"infostring\" could not be initialized");
		}

		// Everything got successfully initialized
		SBTasSingleton.logDbg2(this, "Initialization of DB-lock alert task complete.");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask#execute()
	 */
	public void execute() throws Exception {
		// Any failure while fetching the lock file sets mErrorOccured, which skips both checks, so
		// no mail is sent for that run.
		boolean mErrorOccured = false;
		String mLockFileContent = null;
		StringBuffer mResponse = new StringBuffer();
		try {
			SBTasSingleton.logDbg2(this, "Trying to get DB-lock files");

			// Get the Connection to a HTTP Locator
			HttpURLConnection bDBLockConnect = (HttpURLConnection) cDBLockUrl.openConnection();
			// Disables caching so that each run reads the current lock file instead of a stale
			// copy.
			bDBLockConnect.setUseCaches(false);

			InputStream bIS = bDBLockConnect.getInputStream();
			InputStreamReader bSR = new InputStreamReader(bIS);
			BufferedReader bResponseStream = new BufferedReader(bSR);
			String bLine = null;
			for (bLine = bResponseStream.readLine(); bLine != null; bLine = bResponseStream.readLine()) {
				mResponse.append(bLine + "\n");
			}
			bIS.close();
			bDBLockConnect.disconnect();

			mLockFileContent = mResponse.toString();
		} catch (Exception ex) {
			mErrorOccured = true;
			SBTasSingleton.logDbg1(this, "DB lock alert task failed with exception: " + ex.getMessage());
		}

		// Analyze lock file content and inform alerter if lock string found in DB lock file or blocks are
		// hanging around
		// create subject line:
		// 47 locks and 18 blocks found. <info string>
		String mMailSubject = "";

		// Are there locks in the DBLockFile?
		if ((!mErrorOccured) && (mLockFileContent.indexOf(cLockString) >= 0)) {
			// Extract alert info line
			StringTokenizer bSTOK = new StringTokenizer(mLockFileContent, "\n");
			// Since the whole content is known to contain the lock string, some line contains it
			// too, unless the string itself spans a newline; this loop relies on that.
			boolean bLineFound = false;
			String bLine = null;
			int bIDX = -1;
			while (!bLineFound) {
				bLine = bSTOK.nextToken();
				bIDX = bLine.indexOf(cLockString);
				if (bIDX >= 0) {
					// End of alert info found. Set flag and dismiss read operation.
					bLineFound = true;

				}
			}
			// Extract the count string: the word left of the lock string
			mMailSubject += bLine.substring(bLine.lastIndexOf(' ', bIDX - 2) + 1, bIDX - 1) + " locks";
		}

		// Are there blocks in the DBLockFile?
		if ((!mErrorOccured) && (mLockFileContent.indexOf(cBlockString) >= 0)) {
			// Extract block info line
			StringTokenizer bSTOK = new StringTokenizer(mLockFileContent, "\n");
			// The same line search as for locks; a match that spans a newline would make nextToken
			// throw once the lines run out.
			boolean bLineFound = false;
			String bLine = null;
			int bIDX = -1;
			while (!bLineFound) {
				bLine = bSTOK.nextToken();
				bIDX = bLine.indexOf(cBlockString);
				if (bIDX >= 0) {
					// End of block info found. Set flag and dismiss read operation.
					bLineFound = true;
				}
			}
			// Extract the count string: the word left of the block string
			if (mMailSubject.compareTo("") != 0) {
				mMailSubject += " and ";
			}
			// Takes the word that ends two characters before the match. For example, in "x 47
			// locks detected..." with the match at index 5, lastIndexOf(' ', 3) is 1, so
			// substring(2, 4) gives "47".
			mMailSubject += bLine.substring(bLine.lastIndexOf(' ', bIDX - 2) + 1, bIDX - 1) + " blocks";
		}

		// mail subject ok?
		if (mMailSubject.compareTo("") != 0) {
			// yes, add info string to the mailsubject
			mMailSubject += " found. " + cInfoString;
			// Mail goes only to the alert recipients; when "alert" was not configured,
			// cAlertAddresses is null and sendMail only logs the failure.
			sendMail(cAlertAddresses, mMailSubject, "bla");
		}
	}

	protected void sendMail(Vector<InternetAddress> pTo, String pSubject, String pBody) {
		try {
			// Every failure, including a null recipient list, is caught and only logged, so a
			// failed mail never fails the task.
			String[] bTo = new String[pTo.size()];
			for (int i = 0; i < bTo.length; i++) {
				bTo[i] = pTo.get(i).getAddress();
			}
			SendMail.get().send(cFrom, bTo, pSubject, pBody, cSmtpHost);
		} catch (Exception ex) {
			SBTasSingleton.logDbg1(this, "Exception during email send operation. Message: " + ex.getMessage());
		}
	}

	/**
	 * main program for dummy tests
	 * 
	 * @param args
	 *            unused
	 */
	@SuppressWarnings("deprecation")
	public static void main(String[] args) throws Exception {
		Map parms = new HashMap();

		parms.put("smtphost", "smtp.example");
		parms.put("from", "sender@mail.example");
		parms.put("alert", "01500000001@SMS,01500000002@SMS");
		parms.put("dblockfile", "http://logs.example:12000/bosl_logs/chain-logs/Chain-LOCKS-Run.log");
		parms.put("lockstring", "locks detected being older than 60 minutes!");
		parms.put("blockstring", "blocking locks detected being older than 10 minutes!");
		parms.put("infostring", "Details: http://logs.example:12000/bosl_logs/chain-logs/Check-Blocks.log, Check-Locks.log and Chain-LOCKS-Run.log");

		DBLockAlertTask smt = new DBLockAlertTask();

		smt.initialize(parms);
		smt.execute();
	}
}
