/*
 * Buffers debug output and mails it through JavaMail. init reads the fallback channel and line
 * separator from the given Debug, then parses the delimited configuration into sender, recipients,
 * subject, limits, MIME type and SMTP host, and prepares a message. print appends to
 * cUnsentEntries and counts complete lines down from cMaxLines; reaching zero calls sendMails.
 * close sends when at least cMinLines lines are waiting. sendMails resets the buffer, sends its
 * snapshot and prepares the next message; if sending fails, it hands the text to the fallback
 * physical channel.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;

/**
* Class to map the print stream of the "underlying" Debug system to ... delayed e-mails.
*/
public class DebugMailPrintWriter extends PrintStream {

  /**
   * Physical channel for fallback output, read in init from debug.mail.fail.channel; sendMails
   * uses it only when it is not negative.
   */
  protected int cFallbackPhysChannel = -1;
  public static final String CONF_PREFIX = "MAIL:";
  /**
   * Nesting depth for printInitDebug, so a message that re-enters while being logged goes to
   * System.err instead.
   */
  protected int cLoopedInit = 0;
  protected static final int SB_INIT_SIZE = 1000;
  protected StringBuffer cUnsentEntries = new StringBuffer(SB_INIT_SIZE);
  protected String cSender = null;
  protected String cRecipients = null;
  protected String cSubject = null;
  protected String cSMTPHost = null;
  protected long cSMTPHostPort = 25;
  protected long cMinLines = 3;
  protected long cMaxLines = 5000;
  protected String cMimeType = "text/plain";
  /**
   * Counts down from cMaxLines as complete lines arrive, so cMaxLines - cMaxLinesCount is the
   * number of buffered lines; sendMails resets it.
   */
  protected long cMaxLinesCount = cMaxLines;
  protected static final String CONF_MIN = "MIN:";
  protected static final String CONF_MIN2 = "MIN=";
  protected static final String CONF_MAX = "MAX:";
  protected static final String CONF_MAX2 = "MAX=";
  protected static final String CONF_MIME = "MIME:";
  protected static final String CONF_MIME2 = "MIME=";
  protected static final String CONF_SMTP_PORT = "PORT:";
  protected static final String CONF_SMTP_PORT2 = "PORT=";
  /**
   * Set only at the end of a successful parseConfig; until then print passes text to the fallback
   * channel.
   */
  protected boolean cInitSuccess = false;
  protected String cLineSeparator = "\n";
  protected javax.mail.Message cMessage = null;

  public DebugMailPrintWriter(String pConfiguration, Debug dbg) {
    super(System.err);

    init(pConfiguration, dbg);
  }

  public synchronized void init(String pConfiguration, Debug dbg) {
    cFallbackPhysChannel = Integer.parseInt(dbg.getOptionalParameter("debug.mail.fail.channel", "" + cFallbackPhysChannel));
    cLineSeparator = dbg.getInternalLineSeparator();
    try {
      parseConfig(StringTool.nullToEmpty(pConfiguration));
      cSubject += " " + dbg.getStartUpTSId();
      // A failure here leaves cInitSuccess true and cMessage null, so lines are still buffered and
      // sendMails retries prepareMessage.
      cMessage = prepareMessage();
    }
    catch (Exception mEx) {
      new ServerException("Initialization failed!", mEx);
      Dbg.get().println(2, DebugMailPrintWriter.class, null, "Initialization failed, configuration: " + pConfiguration);
    }
  }

