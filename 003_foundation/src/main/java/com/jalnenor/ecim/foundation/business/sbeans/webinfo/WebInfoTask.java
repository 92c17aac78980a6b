package com.jalnenor.ecim.foundation.business.sbeans.webinfo;

import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.business.sbcommon.SBWebInfoSingleton;
import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;
import com.jalnenor.ecim.foundation.business.sbcommon.WebInfoDC;
import com.jalnenor.ecim.foundation.business.sbeans.tas.GenericTask;

import java.io.IOException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Map;

/**
 * This is an abstract class to implement task to check components availability
 * 
 */

public abstract class WebInfoTask extends GenericTask  {
	
	//debugging levels
	protected int dbg0 = 5; //Trace debugging information for developers
	protected int dbg1 = 5; //Trace debugging information for support 1st level
	protected int dbg2 = 5; //Trace debugging information to follow program execution	
	
	//WebInfoDC Component
	protected WebInfoDC cCompDC = null;
	//task parameter
	protected String cComponentName = null;
	/**
	 * Defaults used when TaskScheduler.ini gives no value; stored only when the component row has
	 * to be created.
	 */
	protected String cCompType = "SYS";
	protected String cDescription = "";
	protected Long cDisplayPos = new Long(0);
	//parameters from database
	protected boolean cIsActive = false; //custom->task schedule
	protected boolean cIsMonitored = false; //custom->task execute
	//test result in case there are any other processes using this information
	protected boolean cResultTest = false;
	
/*==========================================================================
 CONSTRUCTOR METHOD
==========================================================================*/	
	public WebInfoTask() throws InitException{
		super();	
		
		//set debug values
		dbg0 = SBWebInfoSingleton.get().dbg0;
		dbg1 = SBWebInfoSingleton.get().dbg1;
		dbg2 = SBWebInfoSingleton.get().dbg2;
	}		
/*==========================================================================
 INITIALIZE METHOD
* creates the component if it do not exist
* read the component parameters
==========================================================================*/
 	public void initialize(Map pParameters) throws InitException {
 		Dbg.get().println(dbg2,this,null,"initialize() start");
 		
 		//read task parameter
		cComponentName = ((String)pParameters.get("Component")).toUpperCase().trim();

		//Read component prameters from database if exists
		try{
			Object aux;
			aux = pParameters.get("CompType");
			cCompType = aux!= null ? ((String)aux).trim() : cCompType;
			aux = pParameters.get("Description");
			cDescription = aux != null ? ((String)aux).trim() : cDescription;
			aux = pParameters.get("DisplayPosition");
			// A DisplayPosition that is not a number throws inside the try; the general catch only
			// logs it, and cCompDC stays null, so a new row is created.
			cDisplayPos = aux != null ? new Long(((String)aux).trim()) : cDisplayPos;
			cCompDC = (WebInfoDC)SBWebInfoSingleton.get().getSBWebInfo().getComponent(cComponentName);
		}catch(SBeanException e){
			// A lookup failure is taken to mean the component is not in the database yet, so one
			// is created.
			Dbg.get().println(3,this,null,"Initialize(). Error getting Component <"+cComponentName+"> "+e+"\nProbably doesn't exists in database. Proceding to create it!");
			cCompDC = null;
		}catch (Exception e) {
			Dbg.get().println(2,this,null,"initialize() Error reading task parameters. Component: '"+cComponentName+"' Check TaskScheduler.ini. Ex: "+e);
		}     
		
		//Add component if needed
		if (cCompDC == null){
			//task do not exists
			cCompDC = new WebInfoDC();
			cCompDC.setComponent(cComponentName);
			cCompDC.setCompType(cCompType);
			cCompDC.setDescription(cDescription);
			cCompDC.setDisplayPos(cDisplayPos);
			cCompDC.setTaskType("JAVA");
			// substring(6) removes the "class " prefix that Class.toString gives, leaving the
			// fully qualified name.
			cCompDC.setTaskExists(this.getClass().toString().substring(6));
			cCompDC.setCreatedBy("TASK");
			try{
				SBWebInfoSingleton.get().getSBWebInfo().setWebInfo(cCompDC);
			}catch (SBeanException e){
				Dbg.get().println(2,this,null,"initialize(). Error creating component in database. Component: <"+cComponentName+"> "+e);
				// If the row cannot be stored, cIsActive and cIsMonitored stay false, so execute
				// will skip this task.
				return;
			}
		}
		//update common variables to default values
		cCompType = cCompDC.getCompType();
		// These database values override the ini parameters from here on.
		cIsActive = cCompDC.getIsActiveFlg();
		cIsMonitored = cCompDC.getMonitorFlg();

		Dbg.get().println(dbg2,this,null,"initialize() done!");	  	
 	}	
 	 	
/*==========================================================================
 EXECUTE METHOD
* Execute test
* Update availability and last check date if needed.
==========================================================================*/
 	public void execute()throws Exception {		
 		//just do something if component is enabled
		if (!cIsActive || cIsMonitored == false) { 
			Dbg.get().println(dbg2,this,null,"WebInfo Task: "+cComponentName+" is not active or not monitored. "
					+ "cIsActive: "+cIsActive + " cIsMonitored: "+cIsMonitored);
			return;
		}	
		
		 try{	    	  
	          // An exception from performTest counts as a failed test. The wrapping exception is
	          // created but never thrown or logged.
	          cResultTest = performTest();
	      } catch(Exception e) {
	    	  new WIFMessagesTaskException("Exception executing task: "+cComponentName,e);
	          cResultTest = false;	          
	      }

		 Date mNow = new Date();
		  
    	  Dbg.get().println(dbg2,this,null,"WebInfo Task: "+cComponentName+" performTest returned: "+cResultTest);
    	  
 		//Update WebInfoDC availability
    	  if(!cResultTest && cCompDC.getIsAvailableFlg()){
    		  Dbg.get().println(dbg2,this,null,"WebInfo Task: <"+cComponentName+"> failed");
    		  cCompDC.setLastAvailChange(mNow); //last availability change to set by task
    		  cCompDC.setIsAvailableFlg(false);
    	  }else if(cResultTest && !cCompDC.getIsAvailableFlg()){
    		  Dbg.get().println(dbg2,this,null,"WebInfo Task: "+cComponentName+" successful again");    		  
    		  cCompDC.setLastAvailChange(mNow); //last availability change to set by task
    		  cCompDC.setIsAvailableFlg(true);
    	  } //Else No LastAvailChange to set and availability is correct
	      cCompDC.setLastAvailCheck(mNow);
     	  cCompDC.setChangedBy("TASK");
    	  SBWebInfoSingleton.get().getSBWebInfo().setWebInfo(cCompDC); 
    	  
    	  return;
 	}
 	
/*==========================================================================
* Executes a system Script
==========================================================================*/ 	
 	protected boolean executeSystemScript(String pScriptPath) throws NestingException {		
		try {
			Runtime mRunTimeObj = Runtime.getRuntime();
			// This only starts the process; its exit code is never awaited, so true means it
			// launched, not that the script succeeded.
			mRunTimeObj.exec(pScriptPath);
			Dbg.get().println(5,this,null,"executing Script "+pScriptPath+"...");
			return true;
		} catch (Exception ex){
			throw new NestingException("Script "+pScriptPath+" failed",ex);
		}
	}
	
/*==========================================================================
* Checks for valid answer
* protocols: http, ftp, etc..
==========================================================================*/
 	protected static boolean checkUrlPing(String pUrl) {
 		boolean result = false; 
 		try {
 			URL mUrl = new URL(pUrl);
 			URLConnection conn = mUrl.openConnection();
     		// A successful connect counts as available; the response code is never read.
     		conn.connect();
     		result = true;
     		conn = null;
     	} catch (IOException ex) {
     		result = false;
     		Dbg.get().println(2,WebInfoTask.class,null,"checkUrlPing to <"+pUrl+"> failed." +
     			"\nException: "+ex);
     	} 
    	return result;
 	}

    
	//checking external url by using proxy credintals.
   protected static boolean checkExternalUrlPing(String pUrl, String pProxyUserName, String pProxyPassword) {
   
   	String mProxyHost = "proxy.corp.example";
   	String mProxyPort = "80";
   	HttpURLConnection connection = null;
   	boolean result = false;
   	try {
   		URL url = new URL(pUrl);
       
   		// These JVM-wide proxy settings and the default Authenticator stay in place after the call
   		// and apply to every later connection in the process.
   		System.setProperty("proxySet", "true");
   		System.setProperty("http.proxyHost", mProxyHost);
   		System.setProperty("http.proxyPort", mProxyPort);
   		Authenticator.setDefault(new SimpleProxyAuthenticator(pProxyUserName, pProxyPassword));
   		connection = (HttpURLConnection)url.openConnection();
   		connection.connect();
           result = true;
   	} catch(SecurityException sex) {
   		Dbg.get().println(2,WebInfoTask.class,null,"checkExternalUrlPing to <"+pUrl+"> failed due to Security Problem with System.setProperty()." +  
  				"\nException: "+sex);
   		return result;
       } catch (IOException ex) {
       	Dbg.get().println(2,WebInfoTask.class,null,"checkExternalUrlPing to <"+pUrl+"> failed." +
       			"\nException: "+ex);
   		return result;
   	} finally {
   		// disconnect runs on every path, including the failure returns, and frees the connection.
   		if(connection != null)
   			connection.disconnect();
   		connection = null;
   	}
   	return result;
   }
 	

/*==========================================================================
 ABSTRACT METHODS
 * performTest()
==========================================================================*/ 	
 	/**
	 * performs a specific test for this task
	 */
	public abstract boolean performTest() throws NestingException;	 

}
