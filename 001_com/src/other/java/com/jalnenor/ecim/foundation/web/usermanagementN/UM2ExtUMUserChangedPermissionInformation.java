/*
 * Builds and sends a notification mail when a user's permission is added or removed. The
 * constructor reads its settings from the UMGMT_N / UserChangePermMail sub-configuration. setUser
 * fixes the recipient and loads translation Tags for the chosen locale.
 * validatePermissionChangeForUserInfo builds "+"/"-" keys, checks them against an optional limit
 * list, fills subject and body templates from the change and user values, and sends through
 * SendMail. Expected call order is construct (or newInstance), setUser, optionally setEmail, then
 * one validate call per change; user, email, locale and tags persist between calls.
 */
package com.jalnenor.ecim.foundation.web.usermanagementN;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.LocaleTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbcommon.DisplayTextTransformer;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/** Usermail.  Collects static references and mail template parameters.<br/><br/>
 *          Required config parameters
 *          <li>MailFrom
 */
public class UM2ExtUMUserChangedPermissionInformation
{
      /**
       * Set only by setUser; validate refuses to send while it is null.
       */
      private UMUserNDC  cUser = null;
      /**
       * Recipient address. setUser overwrites it with the user's email, so setEmail only takes
       * effect when called after setUser.
       */
      private String   cEmail = null;
      /**
       * Replaced in the constructor by the sub-configuration map; getFromConfig reads only from
       * it.
       */
      private Map<String, String> cConfig = new HashMap<String, String>();
      /**
       * Translation lookup for the current locale; rebuilt by setUser only when the locale
       * changes.
       */
      private Tags     cMailTranslTags = null;
      /**
       * When MailFrom is not configured this stays null, and every validate call returns
       * immediately without sending.
       */
      private String   cMailFrom=null;
      private String   cMailCC=null;
      private String   cMailBCC=null;
      private String   cMailMime="text/plain";
      private String   cMailMandant=null;
      private String   cMailComponent="UserMgmtN";
      private String   cMailPageName="UserChangePermMail";
      /**
       * Escape setting applied to the whole finished body just before sending.
       */
      private String   cMailPostEsc=null;
      /**
       * Escape setting applied to each template value, for the body only.
       */
      private String   cMailValuePreEsc=null;
      private Locale   cMailFixLocale=null;
      /**
       * setUser tests this string, not the parsed Locale, to decide whether the fixed locale wins.
       */
      private String   cMailFixLocaleStr=null;
      private Locale   cMailDefaultLocale = Locale.US ;
      private String   cMailDefaultLocaleStr = cMailDefaultLocale.toString();
                                      
      /**
       * Locale of the currently loaded Tags, used to detect when a new Tags must be built.
       */
      private Locale   cCurrentLocale = null;
      private String[]  cLimitPermissionList=null;
      /**
       * An empty set means no filtering; otherwise a change is mailed only if one of its keys is
       * listed.
       */
      private HashSet<String>  cLimitPermissionSet=new HashSet<String>();
      /**
       * Debug channel numbers; the constructor overwrites these defaults with OTUserManagementN's
       * values.
       */
      private int dbg0=5, dbg1=5, dbg2=6;                        
      
     
      
      /**
       * Creates the instance through ReflectTool. Any failure, including a failing constructor, is
       * rethrown as InitException.
       */
      public final static UM2ExtUMUserChangedPermissionInformation newInstance() {
          try { return (UM2ExtUMUserChangedPermissionInformation)ReflectTool.newInstance(UM2ExtUMUserChangedPermissionInformation.class); }
          catch (Exception mEx) { throw new InitException("Failed to define User / loading context translations!",mEx); }
      }
      
