/*
 * Buffers debug text written through print and mails it over SMTP with JavaMail once a line budget
 * is used up, or on close. init takes the fallback channel and line separator from the Debug
 * object, parses a delimiter-separated configuration string into sender, recipients, subject,
 * optional MIN/MAX/MIME settings, SMTP host and optional port, and then prepares a reusable
 * Message. print appends to cUnsentEntries and counts completed lines down in cMaxLinesCount. When
 * the count reaches zero, sendMails moves the buffer into the message, sends it and prepares the
 * next one. If configuration parsing did not complete, text goes to a regular fallback stream. On
 * a send failure it does so only if a fallback channel is set.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Debug output stream which collects the written messages and sends them as mail
 * once enough lines have been buffered (or on close).
 */
public class DebugMailPrintWriter extends PrintStream {
    
    /**
     * Physical channel that gets the unsent text when sending fails; sendMails uses it only when
     * it is 0 or greater, so the default -1 drops the text on failure.
     */
    protected int cFallbackPhysChannel = -1;

    /**
     * Optional leading marker, matched case-insensitively and stripped before parsing; the
     * configuration works with or without it.
     */
    public static final String CONF_PREFIX      = "MAIL:";
    
    /**
     * Re-entrancy depth for printInitDebug: above zero, a debug write is already in progress on
     * this thread of calls.
     */
    protected int cLoopedInit = 0;
    /**
     * Initial buffer size.
     */
    protected static final int SB_INIT_SIZE = 1000;
    /**
     * Stores all written messages until we try to send mails to the recipients.
     */
    protected StringBuffer cUnsentEntries = new StringBuffer(SB_INIT_SIZE);

    /**
     * Sender, recipients and subject are all set by parseConfig; init then appends the startup id
     * to the subject.
     */
    protected String cSender = null;
    protected String cRecipients = null;
    protected String cSubject = null;
    protected String cSMTPHost = null;
    /**
     * Used as the SMTP port unless the configuration ends with a PORT: or PORT= option.
     */
    protected long cSMTPHostPort = 25;

    /**
     * On close, messages are only sent if there are at least this number of lines to send.
     */
    protected long cMinLines = 3;
    /**
     * If the number of message lines available exceeds this value, we will try to send mails.
     */
    protected long cMaxLines = 5000;
    /**
     * A value starting with text/html makes sendMails wrap the body in an escaped PRE block.
     */
    protected String cMimeType = "text/plain";

    /**
     * We use this running counter for determining the threshold to start sending of mails
     */
    protected long cMaxLinesCount = cMaxLines;

    /**
     * Each option accepts ':' or '=' after its name; both forms have the same length, so
     * parseConfig strips either one with substring(CONF_x.length()).
     */
    protected static final String CONF_MIN            = "MIN:";
    protected static final String CONF_MIN2           = "MIN=";
    protected static final String CONF_MAX            = "MAX:";
    protected static final String CONF_MAX2           = "MAX=";
    protected static final String CONF_MIME           = "MIME:";
    protected static final String CONF_MIME2          = "MIME=";
    protected static final String CONF_SMTP_PORT      = "PORT:";
    protected static final String CONF_SMTP_PORT2     = "PORT=";

    /**
     * Did we encounter no problem on initialization?
     */
    protected boolean cInitSuccess = false;

    /**
     * Cache of the used line separator
     */
    protected String cLineSeparator = "\n";

    /**
     * Prepared message for sending messages, encapsulating all but the content.
     */
    protected Message cMessage = null;

    /**
     * The stream passed to PrintStream is System.err; buffered text reaches the mail through the
     * overridden print(String).
     */
    public DebugMailPrintWriter(String pConfiguration,
                                 Debug dbg) {
        super(System.err);
        init(pConfiguration, dbg);
    }

