/*
 * Checks a forgotten-password form against the stored user and then either resets that user's
 * password or mails the collected error text to a configured inbox. The user is looked up by the
 * upper-cased ID, and a series of checks then compares the stored record with the form. Each check
 * after the lookup runs only while hasError is still false, so at most one mismatch message is
 * added after any lookup errors. A failed reset is thrown to the calling batch loop, while a
 * failed error mail is ignored.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.web.usermanagement.ibaa.UM2IBAACompatibilitySwitch;
import com.jalnenor.ecim.foundation.web.usermanagement.sbcommon.UMUsersExtendedDC;
import com.jalnenor.ecim.foundation.web.usermanagement.sbeanaccess.BAUserManagement;
import com.jalnenor.ianus.webservices.common.FormContent;
import com.jalnenor.ibaa.publique.exception.IBAAException;

import java.util.Locale;
import java.util.Map;

/**
 * Implementation class of {@link FormContentProcessor}. Receives data submitted
 * via an IANUS HTML form and checks if the user exists in the database. 
 */
public class ForgottenPasswordProcessor extends AbstractFormContentProcessor
{
    /**
     * {@inheritDoc}.
     */
    public void initialize(Map parameters)
        throws Exception
    {
    }

    /**
     * Processes one form content. Searches the Database for relevant Parameters provided by form
     * and reset user password if sucessful.
     * @param formContent
     *            The form content to process.
     * @throws FormContentProcessingException
     *             Should be thrown in case the content cannot be processed
     *             correctly.
     */
    public void process(FormContent formContent)
      throws FormContentProcessingException
    {
        // A null entry is skipped silently, so no error mail is sent and nothing is thrown.
        if (formContent != null)
        {
            Map params = formContent.getAttributes();
            String userID = (String)params.get("cwid");
            String lastName = (String)params.get("lastName");
            String firstName = (String)params.get("firstName");
            String email = (String)params.get("email");
            // An unknown or missing locale string makes the locale lookup fall back to
            // Locale.GERMANY below.
            String locale = (String)params.get("ianus:locale");
            StringBuffer errorDetails = new StringBuffer();
           
            //get locale
            Locale loc = LocaleTool.getLocaleFromString(locale); 
            if (loc == null)
            	loc = Locale.GERMANY;        
            //check Userid for validity
        	boolean hasError = false;
            // The check counts length, so "A" and "ABCDEF" are rejected while "AB" and "ABCDE"
            // pass. The lookup below still runs after a failure here.
            if (userID == null || userID.equals("") || userID.length() < 2 || userID.length() > 5)
            {
             hasError = true;   
             errorDetails.append("User ID null, empty length <2 or >5 '" + userID + "'\n"); 
            }            
            UMUsersExtendedDC mUser = null;
            try{
            // A null ID throws inside this try, so it is recorded as a database access error and
            // not thrown to the caller.
            mUser = BAUserManagement.getUserByCWID(userID.toUpperCase(), loc);
            } catch (Exception exc)
            {
            	hasError = true;
            	errorDetails.append("Error Accessing Database '" + userID+ "'\n");            	
            };         
            // This also fires after a lookup exception, so one bad ID can log up to three
            // messages.
            if (mUser==null)
            {
            	hasError = true;
            	errorDetails.append("User not found in Database '" + userID+ "'\n");            	
            };
            //check empty or null values 
            if (!hasError && (mUser.getEmail()==null || mUser.getEmail().equals("")))
            {
            	hasError = true;
            	errorDetails.append("Email of User in Database is empty or null '" + mUser.getEmail()+ "'\n");
            }
            //check that lastname, firstname and email are equal or case-insensitive equal.
            if (!hasError && (lastName == null || mUser.getLastname() != null && !lastName.toLowerCase().equals(mUser.getLastname().toLowerCase())))
            {
            	hasError = true;
            	errorDetails.append("Lastname of User doesn't match the form values. Form '" + lastName + "'<>'"+mUser.getLastname() +"'\n");
            }  
            if (!hasError && (firstName == null || mUser.getFirstname() != null && !firstName.toLowerCase().equals(mUser.getFirstname().toLowerCase())))
            {
            	hasError = true;
            	errorDetails.append("Firstname of User doesn't match the form values. Form '" + firstName +  "'<>'" + mUser.getFirstname()  + "'\n");
            }
            // The stored email is already known to be non-null and non-empty here, so only the
            // form value needs a null check.
            if (!hasError && (email == null || !email.toLowerCase().equals(mUser.getEmail().toLowerCase())))
            {
            	hasError = true;
            	errorDetails.append("Email of User doesn't match the form values. Form '" + email +  "'<>'" + mUser.getEmail() + "'\n");
            }
            //only reset if no error occurred.                 
            if (!hasError)
            {
            	try {
            		// The ID is passed as typed, without upper-casing, and the form email is used.
            		// The 8 and "" arguments go to the reset routine unchanged.
            		UM2IBAACompatibilitySwitch.get().resetPassword(userID, email, mUser.getIsExternal(), false, "", 8);
            	}
            	catch (IBAAException e) {
            		// The message is caught by the base class's batch loop, which collects it into
            		// the combined log.
            		throw new FormContentProcessingException("Unable to reset Password", e);
            	}
            }else    
            {
             //send error info mail to admin
            	Dbg.get().println(3, ForgottenPasswordProcessor.class, null, errorDetails);
            	// Sender and recipient come from the "lostPWD" config; the sender uses the
            	// "mail.pwd" subkey.
            	String mSender = (String)ConfigMap.get().getSubConfig("lostPWD", "mail.pwd").get("sender");
            	String mMailInAddress = (String)ConfigMap.get().getSubConfig("lostPWD", "mailin").get("address");
				// Any mail failure is swallowed, so the errors are then kept only in the debug
				// log.
				try {
					SendMail.get().send(
							mSender,
	                    mMailInAddress,
	                    "Forgotten Password not processed", errorDetails.toString());
	            }
				catch (Exception e) { }
            }
        }
    }
}