      public UM2ExtUMUserChangedPermissionInformation() {
          // The OTUserManagementN singleton must already be available, because its debug channels
          // are copied first.
          OTUserManagementN mUmgmt = OTUserManagementN.get();
          dbg0 = mUmgmt.dbg0;
          dbg1 = mUmgmt.dbg1;
          dbg2 = mUmgmt.dbg2;                         
          try {
              // All parameters below come from this one sub-configuration; a missing key falls
              // back to the given default.
              cConfig = ConfigMap.get().getSubConfig("UMGMT_N", cMailPageName);
              Dbg.get().println (dbg1, this,null, "receiving config: UMGMT_N."+cMailPageName+"\n"+cConfig);
              
              // Without an explicit MailMandant, the application prefix is used as the translation
              // mandant.
              cMailMandant = getFromConfig("MailMandant", ConfigMap.get().getApplicationPrefix(), true);
              cMailFrom    = getFromConfig("MailFrom",  null, true);
              cMailCC      = getFromConfig("MailCC",  null, true);
              cMailBCC     = getFromConfig("MailBCC",  null, true);
              cMailMime    = getFromConfig("MailMime",  cMailMime, true);
              cMailPostEsc  = getFromConfig("MailPostEsc", null, true);
              cMailValuePreEsc  = getFromConfig("MailValuePreEsc", null, true);
              // Read without trimming, unlike the other parameters; a null split result leaves the
              // limit set empty.
              cLimitPermissionList = StringTool.splitString(getFromConfig("LimitPermissionList", null, false));
              if (cLimitPermissionList!=null ) cLimitPermissionSet.addAll(Arrays.asList(cLimitPermissionList));
                           
              cMailFixLocaleStr  = getFromConfig("MailFixLocale", null, true);
              // Defaults to the string form of Locale.US unless DefaultLocaleStr is set.
              cMailDefaultLocaleStr  = getFromConfig("DefaultLocaleStr", cMailDefaultLocaleStr, true);
              // Parsed even when the string is null; setUser ignores the result in that case
              // because it checks the string.
              cMailFixLocale =     LocaleTool.getLocaleFromString(cMailFixLocaleStr);
              cMailDefaultLocale = LocaleTool.getLocaleFromString(cMailDefaultLocaleStr);
              
          } 
          catch (Exception mEx) { throw new InitException("Failed to instanciate "+getClass().getName()+"!",mEx); }                      
      }
      
      /**
       * Returns the configured value, or pDefault when it is missing or empty. With pTrim, blank
       * counts as empty: a MailMime of "  " trims to null and yields "text/plain".
       */
      protected String getFromConfig(String pParm, String pDefault, boolean pTrim) {
          String mVal = cConfig.get(pParm);          
          if (pTrim) mVal=StringTool.trimEmptyToNull(mVal);
          else       mVal=StringTool.emptyToNull(mVal); 
          if (mVal ==null ) mVal=pDefault;          
          // Logs each parameter lookup only when the dbg2 channel is active.
          if (Dbg.get().isLogicalChannelActive(dbg2)) Dbg.get().println (dbg2, this,null, "Read parameter \""+pParm+"\" as "+mVal+" (default: "+pDefault+")");
          return mVal;
      }

     
      /** Defines user context, incl. locale and translation database connection */
     public void setUser(UMUserNDC pUser)  {
        try {
            // A null pUser fails on the next line, and the catch reports it as InitException.
            cUser = pUser;
            cEmail = pUser.getEmail();
            Locale mUserDLoc = cUser.getDisplayLocale();
            // Locale precedence is the configured fixed locale, then the user's display locale,
            // then the default. For example, with no MailFixLocale and a user display locale of
            // de, German tags are loaded.
            Locale mNewLoc = (cMailFixLocaleStr!=null) ? cMailFixLocale : ((mUserDLoc!=null) ? mUserDLoc : cMailDefaultLocale);
  
            // Reusing the instance for several users with the same locale keeps the already loaded
            // Tags.
            if ((cCurrentLocale==null) || !cCurrentLocale.equals(mNewLoc)) {     
                cMailTranslTags = new Tags(cMailMandant, cMailComponent, cMailPageName, mNewLoc );
                cCurrentLocale = mNewLoc;
            }
            
          
        }
        catch (Exception mEx) { throw new InitException("Failed to define User / loading context translations!",mEx); }
      }
     
