package com.jalnenor.ecim.foundation.web.usermanagement.ibaa;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.Debugger;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.StringTool;
import java.util.Map;

/**
 * Mails of the forgotten password and forgotten user id forms. Sender, subject and body come from
 * the config <code>lostPWD.mail.pwd</code> and <code>lostPWD.mail.userid</code> (keys sender,
 * subject, body); the body may hold the placeholders [USERID], [PASSWORD], [CWID], [LASTNAME] and
 * [FIRSTNAME].
 */
public class ForgottenPwdSendMail {

	/**
	 * pKeys and pValues are parallel. Any failure, including a missing sub-config, is logged and
	 * gives false, so callers must check the result.
	 */
	private static boolean send(String pSubConfig, String pEMail, String[] pKeys, String[] pValues) {
		try {
			Map mCfg = ConfigMap.get().getSubConfig("lostPWD", pSubConfig);
			String mBody = (String) mCfg.get("body");
			for (int i = 0; i < pKeys.length; i++) {
				// Only the keys passed are replaced; other placeholders in the body stay as
				// written. A null value becomes an empty string.
				mBody = StringTool.replace(mBody, "[" + pKeys[i] + "]", StringTool.nullToEmpty(pValues[i]));
			}
			SendMail.get().send((String) mCfg.get("sender"), pEMail, (String) mCfg.get("subject"), mBody);
			return true;
		}
		catch (Exception e) {
			// The log line holds the recipient address and the mail kind.
			Dbg.get().println(Debugger.ERROR, ForgottenPwdSendMail.class, null, "Mail " + pSubConfig + " to " + pEMail + " not sent: " + e);
			return false;
		}
	}

	/**
	 * Sends the new password of a user.
	 *
	 * @return true if the mail was handed to the mail server
	 */
	public static boolean sendPasswordEMail(String pEMail, String pUserID, String pNewPwd) {
		// Reads the sub-config lostPWD.mail.pwd.
		return send("mail.pwd", pEMail, new String[] { "USERID", "PASSWORD" }, new String[] { pUserID, pNewPwd });
	}

	/**
	 * Sends a user the user id (CWID) that belongs to the mail address.
	 *
	 * @return true if the mail was handed to the mail server
	 */
	public static boolean sendUserIDMail(String pEMail, String pCwid, String pLastName, String pFirstName) {
		// Reads the sub-config lostPWD.mail.userid; the three values fill [CWID], [LASTNAME] and
		// [FIRSTNAME].
		return send("mail.userid", pEMail, new String[] { "CWID", "LASTNAME", "FIRSTNAME" },
				new String[] { pCwid, pLastName, pFirstName });
	}
}
