package com.jalnenor.ecim.foundation.basic;

import java.util.HashMap;
import java.util.Map;

/**
 * Message context of a send mail process; Only intended to transfer subviews of very
 * high-level mail content...
 *
 */
public class SendMailMessageContext {
    
    // Constants
    
    public static final String IMPORTANCE_HIGH = "high";
    public static final String IMPORTANCE_LOW = "low";
    public static final String IMPORTANCE_NORMAL = "normal";
    
    
    
    /**
     * Additonal custom headers.
     */
    private Map<String, String> cAdditonalHeaders = null;
    
    private String cFrom = null;
    private String cReplyTo = null;
    private String[] cSendTo = null;
    private String[] cCopyTo = null;
    private String[] cBlindCopyTo = null;
    private String cSubject = null;
    
    private Object cBodyObj = null;
    
    private String cImportance = null;
    private String cMimeType = null;
    private String cSmtpServer = null;
    /**
     * False by default, so address format is checked unless this is turned on.
     */
    private boolean cIgnoreInvalidAddressesActive = false;
    /**
     * Redirection is on by default and can only be turned off through the protected setter.
     */
    private boolean cMailRedirectionActive = true;
    /**
     * -1 is the start value until the protected setter stores a count.
     */
    private int cRetryCount = -1;
    private int cRetryCountSocketTimeout = -1;
    
    /**
     * Adds an additional (free) custom header.
     */
    public void addAdditonalHeader(String pHeaderName, String pHeaderValue) {
        // The map is created on the first header added, so getAdditionalHeaders returns null until
        // then.
        if(cAdditonalHeaders == null) {
            cAdditonalHeaders = new HashMap<String, String>();
        }
        // Putting the same header name again replaces the earlier value, because HashMap keeps one
        // value per key.
        cAdditonalHeaders.put(pHeaderName, pHeaderValue);
    }
    
    /**
     * Returns a copy of the additional (free) custom headers or <code>null</code>.
     */
    public Map<String, String> getAdditionalHeaders() {
        // The caller gets a copy, so changing the returned map does not change the headers held
        // here.
        return cAdditonalHeaders != null ? new HashMap<String, String>(cAdditonalHeaders) : null;
    }
    
    /**
     * Returns the optional FROM email address or <code>null</code>.
     */
    public String getFrom() {
        return cFrom;
    }
    
    /**
     * Sets the optional FROM email address.
     */
    public void setFrom(String pFrom) {
        cFrom = pFrom;
    }
    
    /**
     * Returns the RECEIVE REPLY TO mail address or <code>null</code>.
     */
    public String getReplyTo() {
        return cReplyTo;
    }
    
    /**
     * Sets the RECEIVE REPLY TO email address.
     */
    public void setReplyTo(String pReplyTo) {
        cReplyTo = pReplyTo;
    }
    
    public String[] getSendTo() {
        return cSendTo;
    }
    
    /**
     * Sets the primary list of recipients.
     */
    public void setSendTo(String[] pSendTo) {
        // The array is kept as given, not copied, so later changes made by the caller show through
        // getSendTo.
        cSendTo = pSendTo;
    }
    
    public String[] getCopyTo() {
        return cCopyTo;
    }
    
    /**
     * Sets the secondary list of recipients.
     */
    public void setCopyTo(String[] pCopyTo) {
        cCopyTo = pCopyTo;
    }
    
    public String[] getBlindCopyTo() {
        return cBlindCopyTo;
    }
    
    /**
     * Sets the intransparent list of recipients.
     */
    public void setBlindCopyTo(String[] pBlindCopyTo) {
        cBlindCopyTo = pBlindCopyTo;
    }
    
    public String getSubject() {
        return cSubject;
    }
    
    /**
     * Sets the mail subject.
     */
    public void setSubject(String pSubject) {
        cSubject = pSubject;
    }
    
    public Object getBody() {
        // Typed Object; the setter's documentation expects a String holding a plain message.
        return cBodyObj;
    }
    
    /**
     * Sets the mail body.
     *
     * @param pBody
     *            As String with plain message.
     */
    public void setBody(Object pBody) {
        cBodyObj = pBody;
    }
    