    public synchronized void init(String pConfiguration, Debug dbg) {

        // Parsed outside the try, so a non-numeric debug.mail.fail.channel value throws
        // NumberFormatException out of init and the constructor.
        cFallbackPhysChannel = Integer.parseInt(dbg.getOptionalParameter("debug.mail.fail.channel", "" + cFallbackPhysChannel));

        cLineSeparator = dbg.getInternalLineSeparator();
        try {
            parseConfig(StringTool.nullToEmpty(pConfiguration));
            cSubject = cSubject + " " + dbg.getStartUpTSId();
            cMessage = prepareMessage();
        }
        catch (Exception mEx) {
            // The failure is logged and swallowed. If parsing succeeded but prepareMessage failed,
            // cInitSuccess is still true and cMessage stays null, so sendMails tries to prepare
            // the message again.
            ServerException.handlingCompleted("Initialization failed!", mEx);
            Dbg.get().println(Debugger.ERROR, DebugMailPrintWriter.class, null, "Initialization failed, configuration: " + pConfiguration);
        }

    }

    /**
     * Expects the form delim sender delim recipients delim subject delim [options delim] host
     * [delim PORT:n]. Example "MAIL: |from|to1;to2|Logs|MIN:2|host|PORT:2525" gives delimiter '|',
     * sender "from", recipients "to1,to2", subject "Logs", min 2, host "host" and port 2525.
     */
    protected void parseConfig(String pConfiguration) throws ServerException {
        char mDelim = ' ';
        int mIdx = -1;
        String mConfiguration = pConfiguration.trim();
        // Defaults are kept as strings, so options left out parse back to the current values
        // below.
        String mMinLines = ""+cMinLines;
        String mMaxLines = ""+cMaxLines;
        long mMaxLinesL = 0;
        String mSMTPHostPort = ""+cSMTPHostPort;
        boolean fndParm = false;
        try {
            if (mConfiguration.toUpperCase().startsWith(CONF_PREFIX)) {
                mConfiguration = mConfiguration.substring(CONF_PREFIX.length()).trim();
            }
            checkCondition(mConfiguration.length() == 0,
                           "No configuration specified!");

            // The first non-blank character after the prefix is the delimiter for all further
            // fields.
            mDelim = mConfiguration.charAt(0);
            mConfiguration = mConfiguration.substring(1);
            checkCondition(mConfiguration.length() == 0,
                           "No configuration specified, only delimiter!");

            mIdx = mConfiguration.indexOf(mDelim);
            checkCondition(mIdx == -1,
                           "Configuration incomplete, missing recipients, subject, SMTP host specification!");
            cSender = mConfiguration.substring(0, mIdx).trim();
            mConfiguration = mConfiguration.substring(mIdx+1).trim();
            checkCondition(cSender.length() == 0,
                           "Configuration incomplete, specification of sender missing!");

            mIdx = mConfiguration.indexOf(mDelim);
            checkCondition(mIdx == -1,
                           "Configuration incomplete, missing subject & SMTP host specification!");
            // ';' and ':' become ',' because prepareMessage splits recipients on commas only.
            cRecipients = mConfiguration.substring(0, mIdx).trim().replace(';', ',').replace(':', ',');
            mConfiguration = mConfiguration.substring(mIdx+1).trim();
            // Empty recipients are accepted; prepareMessage then returns null, so nothing is
            // mailed.
            if (cRecipients.length() == 0) {
                Dbg.get().println(Debugger.INFO, this, null, "Mailing for this channel disabled, no recipients at this stage!!!");
            }

            mIdx = mConfiguration.indexOf(mDelim);
            checkCondition(mIdx == -1,
                           "Configuration incomplete, missing SMTP host specification!");
            cSubject = mConfiguration.substring(0, mIdx).trim();
            mConfiguration = mConfiguration.substring(mIdx+1).trim();
            checkCondition(cSubject.length() == 0,
                           "Configuration incomplete, specification of subject missing!");

            // Repeats while any option matched, so MIN, MAX and MIME may appear in any order, and
            // a repeated one overrides the earlier value.
            do {
                fndParm = false;
                if (mConfiguration.toUpperCase().startsWith(CONF_MIN) ||
                        mConfiguration.toUpperCase().startsWith(CONF_MIN2)) {
                    fndParm = true;
                    mConfiguration = mConfiguration.substring(CONF_MIN.length()).trim();
                    mIdx = mConfiguration.indexOf(mDelim);
                    // An option value must be followed by the delimiter, because the SMTP host
                    // always comes after the options.
                    checkCondition(mIdx == -1,
                                   "Configuration incomplete, missing " + CONF_MIN + " lenght specification!");
                    mMinLines = mConfiguration.substring(0, mIdx).trim();
                    mConfiguration = mConfiguration.substring(mIdx+1).trim();
                    checkCondition(mMinLines.length() == 0,
                                   "Configuration incomplete, specification of min. number of lines for triggering the mail missing!");
                }
                if (mConfiguration.toUpperCase().startsWith(CONF_MAX) ||
                        mConfiguration.toUpperCase().startsWith(CONF_MAX2)) {
                    fndParm = true;
                    mConfiguration = mConfiguration.substring(CONF_MAX.length()).trim();
                    mIdx = mConfiguration.indexOf(mDelim);
                    checkCondition(mIdx == -1,
                                   "Configuration incomplete, missing " + CONF_MAX + " lenght specification!");
                    mMaxLines = mConfiguration.substring(0, mIdx).trim();
                    mConfiguration = mConfiguration.substring(mIdx+1).trim();
                    checkCondition(mMaxLines.length() == 0,
                                   "Configuration incomplete, specification of max. number of lines for enforcing a (first) mail missing!");
                }
                if (mConfiguration.toUpperCase().startsWith(CONF_MIME) ||
                        mConfiguration.toUpperCase().startsWith(CONF_MIME2)) {
                    fndParm = true;
                    mConfiguration = mConfiguration.substring(CONF_MIME.length()).trim();
                    mIdx = mConfiguration.indexOf(mDelim);
                    checkCondition(mIdx == -1,
                                   "Configuration incomplete, missing " + CONF_MIME + " lenght specification!");
                    cMimeType = mConfiguration.substring(0, mIdx).trim();
                    mConfiguration = mConfiguration.substring(mIdx+1).trim();
                    checkCondition(cMimeType.length() == 0,
                                   "Configuration incomplete, specification of mimetype missing!");
                }
            }
            while (fndParm);

            mIdx = mConfiguration.indexOf(mDelim);
            // The host may end the string; with no delimiter left, the whole rest is the host and
            // nothing remains for PORT.
            cSMTPHost = mIdx == -1? mConfiguration : mConfiguration.substring(0, mIdx).trim();
            mConfiguration = mIdx == -1? "" : mConfiguration.substring(mIdx+1).trim();
            checkCondition(cSMTPHost.length() == 0,
                           "Configuration incomplete, specification of SMTP host missing!");

            if (mConfiguration.toUpperCase().startsWith(CONF_SMTP_PORT) ||
                    mConfiguration.toUpperCase().startsWith(CONF_SMTP_PORT2)) {
                mConfiguration = mConfiguration.substring(CONF_SMTP_PORT.length()).trim();
                mIdx = mConfiguration.indexOf(mDelim);
                mSMTPHostPort = mIdx == -1? mConfiguration : mConfiguration.substring(0, mIdx).trim();
                mConfiguration = mIdx == -1? "" : mConfiguration.substring(mIdx+1).trim();
                checkCondition(mSMTPHostPort.length() == 0,
                               "Configuration incomplete, specification of SMTP host port missing!");
            }

            try {
                // Negative values are clamped to 0.
                cMinLines = Math.max(Long.parseLong(mMinLines), 0L);
            }
            catch (NumberFormatException mNFEx) {
                throw new ServerException("Illegal min. number of lines specified: " + mMinLines, mNFEx);
            }

            try {
                mMaxLinesL = Math.max(Long.parseLong(mMaxLines), 0L);
                if (mMaxLinesL != cMaxLines) {
                    // Shifts the running counter by the change in max, so lines already counted
                    // stay counted. With max 5000 and counter 4990 (10 lines buffered), a new max
                    // of 100 gives 4990-5000+100 = 90.
                    cMaxLinesCount = cMaxLinesCount - cMaxLines + mMaxLinesL;
                    cMaxLines = mMaxLinesL;
                }
            }
            catch (NumberFormatException mNFEx) {
                throw new ServerException("Illegal max. number of lines specified: " + mMaxLines, mNFEx);
            }

            try {
                // The sign is dropped, so "-2525" yields port 2525.
                cSMTPHostPort = Math.abs(Long.parseLong(mSMTPHostPort));
            }
            catch (NumberFormatException mNFEx) {
                throw new ServerException("Illegal min. number of lines specified: " + mSMTPHostPort, mNFEx);
            }

            // Set only after every field parsed; print falls back to the regular stream until this
            // is true.
            cInitSuccess = true;
        }
        catch (Exception mEx) {
            // Every failure, including the checkCondition messages, is wrapped with the full
            // configuration text.
            throw new ServerException("Bad configuration specification: " + pConfiguration, mEx);
        }
    }

