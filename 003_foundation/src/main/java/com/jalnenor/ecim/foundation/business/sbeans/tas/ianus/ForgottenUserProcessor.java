/*
 * Handles a forgotten-user-ID form: the user is looked up by surname, first name and email, and a
 * match is sent a mail carrying the stored user ID. Lookup errors and misses are collected in a
 * buffer, logged and mailed to the configured mail-in address instead of being thrown.
 */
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
 * Check an incoming LostUserID Form whether all values are valid
 * Firstname, LastName and  Email have to fit externally
 */
public class ForgottenUserProcessor extends AbstractFormContentProcessor
{
    /**
     * Public no-argument constructor, needed because IANUSTask creates the processor by class name
     * through newInstance.
     */
    public ForgottenUserProcessor ()
    {
    }
    
    /**
     * Takes no configuration; the parameter map is ignored.
     */
    public void initialize(Map pParameters)
        throws Exception
    {
    }

    public void process(FormContent pFormContent) throws FormContentProcessingException
    {
        if (pFormContent != null)
        {
            Map params       = pFormContent.getAttributes();
            String lastName  = (String)params.get("lastName");
            String firstName = (String)params.get("firstName");
            String email     = (String)params.get("email");
            String locale    = (String)params.get("ianus:locale");

            Locale       loc       = LocaleTool.getLocaleFromString(locale);

            // Falls back to Locale.GERMANY when the locale string yields no locale.
            if (loc == null)
            {
                loc = Locale.GERMANY;
            }
            
            boolean          hasError = false;
            StringBuffer     errorMsg = new StringBuffer();
            UMUsersExtendedDC mUser     = null;
            
            try
            {
                // Matching is left to the lookup: no field is checked here, so null or empty form
                // values reach it unchanged.
                mUser = BAUserManagement.getUserByNameAndEMail(lastName, firstName, email, loc);
            }
            catch (Exception e) 
            {
                errorMsg.append("Error Accessing Database firstName '" + firstName +
                                "', lastname '" + lastName +
                                "', email '" + email + "'");
                hasError = true;
            }

            // Also true after a lookup exception, so that case appends both messages.
            if (mUser == null)
            {
                errorMsg.append("ser not found in Database '" + firstName +
                                "', lastname '" + lastName +
                                "', email '" + email + "'");
                hasError = true;
            }

            if (!hasError)
            {
                // Mails the stored cwid to the address given in the form, together with the form's
                // names.
                ForgottenPwdSendMail.sendUserIDMail(email, mUser.getCwid(), lastName, firstName);
            }
            else
            {
                // Logs on debug channel 3 and reports through the lostPWD mail.userid sender. A
                // failed send is ignored, so the item still counts as processed.
                Dbg.get().println(3, ForgottenUserProcessor.class, null, errorMsg);
                String mSender = (String) ConfigMap.get().getSubConfig ("lostPWD", "mail.userid").get ("sender");
                String mMailInAddress = (String) ConfigMap.get().getSubConfig ("lostPWD", "mailin").get ("address");
                
                try
                {
                    SendMail.get ().send (mSender, mMailInAddress, "Forgotten User ID not processed" ,errorMsg.toString ());
                }
                catch (Exception e) { };

            }
        }
    }
}