    /**
     * The optional importance of this mail like "high", "normal" or "low".
     *
     * @see #IMPORTANCE_HIGH
     * @see #IMPORTANCE_LOW
     * @see #IMPORTANCE_NORMAL
     */
    public String getImportance() {
        return cImportance;
    }
    
    /**
     * Sets the optional "Importance" of this mail.
     */
    public void setImportance(String pImportance) {
        // Only the three IMPORTANCE constants or null are accepted, and the comparison is
        // case-sensitive; "High" throws a NestingRuntimeException and leaves the old value set.
        if(!IMPORTANCE_HIGH.equals(pImportance)
        && !IMPORTANCE_LOW.equals(pImportance)
        && !IMPORTANCE_NORMAL.equals(pImportance)
        && pImportance != null) {
            throw new NestingRuntimeException("Illegal value for Message-Importance: "
            + pImportance, null);
        }
        
        cImportance = pImportance;
    }
    
    public String getMimeType() {
        return cMimeType;
    }
    
    /**
     * Sets the explicit "Content-Type" of the mail.
     */
    public void setMimeType(String pMimeType) {
        cMimeType = pMimeType;
    }
    
    public String getSmtpServer() {
        return cSmtpServer;
    }
    
    /**
     * Sets the SMTP server.
     */
    protected void setSmtpServer(String pSmtpServer) {
        cSmtpServer = pSmtpServer;
    }
    
    public boolean isIgnoreInvalidAddressesActive() {
        return cIgnoreInvalidAddressesActive;
    }
    
    /**
     * Can be set to IGNORE invalid address-format of sender and recipients.
     */
    public void setIgnoreInvalidAddressesActive(boolean pIsActive) {
        cIgnoreInvalidAddressesActive = pIsActive;
    }
    
    public boolean isMailRedirectionActive() {
        return cMailRedirectionActive;
    }
    
    /**
     * Enables or disables the mail redirection.
     */
    protected void setMailRedirectionActive(boolean pIsActive) {
        cMailRedirectionActive = pIsActive;
    }
    
    /**
     * Sets the retry count for address-based delivery errors of the current mail.
     */
    protected void setRetryCount(int pRetryCount) {
        cRetryCount = pRetryCount;
    }
    
    /**
     * Returns the counting continuation value of address-based deliver errors.
     */
    public int getRetryCount() {
        return cRetryCount;
    }
    
    /**
     * Sets the retry count for SMTP transport retries.
     */
    protected void setRetryCountSocketTimeout(int pRetryCountSocketTimeout) {
        cRetryCountSocketTimeout = pRetryCountSocketTimeout;
    }
    
    /**
     * Returns the counting continuation value of SMTP transport retries.
     */
    public int getRetryCountSocketTimeout() {
        return cRetryCountSocketTimeout;
    }
    
    /**
     * Returns a pretty printed version of the intance-depending values.
     */
    @Override
    public String toString() {
        // From is appended as is and prints "null" when unset, while the other string fields go
        // through nullToEmpty.
        return "SendMailMessageContext:"
        + " From = "          + cFrom
        + ", PeplyTo = "      + StringTool.nullToEmpty(cReplyTo)
        + ", SendTo = ["      + StringTool.list(cSendTo,      ", ", false) + "]"
        + ", CopyTo = ["      + StringTool.list(cCopyTo,      ", ", false) + "]"
        + ", BlindCopyTo = [" + StringTool.list(cBlindCopyTo, ", ", false) + "]"
        + ", Subject = "      + StringTool.nullToEmpty(cSubject)
        + ", Importance = "   + StringTool.nullToEmpty(cImportance)
        + ", Importance = "   + StringTool.nullToEmpty(cMimeType)
        + ", Importance = "   + StringTool.nullToEmpty(cSmtpServer)
        + ", IgnoreInvalidAddressesActive = " + cIgnoreInvalidAddressesActive
        + ", MailRedirectionActive = " + cMailRedirectionActive
        + ", RetryCount = "         + cRetryCount
        + ", RetryCountSocketTimeout = " + cRetryCountSocketTimeout
        + ", BodyObject = "   + StringTool.nullToEmpty(cBodyObj);
    }
}
