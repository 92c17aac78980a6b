package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.ForgottenPwdSendMail;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;
import com.jalnenor.ianus.webservices.common.FormContent;

import java.util.Locale;
import java.util.Map;

/**
 * Implementation class of {@link FormContentProcessor}. Receives data submitted
 * via an IANUS HTML form and checks if the user exists in the database. 
 */
public class ForgottenUserProcessor extends AbstractFormContentProcessor
{
    /**
     * {@inheritDoc}.
     */
    public void initialize(Map parameters)
        throws Exception
    {
    }

    /**
     * Processes one form content. Searches the Database for the user matching the name and
     * email provided by the form and mails the user ID if sucessfull.
     * @param formContent
     *            The form content to process.
     * @throws FormContentProcessingException
     *             Should be thrown in case the content cannot be processed
     *             correctly.
     */
    public void process(FormContent formContent)
      throws FormContentProcessingException
    {
        // A null form content is ignored without any error.
        if (formContent != null)
        {
            Map params = formContent.getAttributes();
            String lastName = (String)params.get("lastName");
            String firstName = (String)params.get("firstName");
            String email = (String)params.get("email");
            String locale = (String)params.get("ianus:locale");
            // A missing or unparsable "ianus:locale" falls back to Germany.
            Locale loc = LocaleTool.getLocaleFromString(locale); 
            if (loc == null)
            	loc = Locale.GERMANY;  
            boolean hasError = false;
            StringBuffer errorMsg = new StringBuffer();
            UMUsersExtendedDC mUser = null;
            try{
            mUser = BAUserManagement.getUserByNameAndEMail(lastName, firstName, email, loc);
            } catch (Exception exc)
            {
               hasError = true;
               errorMsg.append("Error Accessing Database firstName '"   + firstName +          "', lastname '"  + lastName + "', email '" + email + "'");
            }
            // After a database exception mUser is still null, so both messages are appended with
            // no separator between them.
            if (mUser==null)
            {
            	hasError = true;
            	errorMsg.append("ser not found in Database '" + firstName +          "', lastname '"  + lastName + "', email '" + email + "'");
            }
           
            
            // mUser is non-null here because a null user always sets hasError.
            if (!hasError)
            {
             ForgottenPwdSendMail.sendUserIDMail(email, mUser.getCwid(), lastName, firstName);
            }
            else
            {
             //send error info mail to admin
            	Dbg.get().println(3, ForgottenUserProcessor.class, null, errorMsg);
            	// These config lookups sit outside any try, so an exception here propagates to the
            	// caller.
            	String mSender = (String)ConfigMap.get().getSubConfig("lostPWD", "mail.userid").get("sender");
            	String mMailInAddress = (String)ConfigMap.get().getSubConfig("lostPWD", "mailin").get("address");
				// Send failures are swallowed, and process never throws itself, so failed lookups
				// reach only this mail and the debug log, never the caller.
				try {
					SendMail.get().send(
							mSender,
	                    mMailInAddress,
	                    "Forgotten User ID not processed", errorMsg.toString());
	            }
				catch (Exception e) { }
            }
        }
    }
}