  /**
   * Expects an optional "MAIL:" prefix, then one delimiter character and these fields, each ended
   * by the delimiter: sender, recipients, subject, any of MIN, MAX and MIME, SMTP host, optional
   * PORT. For "|from|to1;to2|Subj|MAX:100|host|PORT:2525" this gives sender "from", recipients
   * "to1,to2", subject "Subj", cMaxLines 100, host "host" and port 2525.
   */
  protected void parseConfig(String pConfiguration) throws ServerException {
    char mDelim = ' ';
    int mIdx = -1;
    String mConfiguration = pConfiguration.trim();
    String mMinLines = "" + cMinLines;
    String mMaxLines = "" + cMaxLines;
    long mMaxLinesL = 0;
    String mSMTPHostPort = "" + cSMTPHostPort;
    boolean fndParm = false;

    try {
      if (mConfiguration.toUpperCase().startsWith(CONF_PREFIX))
        mConfiguration = mConfiguration.substring(CONF_PREFIX.length()).trim();
      checkCondition(mConfiguration.length() == 0, "No configuration specified!");
      mDelim = mConfiguration.charAt(0);
      mConfiguration = mConfiguration.substring(1);
      checkCondition(mConfiguration.length() == 0, "No configuration specified, only delimiter!");
      mIdx = mConfiguration.indexOf(mDelim);
      checkCondition(mIdx == -1, "Configuration incomplete, missing recipients, subject, SMTP host specification!");
      cSender = mConfiguration.substring(0, mIdx).trim();
      mConfiguration = mConfiguration.substring(mIdx + 1).trim();
      checkCondition(cSender.length() == 0, "Configuration incomplete, specification of sender missing!");
      mIdx = mConfiguration.indexOf(mDelim);
      checkCondition(mIdx == -1, "Configuration incomplete, missing subject & SMTP host specification!");
      // Semicolons and colons become the commas that prepareMessage splits on. An empty list is
      // allowed and only noted on channel 5.
      cRecipients = mConfiguration.substring(0, mIdx).trim().replace(';', ',').replace(':', ',');
      mConfiguration = mConfiguration.substring(mIdx + 1).trim();
      if (cRecipients.length() == 0)
        Dbg.get().println(5, this, null, "Mailing for this channel disabled, no recipients at this stage!!!");
      mIdx = mConfiguration.indexOf(mDelim);
      checkCondition(mIdx == -1, "Configuration incomplete, missing SMTP host specification!");
      cSubject = mConfiguration.substring(0, mIdx).trim();
      mConfiguration = mConfiguration.substring(mIdx + 1).trim();
      checkCondition(cSubject.length() == 0, "Configuration incomplete, specification of subject missing!");
      // One pass can consume several keys, and the loop repeats while any matched, so keys may
      // come in any order and a repeated key overrides the earlier value. The ":" and "="
      // spellings have equal length, so one substring length serves both.
      do {
        fndParm = false;
        if (mConfiguration.toUpperCase().startsWith(CONF_MIN) || mConfiguration.toUpperCase().startsWith(CONF_MIN2)) {
          fndParm = true;
          mConfiguration = mConfiguration.substring(CONF_MIN.length()).trim();
          mIdx = mConfiguration.indexOf(mDelim);
          checkCondition(mIdx == -1, "Configuration incomplete, missing MIN: lenght specification!");
          mMinLines = mConfiguration.substring(0, mIdx).trim();
          mConfiguration = mConfiguration.substring(mIdx + 1).trim();
          checkCondition(mMinLines.length() == 0, "Configuration incomplete, specification of min. number of lines for triggering the mail missing!");
        }
        if (mConfiguration.toUpperCase().startsWith(CONF_MAX) || mConfiguration.toUpperCase().startsWith(CONF_MAX2)) {
          fndParm = true;
          mConfiguration = mConfiguration.substring(CONF_MAX.length()).trim();
          mIdx = mConfiguration.indexOf(mDelim);
          checkCondition(mIdx == -1, "Configuration incomplete, missing MAX: lenght specification!");
          mMaxLines = mConfiguration.substring(0, mIdx).trim();
          mConfiguration = mConfiguration.substring(mIdx + 1).trim();
          checkCondition(mMaxLines.length() == 0, "Configuration incomplete, specification of max. number of lines for enforcing a (first) mail missing!");
        }
        if (mConfiguration.toUpperCase().startsWith(CONF_MIME) || mConfiguration.toUpperCase().startsWith(CONF_MIME2)) {
          fndParm = true;
          mConfiguration = mConfiguration.substring(CONF_MIME.length()).trim();
          mIdx = mConfiguration.indexOf(mDelim);
          checkCondition(mIdx == -1, "Configuration incomplete, missing MIME: lenght specification!");
          cMimeType = mConfiguration.substring(0, mIdx).trim();
          mConfiguration = mConfiguration.substring(mIdx + 1).trim();
          checkCondition(cMimeType.length() == 0, "Configuration incomplete, specification of mimetype missing!");
        }
      }
      while (fndParm);
      // The host may end without a delimiter; in that case nothing is left for PORT.
      mIdx = mConfiguration.indexOf(mDelim);
      cSMTPHost = (mIdx == -1 ? mConfiguration : mConfiguration.substring(0, mIdx).trim());
      mConfiguration = (mIdx == -1 ? "" : mConfiguration.substring(mIdx + 1).trim());
      checkCondition(cSMTPHost.length() == 0, "Configuration incomplete, specification of SMTP host missing!");
      if (mConfiguration.toUpperCase().startsWith(CONF_SMTP_PORT) || mConfiguration.toUpperCase().startsWith(CONF_SMTP_PORT2)) {
        mConfiguration = mConfiguration.substring(CONF_SMTP_PORT.length()).trim();
        mIdx = mConfiguration.indexOf(mDelim);
        mSMTPHostPort = (mIdx == -1 ? mConfiguration : mConfiguration.substring(0, mIdx).trim());
        mConfiguration = (mIdx == -1 ? "" : mConfiguration.substring(mIdx + 1).trim());
        checkCondition(mSMTPHostPort.length() == 0, "Configuration incomplete, specification of SMTP host port missing!");
      }
      try {
        // Negative values are clamped to 0.
        cMinLines = Math.max(Long.parseLong(mMinLines), 0);
      }
      catch (NumberFormatException mNFEx) {
        throw new ServerException("Illegal min. number of lines specified: " + mMinLines, mNFEx);
      }
      try {
        mMaxLinesL = Math.max(Long.parseLong(mMaxLines), 0);
        // Shifts the countdown by the change in maximum, so lines already counted stay counted.
        // With max 5000 and 10 lines buffered (count 4990), a new max of 100 gives count 90.
        if (mMaxLinesL != cMaxLines) {
          cMaxLinesCount = cMaxLinesCount - cMaxLines + mMaxLinesL;
          cMaxLines = mMaxLinesL;
        }
      }
      catch (NumberFormatException mNFEx) {
        throw new ServerException("Illegal max. number of lines specified: " + mMaxLines, mNFEx);
      }
      try {
        // Math.abs turns "-25" into 25.
        cSMTPHostPort = (Math.abs(Long.parseLong(mSMTPHostPort)));
      }
      catch (NumberFormatException mNFEx) {
        throw new ServerException("Illegal SMTP host port specified: " + mSMTPHostPort, mNFEx);
      }
      cInitSuccess = true;
    }
    catch (Exception mEx) {
      throw new ServerException("Bad configuration specification: " + pConfiguration, mEx);
    }
  }