    /**
     * Writes a debug message; nested calls during such a write go directly to <code>System.err</code>.
     * @param ch
     * @param msg
     */
    protected void printInitDebug(int ch, String msg) {
        // Output from a nested call goes straight to System.err, so Dbg output that re-enters this
        // method cannot recurse.
        if (cLoopedInit > 0) {
            System.err.println(msg);
        }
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

    /**
     * The condition describes the failure case: true throws, false passes.
     */
    protected void checkCondition(boolean pCheck, String pMessage) throws ServerException {
        if (pCheck) {
            throw new ServerException(pMessage);
        }
    }

    /**
     * Returns null when no recipient is given. It throws the last address error only when every
     * recipient was invalid; invalid ones among valid ones are dropped with a warning.
     */
    protected Message prepareMessage() throws AddressException, MessagingException {
        Properties mProps = null;
        Message mMessage = null;
        ArrayList<InternetAddress> mRec = new ArrayList<InternetAddress>();
        String [] mRecipients = null;
        String mRecipient = null;
        MessagingException mLastMEx = null;

        mProps = new Properties();
        mProps.put("mail.smtp.host", cSMTPHost);
        mProps.put("mail.smtp.port", "" + cSMTPHostPort);

        mMessage = new MimeMessage(Session.getInstance(mProps, null));
        mMessage.setFrom(new InternetAddress(cSender));
        mMessage.setSubject(cSubject);

        mRecipients = StringTool.splitString(cRecipients, ',');
        for (String mRecipient2 : mRecipients) {
          mRecipient = mRecipient2.trim();
          if (mRecipient.length() > 0) {
              try {
                  mRec.add(new InternetAddress(mRecipient));
              }
              catch (MessagingException mMEx) {
                  mLastMEx = mMEx;        // take last exception for rethrow
                  Dbg.get().println(Debugger.WARNING, this, null, "Failed to prepare mail recipient with 'Debug' logging informations to '" + mRecipient + "' (" + mMEx.getMessage() + ")...");
              }
          }
        }

        if (mRec.size() == 0 && mLastMEx != null) {
            throw mLastMEx;
        }
        else if (mRec.size() == 0) {
            return null;            // no message to use
        }

        // Sends once with an empty TO list, and discards anything this send throws, before the
        // real recipients are set below.
        mMessage.setRecipients(Message.RecipientType.TO,
                                   new InternetAddress[0]);
        try {
            Transport.send(mMessage);   // check mail configuration
        }
        catch (Exception e) {
            // ignored
        }

        mMessage.setRecipients(Message.RecipientType.TO,
                                   mRec.toArray(new InternetAddress[mRec.size()]));

        return mMessage;
    }

    /**
     * Builds a snapshot of the header fields and the pending text, with the internal separator
     * turned into "\n"; the buffer is not changed.
     */
    public String getCurrentBufferedMessages() {
        return new StringBuilder()
               .append(" Sender.....: ").append(cSender).append("\n")
               .append(" Recipients.: ").append(cRecipients).append("\n")
               .append(" Subject....: ").append(cSubject).append("\n")
               .append("--").append("\n")
               .append(StringTool.replace(cUnsentEntries.toString(), cLineSeparator, "\n").trim()).append("\n").toString();
    }

    /**
     * The buffer and the counter are swapped out before sending, so prints made during the send
     * land in a fresh buffer. If the send fails, the old text is lost unless a fallback channel is
     * set.
     */
    protected void sendMails() {
        String mMsgs = cUnsentEntries.toString();
        String mMsgsB = null;
        cUnsentEntries = new StringBuffer(SB_INIT_SIZE);
        cMaxLinesCount = cMaxLines;
        cMinLines = 1;                     // from now on, close sends as soon as one line is buffered
        try {
            if (cMessage == null) {
                cMessage = prepareMessage();
            }

            if (cMessage != null) {
                mMsgsB = StringTool.replace(mMsgs, cLineSeparator, "\n");
                // HTML bodies are escaped and put in a PRE block so the log layout survives.
                if (cMimeType.toLowerCase().startsWith("text/html")) {
                    mMsgsB = "<PRE style=\"font-size:11px\">" +
                             StringTool.escapeHTMLPre(mMsgsB) +
                             "</PRE>";
                }
                cMessage.setContent(mMsgsB, cMimeType);

                Transport.send(cMessage);
                // Cleared so that, if preparing the next message fails or is skipped during
                // shutdown, the next sendMails prepares one again.
                cMessage = null;
            }

            try {
                // During shutdown no new message is prepared ahead of time.
                if (!Dbg.get().isShutdownInProgress()) {
                    cMessage = prepareMessage();
                }
            }
            catch (Exception mMEx) {
                ServerException.handlingCompleted("Failed to prepare next message!", mMEx);
            }

        }
        catch (Exception mMEx) {
            ServerException.handlingCompleted("Could not send 'Debug' logging informations to any valid address" +
                                                ", sender: " + cSender +
                                                ", recipients: " + cRecipients +
                                                ", subject: " + cSubject +
                                                ", smtphost/port: " + cSMTPHost + ":" + cSMTPHostPort +
                                                ", mimetype: " + cMimeType + "!", mMEx);
            if (cFallbackPhysChannel >= 0) {
                Dbg.get().fallbackPrintToRegularStream(cFallbackPhysChannel, mMsgs);
            }
        }
    }

    @Override
    public synchronized void close() {
        synchronized (this) {
            // cMaxLines minus cMaxLinesCount is the number of completed lines buffered. With 5000
            // and 4998, 2 lines are pending: under the default min 3 nothing is sent, but after
            // any earlier send, min 1 sends them.
            if (cMaxLines - cMaxLinesCount >= cMinLines) {
                sendMails();
            }
        }
    }

    @Override
    public synchronized void flush() {
        // output is only sent as mail, nothing to flush here
    }

    @Override
    public void print(String pMsg) {
        // Before a successful parse, text is not buffered but passed to the fallback stream.
        if (cInitSuccess) {
            cUnsentEntries.append(pMsg);

            // A line is counted only when a print call ends with the separator, so one call
            // holding several separators counts once.
            if (pMsg.endsWith(cLineSeparator)) {
                cMaxLinesCount--;
                // Checked without the lock first and again inside it, so when two threads reach
                // zero, only one sends; the other sees the counter that sendMails reset. With MAX
                // 0 the reset value is 0 again, so every completed line sends a mail.
                if (cMaxLinesCount <= 0) {
                    synchronized (this) {
                        if (cMaxLinesCount <= 0) {
                            sendMails();
                        }
                    }
                }
            }
        }
        else {
            Dbg.get().fallbackPrintToRegularStream(cFallbackPhysChannel, pMsg);
        }
    }

}
