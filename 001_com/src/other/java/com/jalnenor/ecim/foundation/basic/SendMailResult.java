package com.jalnenor.ecim.foundation.basic;

import javax.mail.Address;

/**
 * Result of sending an e-mail: the message IDs and the addresses used,
 * plus the originally specified recipients.
 */
public class SendMailResult {

   /* FIELDS  */

   private String[]              cMessageID    = null;
   /**
    * The fields whose names end in O hold the recipients as originally specified, while the others
    * hold the addresses actually used; both can be null.
    */
   private Address               cSender       = null;
   private Address               cReplyTo      = null;
   private Address[]             cRecipients   = null;
   private Address[]             cCCs          = null;
   private Address[]             cBCCs         = null;
   private Address[]             cRecipientsO  = null;
   private Address[]             cCCsO         = null;
   private Address[]             cBCCsO        = null;

   /* CTOR */

   /**
    * Creates a result holding only the message IDs.
    * 
    * @param pMessageId <code>String[]</code> containing the message IDs
    */
   public SendMailResult (String[] pMessageId) { this(pMessageId, null, null, null, null, null, null, null, null); }

   /**
    * Creates a result holding the message IDs and the addresses.
    * 
    * @param pMessageId <code>String[]</code> containing the message IDs
    * @param pSender <code>Address</code> containing the sender Email address
    * @param pReplyTo <code>Address</code> containing the reply-to Email address
    * @param pRecipients <code>Address[]</code> containing the used to-addresses
    * @param pCCs <code>Address[]</code> containing the used cc-addresses
    * @param pBCCs <code>Address[]</code> containing the used bcc-addresses
    * @param pRecipientsO <code>Address[]</code> containing the originally specified to-addresses
    * @param pCCsO <code>Address[]</code> containing the originally specified cc-addresses
    * @param pBCCsO <code>Address[]</code> containing the originally specified bcc-addresses
    */
   public SendMailResult (
      String[] pMessageId,
      Address pSender,
      Address pReplyTo,
      Address[] pRecipients,
      Address[] pCCs,
      Address[] pBCCs,
      Address[] pRecipientsO,
      Address[] pCCsO,
      Address[] pBCCsO) {

      // The arrays are stored and returned without being copied, so a change made by the caller
      // shows through this object.
      cMessageID = pMessageId;
      cSender = pSender;
      cReplyTo = pReplyTo;
      cRecipients = pRecipients;
      cCCs = pCCs;
      cBCCs = pBCCs;
      cRecipientsO = pRecipientsO;
      cCCsO = pCCsO;
      cBCCsO = pBCCsO;

   } // SendMailResult()
      
   /* METHODS */

   public String[] getMessageID () { return cMessageID; }

   public Address getSender () { return cSender; }

   public Address getReplyTo () { return cReplyTo; }

   public Address[] getRecipients () { return cRecipients; }

   public Address[] getCCs () { return cCCs; }

   public Address[] getBCCs () { return cBCCs; }

   public Address[] getRecipientsO () { return cRecipientsO; }

   public Address[] getCCsO () { return cCCsO; }

   public Address[] getBCCsO () { return cBCCsO; }

   @Override
    public String toString () {
      StringBuffer result = new StringBuffer(64);

      // Everything is appended as one concatenated string, so the StringBuffer's initial capacity
      // of 64 is simply grown as needed.
      result.append(
             "SendMailResult: " + 
             "Message-ID = [" + StringTool.list(cMessageID,", ",false) + "], " + 
             "Sender = " + cSender + ", " + 
             "ReplyTo = " + StringTool.nullToEmpty(cReplyTo) + ", " + 
             "** USED ** Recipients = [" + StringTool.list(cRecipients,", ",false) + "], " + 
             "CCs = [" + StringTool.list(cCCs,", ",false) + "], " + 
             "BCCs = [" + StringTool.list(cBCCs,", ",false) + "], " + 
             "** SPEC ** ORG Recipients = [" + StringTool.list(cRecipientsO,", ",false) + "], " + 
             "ORG CCs = [" + StringTool.list(cCCsO,", ",false) + "], " + 
             "ORG BCCs = [" + StringTool.list(cBCCsO,", ",false) + "]");
             
      return result.toString();
      
   } // toString()

} // class SendMailResult