  /**
   * The counter makes a nested call print to System.err rather than going through Dbg again.
   */
  protected void printInitDebug(int ch, String msg) {
    if (cLoopedInit > 0)
      System.err.println(msg);
    else {
      try {
        cLoopedInit++;
        Dbg.get().println(ch, this, null, msg);
      }
      finally {
        cLoopedInit--;
      }
    }
  }

  protected void checkCondition(boolean pCheck, String pMessage) throws ServerException {
    if (pCheck)
      throw new ServerException(pMessage);
  }

  /**
   * Builds the message on a new JavaMail session for the configured host and port. Recipients that
   * fail to parse are logged on channel 3 and skipped. The last such error is thrown only if none
   * is left, and null is returned when the list held no usable entry.
   */
  protected javax.mail.Message prepareMessage() throws javax.mail.internet.AddressException, javax.mail.MessagingException {
    java.util.Properties mProps = null;
    javax.mail.Message mMessage = null;
    java.util.ArrayList mRec = new java.util.ArrayList();
    String[] mRecipients = null;
    String mRecipient = null;
    javax.mail.MessagingException mLastMEx = null;

    //configure SMTP host and port of the mail session
    mProps = new java.util.Properties();
    mProps.put("mail.smtp.host", cSMTPHost);
    mProps.put("mail.smtp.port", "" + cSMTPHostPort);
    mMessage = new javax.mail.internet.MimeMessage(javax.mail.Session.getInstance(mProps, null));
    mMessage.setFrom(new javax.mail.internet.InternetAddress(cSender));
    mMessage.setSubject(cSubject);
    mRecipients = StringTool.splitString(cRecipients, ',');
    for (int i = 0; i < mRecipients.length; i++) {
      mRecipient = mRecipients[i].trim();
      if (mRecipient.length() > 0) {
        try {
          mRec.add(new javax.mail.internet.InternetAddress(mRecipient));
        }
        catch (javax.mail.MessagingException mMEx) {
          mLastMEx = mMEx;
          Dbg.get().println(3, this, null, "Failed to prepare mail recipient with 'Debug' logging informations to '" + mRecipient + "' (" + mMEx.getMessage() + ")...");
        }
      }
    }
    if (mRec.size() == 0 && mLastMEx != null)
      throw mLastMEx;
    if (mRec.size() == 0)
      return null;
    // The message is first sent with an empty TO list, and any exception from that send is
    // ignored; the real recipients are set only afterwards.
    mMessage.setRecipients(javax.mail.Message.RecipientType.TO, new javax.mail.internet.InternetAddress[0]);
    try {
      javax.mail.Transport.send(mMessage);
    }
    catch (Exception eS) {
      //ignored
    }
    mMessage.setRecipients(javax.mail.Message.RecipientType.TO, (javax.mail.internet.InternetAddress[]) mRec.toArray(new javax.mail.internet.InternetAddress[mRec.size()]));
    return mMessage;
  }