      /** Optional substitute of User Email for different mailing purposes, e.g. Admins */ 
      public void setEmail(String pEmail) { cEmail=pEmail; }
          
          
      public void validatePermissionChangeForUserInfo(String pPermission, boolean pIsObjPerm, boolean pIsAdded, String pType, String pObjNo,  String pObjName, String pExtName){
          // Without a sender configured the feature is off, and this returns silently.
          if (cMailFrom==null) return;
          // setUser must have been called first; otherwise this logs on channel 2 and returns.
          if (cUser==null) {
              Dbg.get().println (2, this,null, "UserChanbgedPermissionInformation mail failed. No User specified, ABORTED!!!" );
              return;
          }
          
          String mMail=null;
          String mSubject=null;
          String mKey1=null, mKey2=null;
          String[] mNames=null;
          Object[] mValues=null;
          Object[] mValuesB=null;
          try {
              // The subject tag key becomes "S" + mKey1 and the body tag key "B" + mKey1, for
              // example "S+MBJOB|CM".
              mKey1=(pIsAdded?"+":"-")+pPermission + StringTool.embed(pObjNo, "|","");   // Like +MBJOB|CM       -MBJOB|BA
              mKey2=(pIsAdded?"+":"-")+pExtName;                                         // Like +BAOWNER       -BARDSS         
              
              // Names are index-aligned with mValues below; the two arrays both hold 24 entries,
              // so adding a placeholder means adding a value at the same position.
              mNames=new String[] {
                      "cwid".toUpperCase(),                   // the primary identity / subject of the permission
                      "email".toUpperCase(),                   
                      "perm".toUpperCase(),                   
                      "isAdded".toUpperCase(),                 // if not, then it is REMOVED   
                      "isObjPerm".toUpperCase(),               // false for category permission
                      "type".toUpperCase(),
                      "obNo".toUpperCase(),
                      "obNa".toUpperCase(),
                      "exNa".toUpperCase(),
              
                      "Cwid".toUpperCase(),                    //, Test
                      "Email".toUpperCase(),                   //, Test
                      "Firstname".toUpperCase(),               //, Test
                      "Middleinitial".toUpperCase(),           //, A
                      "Lastname".toUpperCase(),                //, Tester
                      "Phone1".toUpperCase(),                  //, 1234567890
                      "Phone2".toUpperCase(),                  //, 0987654321
                      "Fax".toUpperCase(),                     //, 2345678901
                      "Isexternal".toUpperCase(),
                      "LanguageCode".toUpperCase(),            //, de
                      "CountryCode".toUpperCase(),             //, DE
                      "SalutationId".toUpperCase(),            //, 2
                      
                      StringTool.subString("SalutationId".toUpperCase(), 0, -2),
                      StringTool.subString("SalutationId".toUpperCase(), 0, -2)+"CODE",
                      
                      "SponsoredBy".toUpperCase(),             //, sponsor cwid
              
              };
              // The first nine values describe the change itself; the rest are copied from the
              // user record.
              mValues=new Object[] {
                      cUser.get("Cwid"),                    //, Test
                      cEmail,                               //, Test (may differ from cUser email data)
                      pPermission,                          //, eRPM_READ
                      BooleanTool.toSQLTemplValue(pIsAdded),//, TRUE/FALSE
                      BooleanTool.toSQLTemplValue(pIsObjPerm),                  // false for category permission
                      pType,                                //, MBJOB      
                      pObjNo,                               //, CM         
                      pObjName,                             //, Company master     
                      pExtName,                             //, BARDSS
                      
                      cUser.get("Cwid"),                    //, Test
                      cUser.get("Email"),                   //, Test
                      cUser.get("Firstname"),               //, Test
                      cUser.get("Middleinitial"),           //, A
                      cUser.get("Lastname"),                //, Tester
                      cUser.get("Phone1"),                  //, 1234567890
                      cUser.get("Phone2"),                  //, 0987654321
                      cUser.get("Fax"),                     //, 2345678901
                      BooleanTool.toSQLTemplValue((Boolean) cUser.get("Isexternal")),
                      cUser.get("LanguageCode"),            //, de
                      cUser.get("CountryCode"),             //, DE
                      cUser.get("SalutationId"),            //, 2
                      DisplayTextTransformer.get().getSalutation(cUser.getSalutationId(),cCurrentLocale).getText(),  // translated salutation text
                      DisplayTextTransformer.get().getSalutation(cUser.getSalutationId(),cCurrentLocale).getCode(),  // salutation code
                      
                      cUser.get("SponsoredBy"),             //, sponsor cwid
              };         
              // Holds the body values: either the same objects or escaped strings, filled in the
              // loop below.
              mValuesB = new Object[mValues.length];
              
              // The template names and values are logged before the limit filter runs, so filtered
              // changes still appear in the dbg2 log.
              if (Dbg.get().isLogicalChannelActive(dbg2)) Dbg.get().println (dbg2, this,null, 
                                        new StringBuilder()
                                          .append("\nInfo-Mail to User, CWID: ").append(cUser.getCwid()).append(", email: ").append(cEmail)  
                                          .append("\n Translation mandant/component/pagename/: ").append(cMailMandant).append("/").append(cMailComponent).append("/").append(cMailPageName)
                                          .append("\n Subject/Body key1: S/B").append(mKey1).append(", key2: S/B").append(mKey2)
                                          .append("\n\nTemplate NAMES (subject + body templates):").append("\n").append(StringTool.list(mNames,"\n", false))
                                          .append("\n\nTemplate VALUES (unesc) (subject + body(ggf esc) templates):").append("\n").append(StringTool.list(mValues,"\n", false))
                                          .toString()
                                        );                
              // Sends only if no limit list is configured or either key is listed. With
              // LimitPermissionList "+BAOWNER", adding extension BAOWNER passes via mKey2, while
              // removing it ("-BAOWNER") returns here.
              if (!((cLimitPermissionSet.size()==0) || cLimitPermissionSet.contains(mKey1) || cLimitPermissionSet.contains(mKey2)) )  return;  // no matching permission, nothing to send
                            
              
                   
              // Subject values stay unescaped; only body values get cMailValuePreEsc applied,
              // after conversion to strings.
              for (int i=0; i<mValues.length; i++) mValuesB[i]=(cMailValuePreEsc==null) ? mValues[i] : StringTool.escape(StringTool.toString(mValues[i]),cMailValuePreEsc);  // on demand esc by template application        
              
          
              // Both texts are tried first under the more specific permission/object key.
              mSubject = cMailTranslTags.getOptTagNoEsc("S"+mKey1, mValues, mNames);
              mMail = cMailTranslTags.getOptTagNoEsc("B"+mKey1, mValuesB, mNames);
              
              // Subject and body fall back to mKey2 independently, so a subject from mKey1 can
              // pair with a body from mKey2.
              if (StringTool.emptyToNull(mSubject)==null) mSubject = cMailTranslTags.getOptTagNoEsc("S"+mKey2, mValues, mNames);            
              if (StringTool.emptyToNull(mMail)==null) mMail = cMailTranslTags.getOptTagNoEsc("B"+mKey2, mValuesB, mNames);            
              
              // If either text or the recipient is missing, nothing is sent and nothing is logged.
              if ((mMail != null) && (mSubject != null) && (cEmail != null)) { 
                  // cMailPostEsc escapes the whole filled body, in addition to any per-value
                  // escaping done earlier.
                  SendMail.get().send(cMailFrom, cEmail, mSubject, (cMailPostEsc==null)?mMail:StringTool.escape(mMail,cMailPostEsc), cMailMime, null, cMailCC, cMailBCC);
              }
          } catch (Exception mEx) {
                 new InitException("Failed to send UserChangedPermissionInformationMail", mEx);
                 // The texts are logged on channel 2 only when subject, body and address were all
                 // built, so a failure before that point leaves no text in this log.
                 if ((mMail != null) && (mSubject != null) && (cEmail != null)) Dbg.get().println (2, this,null, "UserChanbgedPermissionInformation mail failed, User: "+cUser.getCwid()+", email: "+cEmail+"\nsubject: "+mSubject+"\n"+mMail );
              } 
          
      }
              
      /**
       * Does nothing; calling it has no effect on the instance state.
       */
      public void userDone() {}
      
}
