/*
 * Runs as a scheduled task that, for each active WebInfo component flagged for notification,
 * gathers recipients, sends an availability email or SMS, clears the send flags after a successful
 * send and switches a linked news item on or off. execute filters the components and hands each
 * one to sendMessages. sendMessages merges dynamic subscriber addresses with the static comma list
 * and expands the subject templates from the component's last availability change. It then sends
 * through sendEMailSMS and stores the flag changes. Recipients sit in a Hashtable keyed by an id
 * plus a source suffix, and any address containing "@sms" receives the SMS subject instead of the
 * email subject.
 */
package com.jalnenor.ecim.foundation.business.sbeans.webinfo;

import com.jalnenor.ecim.foundation.basic.DateTool;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.DebugLogEntry;
import com.jalnenor.ecim.foundation.basic.FormatPool;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.SendMail;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.basic.Template;
import com.jalnenor.ecim.foundation.business.sbcommon.NewsDC;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsConstants;
import com.jalnenor.ecim.foundation.business.sbcommon.SBNewsSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBUserPermissionsSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBWebInfoSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC;
import com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask;
import com.jalnenor.ecim.foundation.dbx.QueryException;
import com.jalnenor.ecim.foundation.dbx.StoreException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public class WIFMessagesTask extends GenericTask {
	
	/**
	 * These levels default to 5 and are overwritten from the WebInfo singleton in initialize, so
	 * calls made before initialize log at level 5.
	 */
	private int dbg0 = 5; //Trace debugging information for developers
	private int dbg1 = 5; //Trace debugging information for support 1st level
	private int dbg2 = 5; //Trace debugging information to follow program execution
	
	public void initialize(Map pParameters) throws Exception {
		//set debug values
		this.dbg0 = SBWebInfoSingleton.get().dbg0;
		this.dbg1 = SBWebInfoSingleton.get().dbg1;
		this.dbg2 = SBWebInfoSingleton.get().dbg2;		
		
		Dbg.get().println(dbg1,this,null,"WIFMessagesTask initialized");
	}

	public void execute() throws NestingException {
		Dbg.get().println(dbg2,this,null,"Starting execute()");
		
		//read webinfo configuration if sending email is active
		if (!"true".equalsIgnoreCase(SBWebInfoSingleton.get().getWIFTecProps("messagestask.activateSendMessages"))){
			// equalsIgnoreCase returns false for null, so a missing property also ends the run
			// here, just like any value other than "true".
			Dbg.get().println(dbg1,this,null,"execute() [messagestask.activateSendMessages = false] in WebInfo.ini.  Exiting!");
			return;
		}
		
		
		//Loop through all components
		ArrayList mComponents = SBWebInfoSingleton.get().getSBWebInfo().getAllComponents(true);
		Dbg.get().println(dbg2,this,null,"All active components readed: "+mComponents);
		WebInfoDC mCurrentComp = null;
		for(int i=0;i<mComponents.size();i++){
			mCurrentComp = (WebInfoDC)mComponents.get(i);
			Dbg.get().println(dbg2,this,null,"Checking component: "+mCurrentComp);
			// Only components with at least one of the three send flags set are processed; an
			// exception thrown by sendMessages leaves execute and skips the remaining components.
			if ((mCurrentComp.getSendEmailStaticFlg()) || (mCurrentComp.getSendEmailUmFlg()) || (mCurrentComp.getSendNewsFlg())){
				sendMessages(mCurrentComp);
			}
		}
		

		Dbg.get().println(dbg2,this,null,"execute() done!");
	}	

	private void sendMessages(WebInfoDC pCurrentComp) throws InitException, WIFMessagesTaskException {
		Dbg.get().println(dbg2,this,null,"Sending messages for component: "+pCurrentComp);
		String mFrom = SBWebInfoSingleton.get().getWIFTecProps("messagestask.emailfromaddress");
		//Hashtable with email addreces
		Hashtable mTo = new Hashtable();
		
		String mSubjectEMail = "";
		String mSubjectSMS = "";
		String mBody = "";
		
		
		//get dynamic email addreces
		if (pCurrentComp.getSendEmailUmFlg()){
			try{
				// The fresh table returned here replaces the empty one; if the lookup fails, mTo
				// stays empty and the static addresses are still added below.
				mTo = getDynamicAddr(pCurrentComp);
			} catch (Exception e){
				Dbg.get().println(2,this,null,"Error getting dynamic email addreces:"+pCurrentComp);
			}
		}
		
		//get static address
		if (pCurrentComp.getSendEmailStaticFlg()){
			try{
				// Keys cannot collide with dynamic ones because static keys end in
				// "-(static-list)" and dynamic ones end in "-eMail" or "-sms".
				mTo.putAll(getStaticAddr(pCurrentComp));
			}catch (Exception e){
				Dbg.get().println(2,this,null,"Error getting static email addreces:"+pCurrentComp);
			}
		}
		
		//get standard subject and body texts
		try{
			// The availability flag selects both the default subject properties and which body the
			// component supplies.
			if (pCurrentComp.getIsAvailableFlg()){
				mSubjectEMail = SBWebInfoSingleton.get().getWIFTecProps("messagestask.emailavaildefaultsubjecttext");
				mSubjectSMS = SBWebInfoSingleton.get().getWIFTecProps("messagestask.smsavaildefaulttext");
				mBody = pCurrentComp.getEmailAvailBody();
			} else {
				mSubjectEMail = SBWebInfoSingleton.get().getWIFTecProps("messagestask.emailnotavaildefaultsubjecttext");
				mSubjectSMS = SBWebInfoSingleton.get().getWIFTecProps("messagestask.smsnotavaildefaulttext");
				mBody = pCurrentComp.getEmailNotAvailBody();
			}			
			//build template parameters
			Calendar mCal = Calendar.getInstance();
			// With no recorded availability change, the template dates fall back to the current
			// time.
			mCal.setTime((pCurrentComp.getLastAvailChange() == null)?new Date():pCurrentComp.getLastAvailChange());

			String[] mParamNames = {"COMPONENT", "DD", "MM", "YYYY", "HH", "MIN", "DATE", "DATE_LOC"};
			String minute = (new Integer(mCal.get(Calendar.MINUTE))).toString();
			// The minute is zero-padded, so 7 becomes "07", but hour, day and month are not
			// padded.
			if(minute.length() == 1) minute = "0" + minute;
			// The values must stay in the same positions as mParamNames; MONTH gets +1 because
			// Calendar months start at 0, so March gives 3.
			Object[] mParams = {
					pCurrentComp.getComponent(),
				new Integer(mCal.get(Calendar.DAY_OF_MONTH)),
				new Integer(mCal.get(Calendar.MONTH)+1),
				new Integer(mCal.get(Calendar.YEAR)),
				new Integer(mCal.get(Calendar.HOUR_OF_DAY)),
				minute,
				DateTool.convertSQLTimestamp(mCal.getTime()),
				FormatPool.getFormatterPool(Locale.GERMANY).formatShortTimestamp(mCal.getTime())
			};

			//expand templates
			mSubjectEMail = Template.expand(mSubjectEMail,mParams,mParamNames);
			// Only the two subjects are expanded; the body is sent as the component supplies it.
			mSubjectSMS = Template.expand(mSubjectSMS,mParams,mParamNames);

		} catch (Exception e){
			// Any failure while building subjects aborts sendMessages before anything is sent, and
			// both flags and news stay untouched.
			throw new WIFMessagesTaskException("Cannot get subject and body content. pCurrentComp:"+pCurrentComp,e);
		}		
		
		//send email
		try{
			//check send success
			if (sendEMailSMS(pCurrentComp,mFrom,mTo,mSubjectEMail,mSubjectSMS,mBody) > 0){
				// The flags are cleared only if at least one message went out; with no recipients
				// or all sends failing, they stay set and the next run tries again.
				pCurrentComp.setSendEmailUmFlg(false);
				pCurrentComp.setSendEmailStaticFlg(false);
				//store not send flags 
				SBWebInfoSingleton.get().getSBWebInfo().setWebInfo(pCurrentComp);
			}
		}catch (SBeanException e){
			Dbg.get().println(2,this,null,"Cannot set email flags to false. pCurrentComp:"+pCurrentComp+"\n"+e);
		}catch (Exception e){
			Dbg.get().println(2,this,null,"sendMessages() ->  sendStaticEMailSMS failed.");
		}
		
		//send news if needed
		try{
			// The news flag is cleared and stored before the news is touched, so a failure in
			// setNewsStatus is only logged and is not retried.
			if (pCurrentComp.getSendNewsFlg()){
				//reset send news flag
				pCurrentComp.setSendNewsFlg(false);
				SBWebInfoSingleton.get().getSBWebInfo().setWebInfo(pCurrentComp);
				//activate or deactivate the news
				if (!((pCurrentComp.getNewsId() == null) || ("".equals(pCurrentComp.getNewsId())))){
					// The news state is the inverse of availability: an unavailable component
					// activates its news, and a recovered one deactivates it.
					setNewsStatus(pCurrentComp.getNewsId(),!(pCurrentComp.getIsAvailableFlg()));
				}				
			}			
		}catch (Exception e){
			Dbg.get().println(2,this,null,"sendMessages() ->  sendNews failed. NewsId: "+pCurrentComp.getNewsId()+" Excep: "+e);
		}
			
		
		//Log for webMetrix component analyser
		webMetrixLog(pCurrentComp);

		Dbg.get().println(dbg2,this,null,"Sending messages done!");		
	}
		
	private void setNewsStatus(Long pNewsId, boolean pActive) throws QueryException, InitException, StoreException{
		Dbg.get().println(dbg2,this,null,"sendNews start.");
		// The news is loaded, its object state is changed, and it is written back through
		// createNews with null for the other arguments.
		NewsDC mNewsDC = SBNewsSingleton.get().getSBNews().getNews(pNewsId,null);
		mNewsDC.setObjectStateID(new Long(pActive ? SBNewsConstants.OBJECTSTATE_ACTIVE : SBNewsConstants.OBJECTSTATE_INACTIVE));
		SBNewsSingleton.get().getSBNews().createNews(null,null,mNewsDC,null);
		Dbg.get().println(dbg2,this,null,"sendNews done");
	}	

	private void webMetrixLog(WebInfoDC pCurrentComp){
		//log sending messages for webMetrix component analyser		
		String msg = pCurrentComp.getIsAvailableFlg() ? "Component "+pCurrentComp.getComponent()+" available" : "Component "+pCurrentComp.getComponent()+" not available";
		// Level 11 separates these availability entries from the ordinary trace output.
		Dbg.get().print(11,this,null,new DebugLogEntry(msg));	
	}

	private int sendEMailSMS(WebInfoDC pCurrentComp,String pFrom, Hashtable pTo,String pSubjectEMail,String pSubjectSMS,String pBody) throws WIFMessagesTaskException{
		Dbg.get().println(dbg1,this,null,"sendEMailSMS() start");
		
		int mSent = 0;
		String mCWID = null;
		String mEMailAddr = null;
		//send Email or SMS depends on address
		for(Enumeration mKeys = pTo.keys();mKeys.hasMoreElements();){			
			try{
				mCWID = (String) mKeys.nextElement();
				mEMailAddr = StringTool.replace((String)pTo.get(mCWID),' ',"");
				
				// The SMS subject is chosen when the address contains "@sms"; the same body goes
				// to both kinds, and mSent only grows when send does not throw.
				Dbg.get().println(dbg2,this,null,"sendEMailSMS() to "+mCWID+" addr/num: "+mEMailAddr);
				//get email or sms subject depens on address type				
				SendMail.get().send(pFrom,mEMailAddr,((mEMailAddr.indexOf("@sms") == -1)? pSubjectEMail : pSubjectSMS),StringTool.nullToEmpty(pBody));
				mSent++;
			}catch(Exception e){
				// A failed send is logged and lowers the count; the loop goes on with the next
				// recipient.
				Dbg.get().println(2,this,null,"sendEMailSMS() -> "+new WIFMessagesTaskException("Cannot sent email/sms.\nTo address: "+mEMailAddr+"\n",e)+" Excep: "+e);
			}
		}
		
		// The returned count is what sendMessages checks to decide whether to clear the email
		// flags.
		Dbg.get().println(dbg1,this,null,"sendEMailSMS() done.  Total sent: "+mSent);
		
		return mSent;
	}
	
	//Get a Hashtable with all static email/sms addresses in the comma separated string
	private Hashtable getStaticAddr(WebInfoDC pCurrentComp) throws WIFMessagesTaskException{
		
		StringTokenizer mStrTok = null;
		Hashtable mToList = null;
		
		try{			
			// A null email list makes the StringTokenizer constructor throw, and the catch below
			// wraps that into WIFMessagesTaskException.
			mStrTok = new StringTokenizer(pCurrentComp.getEmailTo(),",");
			//comma separated list to hashtable
			mToList = new Hashtable();
			//puts every correct address to the hashtable with index 0-n
			String aux = null;
			// idx advances only for accepted tokens, so the keys run from 0 to n-1 without gaps.
			int idx = 0;
			while(mStrTok.hasMoreTokens()){
				//remove blanks
				aux = mStrTok.nextToken().trim();
				// Inner blanks are removed as well, so "+49 170 12" becomes "+4917012".
				aux = StringTool.replace(aux,' ',"");
				//check if is a correct syntax
				if (isEmail(aux)){
					// The email check comes first; "0170123" fails it (no '@' or '.') and passes
					// isSMS, and is stored as "0170123@sms".
					mToList.put((idx++)+"-(static-list)",aux);
				} else if (isSMS(aux)){
					//check @domain
					mToList.put((idx++)+"-(static-list)",(aux.indexOf('@') == -1)? aux+"@sms" : aux );
				} else{
					Dbg.get().println(2,this,null,"Wrong email or sms address: '"+aux+"' in: "+pCurrentComp.getTaskExists());
					Dbg.get().println(dbg0,this,null,""+pCurrentComp);
				}
			}
			// An empty result is only logged; the empty table is still returned and merged.
			if (mToList.size() == 0) {
				Dbg.get().println(3,this,null,"getStaticAddr() No correct address to send: "+pCurrentComp.getEmailTo()+" in: "+pCurrentComp.getTaskExists());
				Dbg.get().println(dbg0,this,null,""+pCurrentComp);
			}
		} catch (Exception e){
			throw new WIFMessagesTaskException("Cannot get static emails/sms addr.\nemail addreces: "+ pCurrentComp.getEmailTo() + "\npCurrentComp: "+pCurrentComp,e);
		}
		Dbg.get().println(dbg1,this,null,"getStaticAddr() done. return: "+mToList);
		return mToList;
	}
	
	//Get a Hashtable with dynamic subscribed email/sms addreces
	private Hashtable getDynamicAddr(WebInfoDC pCurrentComp) throws WIFMessagesTaskException {		
		
		Hashtable mToList = new Hashtable();	
		ArrayList mEmails = null;
		ArrayList mSMSs = null;
		
		try{
			mEmails = SBUserPermissionsSingleton.getUPerm().getSBUserPermissions().getAllDynamicEmailAddr();
			mSMSs = SBUserPermissionsSingleton.getUPerm().getSBUserPermissions().getAllDynamicSMSNum();
		}catch (Exception e){
			// The lookup calls are guarded here, but the parsing loops below run outside the try.
			throw new WIFMessagesTaskException("Can't get Dynamic eMail & SMS",e);
		}
		
		Dbg.get().println(dbg2,this,null,"getDynamicAddr(). Received dynamic emails: "+mEmails);
		Dbg.get().println(dbg2,this,null,"getDynamicAddr(). Received dynamic SMS: "+mSMSs);

		//Prepare information to be sent to mail task
		String aux = null;
		int esp=0;
		//build hashtable
		for(int i=0;i<mEmails.size();i++){
			aux = (String)mEmails.get(i);
			esp = aux.indexOf(' ');			
			mToList.put(aux.substring(0,esp)+"-eMail", aux.substring(esp+1));
		}
		for(int i=0;i<mSMSs.size();i++){
			aux = (String)mSMSs.get(i);
			esp = aux.indexOf(' ');			
			// "@sms" is appended so that sendEMailSMS picks the SMS subject for these numbers.
			mToList.put(aux.substring(0,esp)+"-sms", aux.substring(esp+1)+"@sms");
		}
		Dbg.get().println(dbg1,this,null,"getDynamicAddr() done. return: "+mToList);
		return mToList;
	}

	/*
	 * SMS
	 */	
	private boolean isSMS (String pAdd){
		//check null
		if (pAdd == null) return false;
		//check extension
		int posAt = pAdd.indexOf('@');
		// If an '@' is present, the text after it must be "sms" in any case; it is then stripped,
		// so "+4917@SMS" is checked as "+4917".
		if (posAt != -1){
			if (!"sms".equalsIgnoreCase(pAdd.substring(posAt+1))) return false;
			pAdd = StringTool.replace(pAdd.toLowerCase(),"@sms","");
		}
		//empty number
		if (pAdd.length() == 0) return false;
		//Valid first char
		if ("+0123456789".indexOf(pAdd.charAt(0)) == -1) return false;
		//valid chars
		for(int i=1;i<pAdd.length();i++){ 
			// Only the first character may be '+'; everything after it must be a digit.
			if ("0123456789".indexOf(pAdd.charAt(i)) == -1) return false; 
		}
	
		return true;
	}
	
	/*
	 * EMail
	 */	
	private boolean isEmail (String pAdd){
		
		if (pAdd == null) return false;
		
		try{
			// The address must parse as an internet address list without AddressException before
			// the simpler checks below.
			InternetAddress.parse(pAdd);
		} catch(AddressException e){
			return false;
		}
		//Syntax:  "user@domain.domain"
		if ((pAdd.indexOf('@') == -1) || (pAdd.indexOf('.') == -1)) return false;
		//forbidden chars /<>\
		for(int i=0;i<pAdd.length();i++){
			if ("/<>\\".indexOf(pAdd.charAt(i)) != -1) return false;
		}
		return true;
	}
}
