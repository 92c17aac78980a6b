/*
 * Holds the settings of one e-mail message as a mutable bean: sender, reply-to, recipient arrays,
 * subject, a body of any type, importance, MIME type, SMTP server and delivery flags. Setters
 * store each value as given, and only setImportance checks its argument. The SMTP server,
 * redirection flag and retry count have protected setters, so code outside the package and its
 * subclasses can only read them.
 */
package com.jalnenor.ecim.foundation.basic;

/**
 * <code>SendMailMessageContext</code> holds the data of an e-mail message to be sent.
 */
public class SendMailMessageContext {

   /* IMPORTANCE values */

   public final static String IMPORTANCE_HIGH          = "high"; 
   public final static String IMPORTANCE_LOW           = "low"; 
   public final static String IMPORTANCE_NORMAL        = "normal";

   /* FIELDS  */

   private String    cFrom             = null;
   private String    cReplyTo          = null;
   /**
    * The recipient arrays are kept by reference, so changing a caller's array after a set also
    * changes what this context holds.
    */
   private String[]  cSendTo           = null;
   private String[]  cCopyTo           = null;
   private String[]  cBlindCopyTo      = null;
   private String    cSubject          = null;
   /**
    * The body has no type check and is printed last by toString.
    */
   private Object    cBodyObj          = null;
   private String    cImportance       = null;
   private String    cMimeType         = null;
   private String    cSmtpServer       = null;

   /**
    * Invalid addresses are not ignored unless enabled, while redirection starts active.
    */
   private boolean     cIgnoreInvalidAddressesActive         = false;
   private boolean     cMailRedirectionActive                = true;
   /**
    * -1 stays in place until setRetryCount is called, so callers can tell an unset count from a
    * set count of zero.
    */
   private int         cRetryCount                           = -1;

   /* METHODS */

   public String getFrom () { return cFrom; }

   public void setFrom (String pFrom) { cFrom = pFrom; }

   public String getReplyTo () { return cReplyTo; }

   public void setReplyTo (String pReplyTo) { cReplyTo = pReplyTo; }

   public String[] getSendTo () { return cSendTo; }

   public void setSendTo (String[] pSendTo) { cSendTo = pSendTo; }

   public String[] getCopyTo () { return cCopyTo; }

   public void setCopyTo (String[] pCopyTo) { cCopyTo = pCopyTo; }

   public String[] getBlindCopyTo () { return cBlindCopyTo; }

   public void setBlindCopyTo (String[] pBlindCopyTo) { cBlindCopyTo = pBlindCopyTo; }

   public String getSubject () { return cSubject; }

   public void setSubject (String pSubject) { cSubject = pSubject; }

   public Object getBody () { return cBodyObj; }

   public void setBody (Object pBody) { cBodyObj = pBody; }

   public String getImportance () { return cImportance; }

   public void setImportance (String pImportance) { 
      // The null test comes last, so null passes after the three equals checks fail and clears the
      // importance. The comparison is case sensitive, so "High" is rejected while "high" is
      // accepted.
      if (!IMPORTANCE_HIGH.equals(pImportance) && !IMPORTANCE_LOW.equals(pImportance) && !IMPORTANCE_NORMAL.equals(pImportance) && pImportance != null) {
         throw new NestingRuntimeException("Illegal value for Message-Importance: " + pImportance, null); // unexpected or illegal argument
      }
      // Reached only for one of the three constants or null.
      cImportance = pImportance; 
   }

   public String getMimeType () { return cMimeType; }

   public void setMimeType (String pMimeType) { cMimeType = pMimeType; }

   public String getSmtpServer() { return cSmtpServer; }

   /**
    * Protected, so only the package or a subclass can choose the server for a message.
    */
   protected void setSmtpServer(String pSmtpServer) { cSmtpServer = pSmtpServer; }
   
   /**
    * @return boolean indicating if invalid addresses for send-to, cc and bcc fields are ignored.
    */
   public boolean isIgnoreInvalidAddressesActive() { return cIgnoreInvalidAddressesActive; }

   /**
    * @param pIsActive iff true invalid addresses are ignored.
    */
   public void setIgnoreInvalidAddressesActive(boolean pIsActive) { cIgnoreInvalidAddressesActive=pIsActive; }

   /** 
    * GETTER service...
    *
    * @return boolean indicating if mail redirection is active.
    */
   public boolean isMailRedirectionActive() { return cMailRedirectionActive; }

   /** 
    * SETTER service...
    *
    * @param pIsActive indicating if mail redirection is active.
    */
   protected void setMailRedirectionActive(boolean pIsActive) { cMailRedirectionActive=pIsActive; }

   /** 
    * SETTER service...
    *
    * @param pRetryCount retry-count...
    */
   protected void setRetryCount(int pRetryCount) { cRetryCount=pRetryCount; }

   /**
    * The Retry-Count for this message...
    * 
    * @return integer containing the retry-count, -1 iff not set.
    */
   public int    getRetryCount() { return cRetryCount; }

   @Override
    public String toString () {
      // From is added directly, so a null sender shows as "null", while the other single strings
      // go through StringTool.nullToEmpty and the arrays are joined by StringTool.list with ", "
      // between entries.
      return "SendMailMessageContext: " + 
             "From = " + cFrom + ", " +
             "ReplyTo = " + StringTool.nullToEmpty(cReplyTo) + ", " +
             "SendTo = [" + StringTool.list(cSendTo,", ",false) + "], " +
             "CopyTo = [" + StringTool.list(cCopyTo,", ",false) + "], " +
             "BlindCopyTo = [" + StringTool.list(cBlindCopyTo,", ",false) + "], " +
             "Subject = " + StringTool.nullToEmpty(cSubject) + ", " +
             "Importance = " + StringTool.nullToEmpty(cImportance) + ", " +
             "MimeType = " + StringTool.nullToEmpty(cMimeType) + ", " +
             "SmtpServer = " + StringTool.nullToEmpty(cSmtpServer) + ", " +
             "IgnoreInvalidAddressesActive = " + cIgnoreInvalidAddressesActive + ", " +
             "MailRedirectionActive = " + cMailRedirectionActive + ", " +
             "RetryCount = " + cRetryCount + ", " +
             "BodyObject = " + StringTool.nullToEmpty(cBodyObj);
   } // toString()

} // class SendMailMessageContext
