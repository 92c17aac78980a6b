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

/**
 *
 * @task This task checks DB lock files and alerts on configured email addresses.
 *  <br>
 *  <br>
 *  This task analyzes DB lock files and alerts on configured email addresses.
 *  <br>
 * 
 */
public class DBLockAlertTask extends GenericTask
{
  // Stores email sender
  String cFrom = null;
  
  // Stores sender of email
  InternetAddress cFromAddress = null;
  
  // Stores recipients of email
  String cAlert = null;
  
  // Vector of InternetAddress objects
  Vector cAlertAddresses = null;
  
  // Stores host name of SMTP server
  String cSmtpHost = null;
  
  // File to read with locks etc
  String cDBLockFile = null;
  
  // URL to the DB Lock file
  URL cDBLockUrl = null;
  
  // Holds session properties
  Properties cSessionProps = null;
  
  // Holds session for email transmission
  Session cSession = null;
  
  // If this string is present in the lock file an alert is generated
  String cLockString = null;
  
  // If this string is present in the lock file an alert is generated
  String cBlockString = null;
  
  // Text which is added to the message
  String cInfoString = null;
  
  /**
   * 
   *
   * @task Standard initialize method. Standard parameters are defined below.
   *  <br>
   *  <br>
   *  Parameters:
   *  <br>
   *  <br>
   *  smtphost: (Mandatory!) The smtp server address to use<br>
   *  from: (optional) The sender of the from e-mail<br>
   *  alert: (optional) The comma, space or semicolon separated list of email addresses to notify<br>
   * 
   */
  @Override
  public void initialize(Map pParameters) throws Exception
  {
    // Parameters smtphost, dblockfile, lockstring, blockstring and infostring are required and
    // each throws when missing; alert and from may be absent.
    SBTasSingleton.logDbg2(this, "Initializing status DB-Lock alert task");
    
    // Mandatory!
    this.cSmtpHost = (String) pParameters.get( "smtphost");
    if (this.cSmtpHost == null)
    {
      SBTasSingleton.logDbg2(this, "Parameter \"smtphost\" was not initialized");
      throw new Exception("Parameter \"smtphost\" was not initialized");
    }
    
    this.cAlert = (String) pParameters.get( "alert");

    if (this.cAlert != null)
    {
      try
      {
        // Convert alerts to vector of internet addresses
        this.cAlertAddresses = new Vector();
        // Any mix of commas, spaces and semicolons separates addresses, and empty tokens are
        // skipped, so "a@x, b@y" gives two addresses.
        StringTokenizer bSTok = new StringTokenizer( this.cAlert, ", ;");
        
        while (bSTok.hasMoreTokens() == true)
          this.cAlertAddresses.addElement( new InternetAddress( bSTok.nextToken()));
      }
      catch (Exception ex)
      {
        // One unparsable address rejects the whole list, and the original parse error is dropped
        // from the thrown exception.
        SBTasSingleton.logDbg2(this, "Parameter \"alert\" is no valid email address: " + this.cAlert);
        throw new Exception("Parameter \"alert\" is no valid email address: " + this.cAlert);
      }
    }

    this.cDBLockFile = (String) pParameters.get( "dblockfile");
    if (this.cDBLockFile != null)
    {
      try
      {
        // Any URL scheme is accepted here, but execute casts the connection to HttpURLConnection,
        // so a non-HTTP URL fails on each run instead of here.
        this.cDBLockUrl = new URL( this.cDBLockFile);
      }
      catch (Exception ex)
      {
        SBTasSingleton.logDbg2(this, "Parameter \"dblockfile\" is invalid: " + this.cDBLockFile);
        throw new Exception("Parameter \"dblockfile\"  is invalid: " + this.cDBLockFile);
      }      
    }
    else
    {
      SBTasSingleton.logDbg2(this, "Parameter \"dblockfile\" was not initialized");
      throw new Exception("Parameter \"dblockfile\"  not initialized");
    }
      
    this.cFrom = (String) pParameters.get( "from");
    if (this.cFrom != null)
    {
      try
      {
        this.cFromAddress = new InternetAddress( this.cFrom);
      }
      catch (Exception ex)
      {
        SBTasSingleton.logDbg2(this, "Parameter \"from\" is no valid email address: " + this.cFrom);
        throw new Exception("Parameter \"from\" is no valid email address: " + this.cFrom);
      }
    }

    this.cLockString = (String) pParameters.get( "lockstring");
    if (this.cLockString == null)
    {
      SBTasSingleton.logDbg2(this, "Parameter \"lockstring\" could not be initialized");
      throw new Exception("Parameter \"lockstring\" could not be initialized");
    }
    
    this.cBlockString = (String) pParameters.get( "blockstring");
    if (this.cBlockString == null)
    {
      SBTasSingleton.logDbg2(this, "Parameter \"blockstring\" could not be initialized");
      throw new Exception("Parameter \"blockstring\" could not be initialized");
    }
    
    this.cInfoString = (String) pParameters.get( "infostring");
    if (this.cInfoString == null)
    {
      SBTasSingleton.logDbg2(this, "Parameter \"infostring\" could not be initialized");
      throw new Exception("Parameter \"infostring\" could not be initialized");
    }

    
    SBTasSingleton.logDbg2(this, "Initialization of DB-lock alert task complete.");
  }

