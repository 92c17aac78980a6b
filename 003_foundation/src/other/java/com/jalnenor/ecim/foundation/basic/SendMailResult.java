/*
 * Carries the outcome of a mail send: the message IDs plus the sender, reply-to and two groups of
 * To, CC and BCC addresses. The caller supplies all of this through the constructor, and the
 * getters expose it unchanged. Only the retries flag can change afterwards, through a protected
 * setter. toString renders everything except that flag as one line.
 */
package com.jalnenor.ecim.foundation.basic;

import javax.mail.Address;

/**
 * Mail-specific patterns with a view to the whole result...
 * 
 */
public class SendMailResult {
    
    
    /**
     * As string collection of the Message-IDs.
     */
    private String[] cMessageID = null;
    
    private Address cSender = null;
    private Address cReplyTo = null;
    
    private Address[] cRecipients = null;
    private Address[] cCCs = null;
    private Address[] cBCCs = null;
    
    /**
     * These three arrays are the second group, labelled ORG in toString, and are stored separately
     * from the three above.
     */
    private Address[] cRecipientsO = null;
    private Address[] cCCsO = null;
    private Address[] cBCCsO = null;
    
    /**
     * Stays false unless setHadRetries is called; neither constructor sets it.
     */
    private boolean cHadRetries = false;
    
    /**
     * Leaves the sender, the reply-to and all six address arrays null, so their getters return
     * null.
     */
    public SendMailResult(String[] pMessageId) {
        this(pMessageId, null, null, null, null, null, null, null, null);
    }
    
    public SendMailResult(
    String[] pMessageId,
    Address pSender,
    Address pReplyTo,
    Address[] pRecipients, // USED
    Address[] pCCs,
    Address[] pBCCs,
    Address[] pRecipientsO, // ORG
    Address[] pCCsO,
    Address[] pBCCsO
    ) {
        // Arrays are kept by reference as passed, so later changes a caller makes to its array
        // show through the getters.
        cMessageID = pMessageId;
        
        cSender = pSender;
        cReplyTo = pReplyTo;
        
        cRecipients = pRecipients;
        cCCs = pCCs;
        cBCCs = pBCCs;
        
        cRecipientsO = pRecipientsO;
        cCCsO = pCCsO;
        cBCCsO = pBCCsO;
    }
    
    /**
     * Returns the possible list of returned/created Message-IDs.
     */
    public String[] getMessageID() {
        return cMessageID;
    }
    
    public Address getSender() {
        return cSender;
    }
    
    public Address getReplyTo() {
        return cReplyTo;
    }
    
    public Address[] getRecipients() {
        return cRecipients;
    }
    
    public Address[] getCCs() {
        return cCCs;
    }
    
    public Address[] getBCCs() {
        return cBCCs;
    }
    
    public Address[] getRecipientsO() {
        return cRecipientsO;
    }
    
    public Address[] getCCsO() {
        return cCCsO;
    }
    
    public Address[] getBCCsO() {
        return cBCCsO;
    }
    
    public boolean getHadRetries() {
        return cHadRetries;
    }
    
    protected void setHadRetries(boolean pHadRetries) {
        cHadRetries = pHadRetries;
    }
    
    /**
     * Pretty-prints a dump of the object.
     */
    @Override
    public String toString() {
        // Null arrays go through StringTool.list and a null reply-to through
        // StringTool.nullToEmpty. The first address group appears under USED and the second under
        // SPEC, and the retries flag is not printed.
        StringBuffer result = new StringBuffer(64);
        
        result.append("SendMailResult:"
        + " Message-ID = ["  + StringTool.list(cMessageID, ", ", false) + "]"
        + ", Sender = "      + cSender
        + ", ReplyTo = "     + StringTool.nullToEmpty(cReplyTo)
        + ", ** USED **"
        + " Recipients = ["  + StringTool.list(cRecipients, ", ", false) + "]"
        + ", CCs = ["        + StringTool.list(cCCs,        ", ", false) + "]"
        + ", BCCs = ["       + StringTool.list(cBCCs,       ", ", false) + "]"
        + ", ** SPEC **"
        + " ORG Recipients = ["      + StringTool.list(cRecipientsO, ", ", false) + "]"
        + ", ORG CCs = ["            + StringTool.list(cCCsO,        ", ", false) + "]"
        + ", ORG BCCs = ["           + StringTool.list(cBCCsO,       ", ", false) + "]"
        );
        
        return result.toString();
    }
}
