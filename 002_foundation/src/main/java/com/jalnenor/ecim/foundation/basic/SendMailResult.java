package com.jalnenor.ecim.foundation.basic;

import javax.mail.Address;

/**
 * Summary of a previous sending of a message.
 * <p><pre>
 * public class SendMailResult
 * </pre><p>
 */
public class SendMailResult
{
    /**
     * Create object.
     *
     * @param  pMessageId    one or more message-ids crated by the
     *                       different transmition attempts
     */
    public SendMailResult(String[] pMessageId)
    {
        // All address details are null, meaning unknown. cHadRetries starts as false.
        this(pMessageId, null, null, null, null, null, null, null, null);
    } // SendMailResult()

    /**
     * Create object.
     *
     * @param  pMessageId    one or more message-ids crated by the
     *                       different transmition attempts
     * @param  pSender       sender that was really used (null, if unknown)
     * @param  pReplyTo      reply-to address that was really used
     *                       (null, if unknown)
     * @param  pRecipients   recipients that where really used
     *                       (null, if unknown)
     * @param  pCCs          'CC' addreses that were really used
     *                       (null, if unknown)
     * @param  pBCCs         'BCC' addreses that were really used
     *                       (null, if unknown)
     * @param  pRecipientsO  the original recipients that where chosen
     *                       (supplied by caller, so they may never change)
     *                       (null, if unknown)
     * @param  pCCsO         the original 'CC' addreses that were chosen
     *                       (supplied by caller, so they may never change)
     *                       (null, if unknown)
     * @param  pBCCsO        the original 'BCC' addreses that were chosen
     *                       (supplied by caller, so they may never change)
     *                       (null, if unknown)
     */
    public SendMailResult(
           String[] pMessageId,
           Address  pSender,
           Address  pReplyTo,
           Address[]  pRecipients,
           Address[]  pCCs,
           Address[]  pBCCs,
           Address[]  pRecipientsO,
           Address[]  pCCsO,
           Address[]  pBCCsO)
    {
        // The arrays are stored as given, not copied. Later changes by the caller show through the
        // getters.
        cMessageID  = pMessageId;
        cSender     = pSender;
        cReplyTo    = pReplyTo;
        cRecipients = pRecipients;
        cCCs        = pCCs;
        cBCCs       = pBCCs;
        cRecipientsO = pRecipientsO;
        cCCsO        = pCCsO;
        cBCCsO       = pBCCsO;
    } // SendMailResult()

    /**
     * Current value of <code>cMessageID</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public String[] getMessageID()
    {
        // The internal array is returned as is, so callers can change this result's contents.
        return cMessageID;
    } // getMessageID()

    /**
     * Current value of <code>cSender</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address getSender()
    {
        return cSender;
    } // getSender()

    /**
     * Current value of <code>cReplyTo</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address getReplyTo()
    {
        return cReplyTo;
    } // getReplyTo()

    /**
     * Current value of <code>cRecipients</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address[] getRecipients()
    {
        // The "O" variants hold the addresses the caller originally asked for. These fields hold
        // the addresses actually used, which may differ.
        return cRecipients;
    } // getRecipients()

    /**
     * Current value of <code>cCCs</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address[] getCCs()
    {
        return cCCs;
    } // getCCs()

    /**
     * Current value of <code>cBCCs</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address[] getBCCs()
    {
        return cBCCs;
    } // getBCCs()

    /**
     * Current value of <code>cRecipientsO</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address[] getRecipientsO()
    {
        return cRecipientsO;
    } // getRecipientsO()

    /**
     * Current value of <code>cCCsO</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address[] getCCsO()
    {
        return cCCsO;
    } // getCCsO()

    /**
     * Current value of <code>cBCCsO</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public Address[] getBCCsO()
    {
        return cBCCsO;
    } // getBCCsO()

    /**
     * Current value of <code>cHadRetries</code>.<br>
     * See there for further details.
     * @return Current value of the attribute.
     */
    public boolean getHadRetries()
    {
        return cHadRetries;
    } // getHadRetries()

    /**
     * Set method for cHadRetries.<br>
     * See there for further details.
     * @param pHadRetries new value of the attribute.
     */
    protected void setHadRetries(boolean pHadRetries)
    {
        // This is protected so that only the sending code, a subclass or the same package marks
        // retries. It is not part of the constructor.
        cHadRetries = pHadRetries;
    } // setHadRetries()

    @Override
    public String toString()
    {
        // 64 is only the starting capacity. The builder grows as address lists are appended.
        StringBuilder result = new StringBuilder(64);
        result.append("SendMailResult: ")
              .append("Message-ID = [")
              .append(StringTool.list(cMessageID, ", ", false))
              .append("]")
              .append(", Sender = ").append(cSender)
              .append(", ReplyTo = ").append(StringTool.nullToEmpty(cReplyTo))
              .append(", ** USED ** Recipients = [")
              .append(StringTool.list(cRecipients, ", ", false))
              .append("]")
              .append(", CCs = [")
              .append(StringTool.list(cCCs, ", ", false))
              .append("]")
              .append(", BCCs = [")
              .append(StringTool.list(cBCCs, ", ", false))
              .append("]")
              .append(", ** SPEC ** ORG Recipients = [")
              .append(StringTool.list(cRecipientsO, ", ", false))
              .append("]")
              .append(", ORG CCs = [")
              .append(StringTool.list(cCCsO, ", ", false))
              .append("]")
              .append(", ORG BCCs = [")
              .append(StringTool.list(cBCCsO, ", ", false))
              .append("]");
        return result.toString();
    } // toString()

    /**
     * All message-ids used or created b the different transmition attempts.
     */
    private String[] cMessageID = null;

    /**
     * Address of the sender (from == "From:").
     */
    private Address cSender = null;

    /**
     * Address of the reply-to (from == "Reply-To:").
     */
    private Address cReplyTo = null;

    /**
     * Addresses given as recipients (type == JavaMail.Message.RecipientType.TO == "To:").
     */
    private Address[] cRecipients = null;

    /**
     * Addreses given as copy to others (type == JavaMail.Message.RecipientType.CC == "CC:").
     */
    private Address[] cCCs = null;

    /**
     * Addreses given as blind-copy to others (type == JavaMail.Message.RecipientType.BCC == "BCC:").
     */
    private Address[] cBCCs = null;

    /**
     * Addresses given as recipients from the original caller.
     */
    private Address[] cRecipientsO = null;

    /**
     * Addreses given as copy to others from the original caller.
     */
    private Address[] cCCsO = null;

    /**
     * Addreses given as blind-copy to others from the original caller.
     */
    private Address[] cBCCsO = null;

    /**
     * Indicates whether sending this message had retries.
     */
    private boolean cHadRetries = false;
} // SendMailResult