  /**
   * 
   *
   * @task Performs the task's operations.
   * 
   */
  @Override
  public void execute() throws Exception
  {
    // Result of webserver poll
    boolean mErrorOccured = false;
    String mLockFileContent = null;
    
    // Buffer for building webserver poll result in
    StringBuffer mResponse = new StringBuffer();
    
    // Any error or exception will break the processing
    try
    {
      // Make sure we get the content from the web server
      // and no old cached content
      SBTasSingleton.logDbg2(this, "Trying to get DB-lock files");
      // A failed cast, connect or read only sets mErrorOccured, so that run sends no mail at all.
      HttpURLConnection bDBLockConnect = (HttpURLConnection) this.cDBLockUrl.openConnection();
      // Caching is disabled so each run reads the current lock file and not an earlier copy.
      bDBLockConnect.setUseCaches(false);
    
      InputStream bIS = bDBLockConnect.getInputStream();
      InputStreamReader bSR = new InputStreamReader( bIS);
      BufferedReader bResponseStream = new BufferedReader( bSR);

      String bLine = bResponseStream.readLine();
      
      while (bLine != null)
      {
        // Lines are rejoined with "\n" so the content can be split by line again below.
        mResponse.append( bLine + "\n");
        
        // Get next line
        bLine = bResponseStream.readLine();
      }
    
      bIS.close();
      bDBLockConnect.disconnect();
      
      // Get string from buffer
      mLockFileContent = mResponse.toString();
    }
    catch (Exception ex)
    {
      mErrorOccured = true;
      SBTasSingleton.logDbg1(this, "DB lock alert task failed with exception: " + ex.getMessage());
    }
    
    // Now build result mail
    String mMailSubject = "";
    
    // Is there no error?
    // We need to extract the appropriate lines
    // for the lock alert
    if (mErrorOccured == false)
    {
      // Is there string for lock alert
      int bIDX;
      // The loop below cannot run out of tokens, because this check already found the string
      // somewhere in the content, and the search string contains no newline.
      if (mLockFileContent.indexOf( this.cLockString)>=0)
      { 
        StringTokenizer bSTOK = new StringTokenizer( mLockFileContent, "\n");
        boolean bLineFound = false;
        String bLine = null;
        
        while (bLineFound == false)
        {
          bLine = bSTOK.nextToken();
          bIDX = bLine.indexOf( this.cLockString);
          
          if (bIDX >= 0)
            bLineFound = true;
        }
        
        // Found it!
        bIDX = bLine.indexOf( this.cLockString);
   
        // Add the locks number to subject
        mMailSubject += bLine.substring( bLine.lastIndexOf( ' ', bIDX - 2) + 1, bIDX - 1) + " locks";   
      }
    }
    
    // Is there no error?
    // We need to extract the appropriate lines
    // for the blocking alert
    if (mErrorOccured == false)
    {
      // Is there string for blocking alert
      int bIDX;
      // The blockstring may also contain the lockstring, as the sample parameters show; both
      // searches then work on their own text, and the subject can report both counts.
      if (mLockFileContent.indexOf( this.cBlockString)>=0)
      {
        StringTokenizer bSTOK = new StringTokenizer( mLockFileContent, "\n");
        boolean bLineFound = false;
        String bLine = null;
        
        while (bLineFound == false)
        {
          bLine = bSTOK.nextToken();
          bIDX = bLine.indexOf( this.cBlockString);
          
          if (bIDX >= 0)
            bLineFound = true;
        }
        
        // Add prefix for multiple alerts
        if (mMailSubject.compareTo( "") != 0)
          mMailSubject += " and ";
        
        // Found it!
        bIDX = bLine.indexOf( this.cBlockString);
   
        // Add the block numbers to subject
        mMailSubject += bLine.substring( bLine.lastIndexOf( ' ', bIDX - 2) + 1, bIDX - 1) + " blocks";   
      }
    }
    
    // Is there an alert to be sent?
    if (mMailSubject.compareTo( "") != 0)
    {
      // Add additional info to subject
      mMailSubject += " found. " + this.cInfoString;
    
      // The body is always the fixed text "bla"; all the details go into the subject.
      sendMail( this.cAlertAddresses, mMailSubject, "bla");
    }    
  }
  
  
  /** 
   * Send email wrapper method.
   * 
   * @param pTo The recipients of the email
   * @param pSubject The mail subject
   * @param pBody The mail body.
   */
  protected void sendMail( Vector pTo, String pSubject, String pBody)
  {
    try
    {
      // Recipients are held as InternetAddress objects, convert them to strings
      String[] bTo = new String[ pTo.size()];
      for (int i = 0; i < bTo.length; i++)
        bTo[i] = pTo.elementAt( i).toString();
      
      // cFrom may be null when the "from" parameter was not given.
      SendMail.get().send( this.cFrom, bTo, 
          pSubject, pBody, this.cSmtpHost);
    }
    catch (Exception ex)
    {
      // Send failures are only logged and never reach the caller, so the task still counts as
      // succeeded.
      SBTasSingleton.logDbg1(this, "Exception during email send operation. Message: " + ex.getMessage());
    }
  }
  
  
  
  // -------------------------------------
  // TEST
  // -------------------------------------
  /**
   * Just a test method.
   * 
   */
  public static void main( String[] pArgs) throws Exception
  {
    Map parms = new HashMap();
    
    parms.put( "smtphost", "smtp.example");
    parms.put( "from", "sender@mail.example");
    parms.put( "alert", "5550100@SMS,5550101@SMS");
    parms.put( "dblockfile", "http://dblock-host.example:12000/bosl_logs/chain-logs/Chain-LOCKS-Run.log");
    parms.put( "lockstring", "locks detected being older than 60 minutes!");
    parms.put( "blockstring", "blocking locks detected being older than 10 minutes!");
    parms.put( "infostring", "Details: http://dblock-host.example:12000/bosl_logs/chain-logs/Check-Blocks.log, Check-Locks.log and Chain-LOCKS-Run.log");

    
    DBLockAlertTask smt = new DBLockAlertTask();
    smt.initialize( parms);
    smt.execute();
  }



}