  /**
   * Returns the header fields and the buffered text, with the internal separator turned into "\n",
   * without clearing the buffer.
   */
  public String getCurrentBufferedMessages() {
    return new StringBuilder().append(" Sender.....: ").append(cSender).append("\n").append(" Recipients.: ").append(cRecipients).append("\n").append(" Subject....: ").append(cSubject).
        append("\n").append("--").append("\n").
        append( (StringTool.replace(cUnsentEntries.toString(), cLineSeparator, "\n")).trim()).append("\n").toString();
  }

  /**
   * Buffer and counter are reset before sending, so text printed meanwhile starts a new buffer.
   * cMinLines drops to 1, so after the first mail close sends any non-empty remainder.
   */
  protected void sendMails() {
    String mMsgs = cUnsentEntries.toString();
    String mMsgsB = null;

    //clear buffer and reset counters first
    cUnsentEntries = new StringBuffer(SB_INIT_SIZE);
    cMaxLinesCount = cMaxLines;
    cMinLines = 1;
    try {
      if (cMessage == null)
        cMessage = prepareMessage();
      // With no recipients, cMessage stays null and the snapshot is dropped without sending.
      if (cMessage != null) {
        mMsgsB = StringTool.replace(mMsgs, cLineSeparator, "\n");
        if (cMimeType.toLowerCase().startsWith("text/html"))
          mMsgsB = "<PRE style=\"font-size:11px\">" + StringTool.escapeHTMLPre(mMsgsB) + "</PRE>";
        cMessage.setContent(mMsgsB, cMimeType);
        javax.mail.Transport.send(cMessage);
        // A sent message is discarded and a new one prepared for the next batch, except during Dbg
        // shutdown.
        cMessage = null;
      }
      try {
        if (!Dbg.get().isShutdownInProgress())
          cMessage = prepareMessage();
      }
      catch (Exception mMEx) {
        new ServerException("Failed to prepare next message!", mMEx);
      }
    }
    catch (Exception mMEx) {
      new ServerException("Could not send 'Debug' logging informations to any valid address, sender: " + cSender + ", recipients: " + cRecipients + ", subject: " + cSubject + ", smtphost/port: " + cSMTPHost + ":" + cSMTPHostPort + ", mimetype: " + cMimeType + "!", mMEx);
      // If sending fails, the whole snapshot goes to the fallback physical channel when one is
      // configured.
      if (cFallbackPhysChannel >= 0)
        Dbg.get().fallbackPrintToRegularStream(cFallbackPhysChannel, mMsgs);
    }
  }

  public synchronized void close() {
    synchronized (this) {
      // Example: with MIN 3 and MAX 5000, two lines leave cMaxLinesCount at 4998, a difference of
      // 2, so nothing is sent.
      if ((cMaxLines - cMaxLinesCount) >= cMinLines)
        sendMails();
    }
  }

  /**
   * Left empty: text stays buffered until the line limit or close.
   */
  public synchronized void flush() {
  }

  public void print(String pMsg) {
    if (cInitSuccess) {
      cUnsentEntries.append(pMsg);
      // Only text ending with the separator counts as a line, so a line built over several print
      // calls counts once, at its end.
      if (pMsg.endsWith(cLineSeparator)) {
        cMaxLinesCount--;
        // The count is checked again under the lock, so only one of several threads crossing the
        // limit sends. With MAX 0, every line triggers a mail.
        if (cMaxLinesCount <= 0) {
          synchronized (this) {
            if (cMaxLinesCount <= 0)
              sendMails();
          }
        }
      }
    }
    else
      Dbg.get().fallbackPrintToRegularStream(cFallbackPhysChannel, pMsg);
  }

}
