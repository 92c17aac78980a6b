/*
 * Sends e-mail over SMTP for the whole program through one shared instance, which is configured
 * once from the "CMN" config section. Every public send overload funnels into the private
 * mail(SendMailMessageContext) method. That method resolves short address keys, parses and filters
 * the recipients, and optionally swaps in the global redirection targets, annotating the body and
 * subject when it does. It then builds a fresh JavaMail session and message per call, sends it,
 * and retries with growing delays on selected failures. The counters, the ignore set and the
 * cached check for the three-argument setText are instance state shared by all calls on the one
 * instance.
 */
package com.jalnenor.ecim.foundation.basic;

import com.sun.mail.smtp.SMTPSendFailedException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Shared singleton registered under ID; obtain it through get() so that every caller uses the same
 * configuration, counters and retry settings.
 */
public class SendMail extends Singleton {

    // - - - - - - - - - - - - - - - - - - - - -

    public static final  String  ID = "SENDMAIL";

    // - - - - - - - - - - - - - - - - - - - - -

    public static final  String   MAIL_ADDRESS_DELIMITERS     = ":;, /\\"; // : ; , SP / backslash
    /**
     * Compared with the lower-cased MIME type by prefix, so values such as "text/plain;
     * charset=UTF-8" match as well.
     */
    public static final  String   MIME_TYPE_TEXT_PLAIN         = "text/plain";
    public static final  String   MIME_TYPE_TEXT_HTML          = "text/html";
    /**
     * Used both as the subtype for new MimeMultipart objects and as the default MIME type of a
     * message whose body is a Multipart; matched by prefix like the text types.
     */
    public static final  String   MIME_TYPE_MULTIPART_RELATED  = "related";

    /**
     * Opening of an HTML META content-type tag up to and including the opening quote of the
     * CONTENT value; the text up to the next quote is read as the MIME type during redirection.
     */
    public static final  String   MIME_CONTENT_TYPE_FRAG     = "<META HTTP-EQUIV=" +
                                                  '"' + "CONTENT-TYPE" + '"' +
                                                  " CONTENT=" + '"';

    // - - - - - - - - - - - - - - - - - - - - -

    protected String  cSMTPServer;
    /**
     * Default port; a ":port" suffix on a per-call server string overrides it, and when both are
     * null no port property is set.
     */
    protected String  cSMTPPort;
    /**
     * Raw redirection setting; non-null turns global redirection on for every call that allows it.
     */
    protected String  cGlobalMailRedirection;
    /**
     * Redirection setting split by splitAddressString; these addresses replace the TO recipients
     * of redirected mails, while CC and BCC get none of them.
     */
    protected String[]  cGlobalMailRedirectionList = null;
    /**
     * Built in init as "[SMR-<server-id>: <host>] " and put in front of the subject of redirected
     * mails whose body gets the recipient list.
     */
    protected String  cGlobalMailRedirectionPrefix;
    /**
     * When null, subject and body are set without an explicit charset; otherwise it is passed to
     * setSubject, setText and appended to text content types.
     */
    protected String  cGlobalCharset;

    /**
     * Socket read timeout in milliseconds, always passed as mail.smtp.timeout; config may override
     * the default.
     */
    protected Integer  cSocketTimeout = new Integer(10000);
    /**
     * Connection timeout in milliseconds; null means the property is not set at all.
     */
    protected Integer  cConnectionTimeout = null;

    protected boolean  cSetSubmitter = false;
    protected String   cAuthMechanisms = null;
    /**
     * Boolean fields left null are not passed to the session, so JavaMail keeps its own default
     * for them.
     */
    protected Boolean  cAuthPlainDisable = null;
    /**
     * When true and smtpuser is configured, the authenticated user name replaces every sender
     * address.
     */
    protected boolean  cEnforceAuthUserAsSender = false;
    protected Boolean  cStartTlsEnable = null;
    protected Boolean  cDebug = null;

    protected String   cSendMailAdressResolverProxy = null;
    /**
     * Created from the class name above in init; stays null when the class is not found or cannot
     * be instantiated, which turns off key lookups.
     */
    protected SendMailAddressResolver  cSendMailAdressResolverProxyInst = null;

    /**
     * Both stay null unless smtpuser is configured; cAuth being non-null is what enables SMTP
     * authentication in createMimeMessage.
     */
    protected PasswordAuthentication cPWA = null;
    protected Authenticator  cAuth = null;

    /**
     * Statistics reported by toString: cMailsSend counts successful sends, cMailsFailed counts
     * mails that finally failed, cMailsRetried counts mails that entered retrying, and
     * cMailsNoOfRetries counts every single retry.
     */
    protected long  cMailsSend = 0;
    protected long  cMailsFailed = 0;
    protected long  cMailsRetried = 0;
    protected long  cMailsNoOfRetries = 0;

    /**
     * Number of retries after the first failure; with the defaults below the waits are 2, 4, 6 and
     * 8 seconds.
     */
    protected int   cMailRetryMaxCount = 4;
    protected long  cMailRetryDelayIncrMillis = 2000; // 2sec
    /**
     * Wait before the first retry; each later retry waits cMailRetryDelayIncrMillis longer than
     * the previous one.
     */
    protected long  cMailRetryDelayFirstMillis = cMailRetryDelayIncrMillis; // 2sec

    /**
     * Addresses to drop silently, stored trimmed and upper-cased so that getAddressList can match
     * them case-insensitively.
     */
    protected HashSet  cIgnoreAddr = new HashSet(5, 1);

    /**
     * Tri-state cache: null until the reflective setText(String,String,String) lookup has been
     * tried, then TRUE or FALSE for the rest of the instance's life.
     */
    protected Boolean  cSetText3Exist = null;

    /**
     * Exception class names, fully qualified or simple, that trigger a retry in addition to the
     * built-in cases.
     */
    protected HashSet  cRetryExceptions = new HashSet();

    // - - - - - - - - - - - - - - - - - - - - -

    public SendMail(String id) throws InitException {
        // The debug channels must exist before init runs, because init and later sends log through
        // them.
        super(id, true);
        try {
            dbg0 = Dbg.get().getChannelByName("SDM_DBG0", "SDM_DBG0", "sdm.dbg0", true);
            dbg1 = Dbg.get().getChannelByName("SDM_DBG1", "SDM_DBG1", "sdm.dbg1", false);
            dbg2 = Dbg.get().getChannelByName("SDM_DBG2", "SDM_DBG2", "sdm.dbg2", false);
            // Any exception or error raised during init is reported through initFailed instead of
            // escaping the constructor directly.
            init();
            initSucceeded(SendMail.class);
        } catch (Exception ex) {
            initFailed(new InitException("Failed to initialize SendMail!", ex));
        } catch (Error err) {
            initFailed(err);
        }
    }

    /**
     * Reads every setting from the "CMN" sub-config; missing or blank values keep the field
     * defaults assigned above.
     */
    protected void init() throws InitException {
        final String  DOM = "CMN";
        Map  cfg = ConfigMap.get().getSubConfig(DOM);

        cSMTPServer = (String)cfg.get("smtpserver");
        // trimEmptyToNull makes a blank port count as "not configured", so no mail.smtp.port
        // property is set later.
        cSMTPPort = StringTool.trimEmptyToNull((String)cfg.get("smtpport"));
        cSetSubmitter = BooleanTool.getBoolean(StringTool.trimEmptyToNull((String)cfg.get("mail.set.submitter")), cSetSubmitter);
        cAuthMechanisms = StringTool.trimEmptyToNull((String)cfg.get("mail.auth.mechanisms"));
        cAuthPlainDisable = BooleanTool.getBoolean(StringTool.trimEmptyToNull((String)cfg.get("mail.auth.plain.disable")), cAuthPlainDisable);
        cEnforceAuthUserAsSender = BooleanTool.getBoolean(StringTool.trimEmptyToNull((String)cfg.get("mail.EnforceAuthUserAsSender")), cEnforceAuthUserAsSender);
        cStartTlsEnable = BooleanTool.getBoolean(StringTool.trimEmptyToNull((String)cfg.get("mail.starttls.enable")), cStartTlsEnable);
        cDebug = BooleanTool.getBoolean(StringTool.trimEmptyToNull((String)cfg.get("mail.debug")), cDebug);
        cGlobalMailRedirection = StringTool.emptyToNull((String)cfg.get("mail.redirect"));
        cGlobalCharset = StringTool.emptyToNull((String)cfg.get("mail.charset"));
        cGlobalMailRedirectionPrefix = "[SMR-"
                                        + StringTool.nullToEmpty(cfg.get("server-id"))
                                        + ": "
                                        + StringTool.nullToEmpty(cfg.get("host"))
                                        + "] ";
        // The list is derived once here; a null redirection setting yields whatever
        // splitAddressString returns for an empty string.
        cGlobalMailRedirectionList = splitAddressString(cGlobalMailRedirection);

        cSocketTimeout = NumberTool.parseIntFromCfgNoParseEx(DOM, "mail.socket.timeout", cfg, cSocketTimeout);
        cConnectionTimeout = NumberTool.parseIntFromCfgNoParseEx(DOM, "mail.connection.timeout", cfg, cConnectionTimeout);

        // The separators |, space, /, backslash and ; are all normalised to commas before
        // splitting. For example "SocketException / javax.mail.SendFailedException" yields both
        // class names.
        cRetryExceptions.addAll(Arrays.asList(StringTool.split(StringTool.nullToEmpty(cfg.get("mail.retry.exceptions")).replace('|', ',').replace(' ', ',').replace('/', ',').replace('\\', ',').replace(';', ','), ',')));
        cMailRetryMaxCount = NumberTool.parseIntFromCfgNoParseEx(DOM, "mail.retry.maxCount", cfg, cMailRetryMaxCount);
        cMailRetryDelayIncrMillis = NumberTool.parseLongFromCfgNoParseEx(DOM, "mail.retry.delay.incr", cfg, cMailRetryDelayIncrMillis);
        // The first delay defaults to the configured increment, not to the field default, and only
        // then can mail.retry.delay.first override it.
        cMailRetryDelayFirstMillis = cMailRetryDelayIncrMillis;
        cMailRetryDelayFirstMillis = NumberTool.parseLongFromCfgNoParseEx(DOM, "mail.retry.delay.first", cfg, cMailRetryDelayFirstMillis);

        cSendMailAdressResolverProxy = (String)cfg.get("mail.SendMailAdressResolverProxy");
        if (cSendMailAdressResolverProxy != null) {
            // An unknown class name leaves the instance null, so address keys are then passed to
            // InternetAddress unchanged.
            Class mClass = ReflectTool.classForName(cSendMailAdressResolverProxy);
            if (mClass != null) {
                try {
                    cSendMailAdressResolverProxyInst = (SendMailAddressResolver)mClass.newInstance();
                } catch (Exception ex) {
                    new InitException("Failed to instanciate SendMailAdressResolverProxy: " + mClass.getName() + ". Resolving of address keys (CWIDS) not available!!!", ex);
                }
            }
        }

        // Blank entries are skipped, and the others are stored trimmed and upper-cased to match
        // the comparison in getAddressList.
        String[] ignAddrList = splitAddressString((String)cfg.get("mail.address.ignore"));
        for (int i = 0; i < ignAddrList.length; ++i) {
            if (StringTool.trimmedEmptyToNull(ignAddrList[i]) != null) {
                cIgnoreAddr.add(ignAddrList[i].trim().toUpperCase());
            }
        }

        // Credentials are set up only when smtpuser exists; the password is decoded by
        // StringTool.decodePassword, and a missing password becomes an empty string first.
        String user = (String)cfg.get("smtpuser");
        if (user != null) {
            cPWA = new PasswordAuthentication(
                user,
                StringTool.decodePassword(StringTool.nullToEmpty(cfg.get("smtppassword")))
            );
            // The authenticator always hands out the same credentials, read once at init.
            cAuth = new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return (cPWA);
                }
            };
        }
        // The banner is printed once at start-up so that logs show clearly when mails on this
        // stage are being redirected.
        if (cGlobalMailRedirection != null) {
            Dbg.get().println(3, this, null, new StringBuilder().
                append("\n\n*********************************************************************************************\n").
                append("* SENDMAIL DISABLED FOR THIS STAGE  -  ALL MAILS ARE REDIRECTED\n").
                append("* (all mails (except Log-Mails) redirected to: ").append(cGlobalMailRedirection).append(")\n").
                append("*********************************************************************************************\n").
                toString());
        }
    }

    // - - - - - - - - - - - - - - - - - - - - -

    public static SendMail get() throws InitException {
        // Returns the registered instance if there is one, and otherwise constructs it, which
        // registers it under ID.
        SendMail mSing = (SendMail)getSingleton(ID);
        return (mSing != null) ? mSing : new SendMail(ID);
    }

    // - - - - - - - - - - - - - - - - - - - - -

    public SendMailResult send(String from, String to, String subject, String text, String mimeType, String sSMTPServer, boolean ignoreInvalidTo) throws InitException, MessagingException {
        // The String overloads split their address arguments with splitAddressString, and all of
        // these overloads enable redirection.
        return (mail(from, null, to, subject, text, mimeType, sSMTPServer, ignoreInvalidTo, null, null, true));
    }

    public SendMailResult send(String from, String[] to, String subject, String text, String mimeType, String sSMTPServer) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, mimeType, sSMTPServer, false, null, null, true));
    }

    public SendMailResult send(String from, String[] to, String subject, String text, String mimeType, String sSMTPServer, String[] cc, String[] bcc) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, mimeType, sSMTPServer, false, cc, bcc, true));
    }

    public SendMailResult send(String from, String to, String subject, String text, String mimeType, String sSMTPServer) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, mimeType, sSMTPServer, false, null, null, true));
    }

    public SendMailResult send(
        String from,
        String replyTo,
        String to, // mail address
        String cc, // mail address(es)
        String bcc, // mail address(es)
        String subject,
        String text,
        String mimeType,
        String sSMTPServer /*may be null*/,
        boolean ignoreInvalidTo
    ) throws InitException, MessagingException {
        return (mail(from, replyTo, to, subject, text, mimeType, sSMTPServer, ignoreInvalidTo, cc, bcc, true));
    }

    /**
     * Unlike the overloads that return a SendMailResult, this variant lets the caller turn
     * redirection off for this mail and discards the result.
     */
    public void send(
        String from,
        String replyTo,
        String to, // mail address
        String cc, // mail address(es)
        String bcc, // mail address(es)
        String subject,
        String text,
        String mimeType,
        String sSMTPServer /*may be null*/,
        boolean ignoreInvalidTo,
        boolean enableMailRedirection
    ) throws InitException, MessagingException {
        mail(from, replyTo, to, subject, text, mimeType, sSMTPServer, ignoreInvalidTo, cc, bcc, enableMailRedirection);
    }

    public SendMailResult send(String from, String to, String subject, String text, String mimeType, String sSMTPServer, String cc, String bcc) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, mimeType, sSMTPServer, false, cc, bcc, true));
    }

    public SendMailResult send(String from, String[] to, String subject, String text, String sSMTPServer) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, null, sSMTPServer, false, null, null, true));
    }

    public SendMailResult send(String from, String to, String subject, String text, String sSMTPServer) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, null, sSMTPServer, false, null, null, true));
    }

    public SendMailResult send(String from, String[] to, String subject, String text) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, null, null, false, null, null, true));
    }

    public SendMailResult send(String from, String to, String subject, String text) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, null, null, false, null, null, true));
    }

    public SendMailResult send(String from, String[] to, String subject, String text, String[] cc, String[] bcc) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, null, null, false, cc, bcc, true));
    }

    public SendMailResult send(String from, String[] to, String subject, String text, String mimeType, String[] cc, String[] bcc) throws InitException, MessagingException {
        return (mail(from, null, to, subject, text, mimeType, null, false, cc, bcc, true));
    }

    public SendMailResult send(String from, String replyTo, String[] to, String subject, String text, String mimeType, String[] cc, String[] bcc) throws InitException, MessagingException {
        return (mail(from, replyTo, to, subject, text, mimeType, null, false, cc, bcc, true));
    }

    /**
     * Sends a prepared Multipart body; its MIME type defaults to "related" and it always goes to
     * the configured SMTP server.
     */
    public void send(
        String from,
        String replyTo,
        String to, // mail address
        String cc, // mail address(es)
        String bcc, // mail address(es)
        String subject,
        Multipart content,
        boolean ignoreInvalidTo
    ) throws InitException, MessagingException {
        mail(from, replyTo, to, subject, content, null, null, ignoreInvalidTo, cc, bcc, true);
    }

    public void send(
        String from,
        String replyTo,
        String to, // mail address
        String cc, // mail address(es)
        String bcc, // mail address(es)
        String subject,
        Multipart content,
        boolean ignoreInvalidTo,
        boolean enableMailRedirection
    ) throws InitException, MessagingException {
        mail(from, replyTo, to, subject, content, null, null, ignoreInvalidTo, cc, bcc, enableMailRedirection);
    }

    public void send(
        String from,
        String replyTo,
        String[] to,
        String subject,
        String text,
        String mimeType,
        String[] cc,
        String[] bcc,
        boolean enableMailRedirection
    ) throws InitException, MessagingException {
        mail(from, replyTo, to, subject, text, mimeType, null, false, cc, bcc, enableMailRedirection);
    }

    // - - -

    private SendMailResult mail(
            String from,
            String replyTo,
            String to,
            String subject,
            Object text,
            String mimeType,
            String sSMTPServer,
            boolean ignoreInvalidTo,
            String cc,
            String bcc,
            boolean enableRedirection
    ) throws InitException, MessagingException {
        // Each address argument may hold several addresses separated by the delimiters in
        // MAIL_ADDRESS_DELIMITERS; a null argument is treated like an empty string.
        return (mail(from, replyTo, splitAddressString(to), subject, text, mimeType, sSMTPServer, ignoreInvalidTo, splitAddressString(cc), splitAddressString(bcc), enableRedirection));
    }

    // - - -

    public SendMailResult send(SendMailMessageContext pMessageContext) throws MessagingException {
        // A context passed in from outside always uses the configured server, and redirection
        // follows only whether a global redirection is configured.
        pMessageContext.setSmtpServer(cSMTPServer);
        pMessageContext.setMailRedirectionActive(cGlobalMailRedirection != null);
        // A retry count of -1 marks "no retry yet"; the retry logic in mail(context) relies on
        // that starting value.
        pMessageContext.setRetryCount(-1);
        return (mail(pMessageContext));
    }

    // - - -

    private SendMailResult mail(
            String from,
            String replyTo,
            String[] sendTo,
            String subject,
            Object pBodyO,
            String pMimeType,
            String pSmtpServer,
            boolean ignoreInvalidTo,
            String[] cc,
            String[] bcc,
            boolean enableRedirection
    ) throws InitException, MessagingException {
        // Wraps the arguments in a context so that the retry path can resend exactly the same
        // data; the retry count is left as the context sets it.
        SendMailMessageContext bMessageContext = new SendMailMessageContext();
        bMessageContext.setFrom(from);
        bMessageContext.setReplyTo(replyTo);
        bMessageContext.setSendTo(sendTo);
        bMessageContext.setCopyTo(cc);
        bMessageContext.setBlindCopyTo(bcc);
        bMessageContext.setSubject(subject);
        bMessageContext.setBody(pBodyO);
        bMessageContext.setMimeType(pMimeType);
        bMessageContext.setSmtpServer(pSmtpServer);
        bMessageContext.setIgnoreInvalidAddressesActive(ignoreInvalidTo);
        bMessageContext.setMailRedirectionActive(enableRedirection);
        return (mail(bMessageContext));
    }

    // - - -

    private SendMailResult mail(SendMailMessageContext pMessageContext) throws MessagingException {
        String  METHOD = "mail(...): ";

        SendMailResult result = null;

        String bSubject = StringTool.nullToEmpty(pMessageContext.getSubject());
        String bImportance = pMessageContext.getImportance();
        String bFrom = pMessageContext.getFrom();
        String bReplyTo = pMessageContext.getReplyTo();
        String[] bSendTo = pMessageContext.getSendTo();
        String bMimeType = pMessageContext.getMimeType();
        Object bBodyO = pMessageContext.getBody();
        // The body is either a String or a Multipart; any other object leaves both null and yields
        // an empty text body.
        String bBody = bBodyO instanceof String ? (String)bBodyO : null;
        Multipart bMulti = bBodyO instanceof Multipart ? (Multipart)bBodyO : null;
        String bSmtpServer = pMessageContext.getSmtpServer();

        try {

            if (cEnforceAuthUserAsSender && cPWA != null) {
                bFrom = cPWA.getUserName();
            }

            // Short values without '@' (at most 10 characters) are treated as keys and replaced by
            // the resolver's address.
            if (cSendMailAdressResolverProxyInst != null && bFrom != null && bFrom.length() <= 10 && bFrom.indexOf('@') == -1) {
                bFrom = cSendMailAdressResolverProxyInst.lookUpAddress(bFrom);
            }
            if (cSendMailAdressResolverProxyInst != null && bReplyTo != null && bReplyTo.length() <= 10 && bReplyTo.indexOf('@') == -1) {
                bReplyTo = cSendMailAdressResolverProxyInst.lookUpAddress(bReplyTo);
            }

            // The sender must be a parseable address; an AddressException here is a
            // MessagingException and goes through the retry check below.
            InternetAddress mAddressFrom = new InternetAddress(bFrom);
            InternetAddress mAddressReplyTo = (bReplyTo == null) ? null : new InternetAddress(bReplyTo);

            // Only TO is marked as required, so the last AddressException is rethrown only when TO
            // ends up empty while invalid addresses are ignored.
            InternetAddress[] mAddressToPrep = getAddressList(bSendTo, pMessageContext.getSubject(), pMessageContext.isIgnoreInvalidAddressesActive(), true);
            InternetAddress[] mAddressCcPrep = getAddressList(pMessageContext.getCopyTo(), pMessageContext.getSubject(), pMessageContext.isIgnoreInvalidAddressesActive(), false);
            InternetAddress[] mAddressBccPrep = getAddressList(pMessageContext.getBlindCopyTo(), pMessageContext.getSubject(), pMessageContext.isIgnoreInvalidAddressesActive(), false);

            // Removes the null slots left by ignored or invalid entries. For example [a, null, b]
            // gives a length of 2 and the result [a, b].
            InternetAddress[] mAddressTo = getAddressListCompressed(mAddressToPrep, getAddressFilledLen(mAddressToPrep));
            InternetAddress[] mAddressCc = getAddressListCompressed(mAddressCcPrep, getAddressFilledLen(mAddressCcPrep));
            InternetAddress[] mAddressBcc = getAddressListCompressed(mAddressBccPrep, getAddressFilledLen(mAddressBccPrep));

            // Always computed, even without redirection, because getAddressRedList strips the
            // leading '*' from forced addresses inside these arrays. Such an address is therefore
            // sent to without the star either way.
            InternetAddress[] mAddressToRed = getAddressRedList(mAddressTo, cGlobalMailRedirectionList);
            InternetAddress[] mAddressCcRed = getAddressRedList(mAddressCc, null);
            InternetAddress[] mAddressBccRed = getAddressRedList(mAddressBcc, null);

            InternetAddress[] mAddressToO = null;
            InternetAddress[] mAddressCcO = null;
            InternetAddress[] mAddressBccO = null;

            String  mBodyList = "";
            String  mSubjectPrefix = "";
            String  pMimeTypeL = null;
            int  mInsIdx = - 1;

            // With no MIME type given, a Multipart body defaults to "related" and a String body to
            // "text/plain".
            bMimeType = (bMimeType != null) ? bMimeType : ((bMulti != null) ? MIME_TYPE_MULTIPART_RELATED : MIME_TYPE_TEXT_PLAIN);
            pMimeTypeL = bMimeType.toLowerCase();

            // With no TO, CC or BCC address left, for example when all are on the ignore list,
            // nothing is sent and null is returned.
            if (mAddressTo.length > 0 || mAddressCc.length > 0 || mAddressBcc.length > 0) {
                if (cGlobalMailRedirection != null && pMessageContext.isMailRedirectionActive()) {
                    // Only text, HTML and related bodies get the list of original recipients and
                    // the subject prefix; other types are redirected unchanged.
                    if (pMimeTypeL.startsWith(MIME_TYPE_TEXT_PLAIN) || pMimeTypeL.startsWith(MIME_TYPE_TEXT_HTML) || pMimeTypeL.startsWith(MIME_TYPE_MULTIPART_RELATED)) {
                        mBodyList = "MAIL REDIRECTED\n\n" +
                                    "TO:\t" + StringTool.nvl(StringTool.emptyToNull(StringTool.list(mAddressTo, "; ", false)), "-") + "\n\n" +
                                    "CC:\t" + StringTool.nvl(StringTool.emptyToNull(StringTool.list(mAddressCc, "; ", false)), "-") + "\n\n" +
                                    "BCC:\t" + StringTool.nvl(StringTool.emptyToNull(StringTool.list(mAddressBcc, "; ", false)), "-") + "\n\n";

                        BodyPart mBodyPart = null;
                        String mXMime = bMimeType;
                        String mXMimeL = mXMime.toLowerCase();
                        String mXBody = StringTool.nullToEmpty(bBody);

                        // For a Multipart only the first text/plain or text/html part is
                        // annotated; if there is none, mBodyPart ends null and the list is stored
                        // in bBody, which a Multipart message does not use.
                        if (bMulti != null) {
                            int j = bMulti.getCount();
                            for (int i = 0; i < j; ++i) {
                                mBodyPart = bMulti.getBodyPart(i);
                                if (mBodyPart.isMimeType(MIME_TYPE_TEXT_PLAIN) ||
                                    mBodyPart.isMimeType(MIME_TYPE_TEXT_HTML))
                                {
                                    break;
                                }
                                mBodyPart = null;
                            }
                            if (mBodyPart != null) {
                                try {
                                    mXBody = StringTool.nullToEmpty((Object)mBodyPart.getContent());
                                } catch (IOException ex) {
                                    throw new MessagingException("Failed to extend body by list of original recipients on mail redirection!", ex);
                                }
                                mXMime = mBodyPart.getContentType();
                                mXMimeL = mXMime.toLowerCase();
                                // For a plain-text part the full Content-Type header value is used
                                // instead; if that is empty, the type is taken from an HTML META
                                // tag inside the body.
                                if (mXMimeL.startsWith(MIME_TYPE_TEXT_PLAIN)) {
                                    mXMime = "" + StringTool.list(mBodyPart.getHeader("Content-Type"), " ", false);
                                    if (mXMime.length() == 0) {
                                        int is = mXBody.indexOf(MIME_CONTENT_TYPE_FRAG);
                                        int ie = mXBody.indexOf('"', is + MIME_CONTENT_TYPE_FRAG.length());
                                        if (is >= 0 && ie >= 0) {
                                            mXMime = mXBody.substring(is + MIME_CONTENT_TYPE_FRAG.length(), ie);
                                        }
                                    }
                                    mXMimeL = mXMime.toLowerCase();
                                }
                            }
                        }

                        // HTML bodies, and multipart parts whose type could not be found, get the
                        // list escaped inside PRE. It is inserted right after the '>' that closes
                        // the BODY tag, so "<body class=x>Hi" becomes "<body
                        // class=x>\n<PRE>...</PRE>Hi".
                        if (
                                (mXMimeL.length() == 0 && bMulti != null) ||
                                mXMimeL.startsWith(MIME_TYPE_TEXT_HTML)
                        ) {
                            mBodyList = "\n<PRE>\n" + StringTool.escapeHTMLPre(mBodyList) + "</PRE>";
                            mInsIdx = mXBody.indexOf("<BODY");
                            if (mInsIdx == -1) {
                                mInsIdx = mXBody.indexOf("<body");
                            }
                            if (mInsIdx != -1) {
                                mInsIdx = mXBody.indexOf('>', mInsIdx);
                            }
                        }

                        // Without a BODY tag, or for plain text, the list is simply put in front
                        // of the body.
                        if (mInsIdx == -1) {
                            mXBody = mBodyList + mXBody;
                        } else {
                            mXBody = mXBody.substring(0, mInsIdx + 1) + mBodyList + mXBody.substring(mInsIdx + 1);
                        }

                        if (mBodyPart != null) {
                            mBodyPart.setContent(mXBody, mXMime);
                        } else {
                            bBody = mXBody;
                        }

                        mSubjectPrefix = cGlobalMailRedirectionPrefix;
                    }

                    // The original recipient arrays are kept only for the result; the message
                    // itself goes to the redirection arrays, meaning global targets plus '*'
                    // addresses in TO and only '*' addresses in CC and BCC.
                    mAddressToO = mAddressTo;
                    mAddressCcO = mAddressCc;
                    mAddressBccO = mAddressBcc;

                    mAddressTo = mAddressToRed;
                    mAddressCc = mAddressCcRed;
                    mAddressBcc = mAddressBccRed;
                }

                // Every call builds its own Session, so per-call servers and ports do not affect
                // other calls.
                MimeMessage mMessage = createMimeMessage(bSmtpServer);

                mMessage.setFrom(mAddressFrom);

                mMessage.setRecipients(Message.RecipientType.TO, mAddressTo);
                mMessage.setRecipients(Message.RecipientType.CC, mAddressCc);
                mMessage.setRecipients(Message.RecipientType.BCC, mAddressBcc);

                // Without a configured charset, the subject and content are set exactly as given.
                if (cGlobalCharset == null) {
                    mMessage.setSubject(mSubjectPrefix + bSubject);

                    if (bMulti != null) {
                        mMessage.setContent(bMulti);
                    } else {
                        mMessage.setContent(StringTool.nullToEmpty(bBody), bMimeType);
                    }
                } else {
                    mMessage.setSubject(mSubjectPrefix + bSubject, cGlobalCharset);

                    if (bMulti != null) {
                        mMessage.setContent(bMulti);
                    } else {
                        bBody = StringTool.nullToEmpty(bBody);
                        // For plain text, setText with the charset sets a "text/plain" type and
                        // ignores any parameters that were part of bMimeType.
                        if (pMimeTypeL.startsWith(MIME_TYPE_TEXT_PLAIN)) {
                            mMessage.setText(bBody, cGlobalCharset);
                        } else if (bMimeType.startsWith("text/")) {
                            // The reflective lookup runs until its outcome is known. Once a
                            // NoSuchMethodException has set FALSE, later calls go straight to
                            // setContent.
                            if (cSetText3Exist == null || cSetText3Exist.booleanValue()) {
                                try {
                                    // setText(text, charset, subtype) is looked up reflectively, older JavaMail versions lack it
                                    Method m = MimeMessage.class.getMethod("setText", String.class, String.class, String.class);
                                    // The subtype is everything after "text/", so "text/html"
                                    // passes "html".
                                    m.invoke(mMessage, bBody, cGlobalCharset, bMimeType.substring("text/".length()));
                                    cSetText3Exist = Boolean.TRUE;
                                } catch (NoSuchMethodException mEx) {
                                    cSetText3Exist = Boolean.FALSE;
                                }
                            }
                            if (!cSetText3Exist.booleanValue()) {
                                // Spaces are removed before the check, so "text/html; charset = X"
                                // is still recognised and no second charset is appended.
                                mMessage.setContent(bBody, bMimeType + (StringTool.replace(bMimeType, " ", "").toLowerCase().indexOf(";charset=") > - 1 ? "" : "; charset=" + cGlobalCharset));
                            }
                        } else {
                            // Non-text MIME types get no charset even when one is configured.
                            mMessage.setContent(bBody, bMimeType);
                        }
                    }
                }

                if (mAddressReplyTo != null) {
                    mMessage.setReplyTo(new Address[] {mAddressReplyTo});
                }

                // The Importance header is set only when the context provides a value.
                if (bImportance != null) {
                    mMessage.setHeader("Importance", bImportance);
                }

                Transport.send(mMessage);
                cMailsSend += 1;

                // The Message-ID is read after sending, since Transport.send saves the message
                // changes and so fills in that header.
                String[] mMsgId = mMessage.getHeader("Message-ID");
                result = new SendMailResult(mMsgId, mAddressFrom, mAddressReplyTo, mAddressTo, mAddressCc, mAddressBcc, mAddressToO, mAddressCcO, mAddressBccO);

                // Any count other than -1 means this success came from a retry, which is logged at
                // level 3 instead of 5.
                boolean  mHadRetries = pMessageContext.getRetryCount() > -1;
                Dbg.get().println(mHadRetries ? 3 : 5, this, bFrom, METHOD + "End..." + (mHadRetries ? " (succeeded after retries)" : "") + " Result=" + result);
            }

            return (result);

        } catch (InitException mIEx) {

            cMailsFailed += 1;
            throw mIEx;

        } catch (MessagingException mMEx) {

            Throwable  mIntT = mMEx.getCause();
            // A retry happens when the exception or its cause matches a configured name (full or
            // simple), when an SMTP send failure carries "452 4.3.1", or when the cause is a
            // socket timeout or a refused connection.
            boolean  mDoRetry = (
                cRetryExceptions.contains(mMEx.getClass().getName())
                        || cRetryExceptions.contains(mMEx.getClass().getSimpleName())
                        || (
                            (mMEx instanceof SMTPSendFailedException) && (StringTool.nullToEmpty(mMEx.getMessage()).indexOf("452 4.3.1") != -1) // insufficient system storage
                        )
                        || (mIntT != null && (
                            cRetryExceptions.contains(mIntT.getClass().getName())
                            || cRetryExceptions.contains(mIntT.getClass().getSimpleName())
                            || (mIntT instanceof SocketTimeoutException) // java.net.SocketTimeoutException
                            || (mIntT instanceof ConnectException) // java.net.ConnectException
                        ))
                    ) ? true : false;

            if (mDoRetry) {
                // Without a cause, the exception itself is used for the log text.
                if (mIntT == null) {
                    mIntT = mMEx;
                }

                int  mRetryCount = pMessageContext.getRetryCount();
                // The first failure sets the count to cMailRetryMaxCount and each later failure
                // lowers it by one. With the default of 4, the attempts after the first run at
                // counts 4, 3, 2 and 1, and the failure at 0 is rethrown. A configured maximum of
                // 0 or less rethrows right away.
                mRetryCount = (mRetryCount > -1) ? mRetryCount - 1 : cMailRetryMaxCount;
                pMessageContext.setRetryCount(mRetryCount);

                if (mRetryCount <= 0) {
                    cMailsFailed += 1;
                    throw mMEx;
                }

                // True only on the first failure of a mail, so cMailsRetried counts mails and not
                // attempts.
                if (mRetryCount == cMailRetryMaxCount) {
                    cMailsRetried += 1;
                    logMessageOnce(
                        3,
                        dbg0,
                        this,
                        "",
                        "MessagingException/" + mIntT.getClass().getSimpleName() + ": Starting retry...",
                        " current no. Mails retried: " + cMailsRetried + ", no. of retries all over: " + (cMailsNoOfRetries + 1)
                    );
                }

                try {
                    // The delay grows linearly. With the defaults, count 4 gives (4-4)*2000+2000 =
                    // 2000 ms, and count 1 gives 3*2000+2000 = 8000 ms.
                    Thread.sleep((cMailRetryMaxCount - mRetryCount) * cMailRetryDelayIncrMillis + cMailRetryDelayFirstMillis);
                } catch (InterruptedException iEx) {
                    // NOP
                }

                ++cMailsNoOfRetries;
                // The recursion reuses the same context, so the retry count and the resolved data
                // carry over, and each retry rebuilds the message from scratch.
                return mail(pMessageContext);
            }

            // Failures that are not retried are logged once with the subject, sender and
            // recipients before being rethrown.
            logMessageOnce(
                    2,
                    5,
                    this,
                    null,
                    null,
                    "",
                    "****** MessagingException" + ((mIntT != null) ? "/" + mIntT.getClass().getSimpleName() : "") + ": Failed to send Mail \"" + bSubject + "\" from " + bFrom + " to (" + StringTool.list(bSendTo, ", ", false) + "), mime type = " + bMimeType + "!",
                    "Message: " + mMEx.getMessage() + "******"
            );

            cMailsFailed += 1;
            throw mMEx;

        } catch (IllegalAccessException iaEx) {

            // The two reflection failures can only come from the reflective setText call and are
            // wrapped as runtime exceptions.
            cMailsFailed += 1;
            throw new NestingRuntimeException("Failed to send Mail IAEx \"" + bSubject + "\" from " + bFrom + " to (" + StringTool.list(bSendTo, ", ", false) + "), mime type = " + bMimeType + "!", iaEx);

        } catch (InvocationTargetException itEx) {

            cMailsFailed += 1;
            throw new NestingRuntimeException("Failed to send Mail ITEx \"" + bSubject + "\" from " + bFrom + " to (" + StringTool.list(bSendTo, ", ", false) + "), mime type = " + bMimeType + "!", itEx);

        } catch (RuntimeException mREx) {

            cMailsFailed += 1;
            throw new NestingRuntimeException("Failed to send Mail ... \"" + bSubject + "\" from " + bFrom + " to (" + StringTool.list(bSendTo, ", ", false) + "), mime type = " + bMimeType + "!", mREx);

        }
    }

    // - - - - - - - - - - - - - - - - - - - - -

    private MimeMessage createMimeMessage(String sSMTPServer) {
        String mSMTPPort = cSMTPPort;
        if (sSMTPServer == null) {
            sSMTPServer = cSMTPServer;
        } else {
            int i = sSMTPServer.lastIndexOf(':');
            // A colon at position 0 is not treated as a port separator, and an empty suffix such
            // as "host:" yields no port, so no port property is set.
            if (i > 0) {
                mSMTPPort = StringTool.trimEmptyToNull(sSMTPServer.substring(i + 1));
                sSMTPServer = sSMTPServer.substring(0, i).trim();
            }
        }
        Properties mProps = new Properties();
        mProps.setProperty("mail.smtp.host", sSMTPServer);
        mProps.setProperty("mail.smtp.timeout", "" + cSocketTimeout);
        if (cConnectionTimeout != null) {
            mProps.setProperty("mail.smtp.connectiontimeout", "" + cConnectionTimeout);
        }
        if (mSMTPPort != null) {
            mProps.setProperty("mail.smtp.port", "" + mSMTPPort);
        }
        // All authentication-related properties, and also mail.debug and STARTTLS, are set only
        // when smtpuser was configured.
        if (cAuth != null) {
            mProps.setProperty("mail.smtp.auth", "true");
            if (cSetSubmitter) {
                mProps.setProperty("mail.smtp.submitter", cPWA.getUserName());
            }
            if (cAuthMechanisms != null) {
                mProps.setProperty("mail.smtp.auth.mechanisms", cAuthMechanisms);
            }
            if (cAuthPlainDisable != null) {
                mProps.setProperty("mail.smtp.auth.plain.disable", "" + cAuthPlainDisable.booleanValue());
            }
            if (cDebug != null) {
                mProps.setProperty("mail.debug", "" + cDebug.booleanValue());
            }
            if (cStartTlsEnable != null) {
                mProps.setProperty("mail.smtp.starttls.enable", "" + cStartTlsEnable.booleanValue());
            }
        }
        Session mSession = Session.getInstance(mProps, cAuth);
        return (new MimeMessage(mSession));
    }

    // - - - - - - - - - - - - - - - - - - - - -

    int  getAddressFilledLen(InternetAddress[] pAddr) {
        int  len = pAddr.length;
        for (int i = len - 1; i >= 0; --i) {
            if (pAddr[i] == null) {
                --len;
            }
        }
        return (len);
    }

    /**
     * len must equal the number of non-null entries; a smaller value would overflow rAddr.
     */
    InternetAddress[] getAddressListCompressed(InternetAddress[] pAddr, int len) {
        InternetAddress[] rAddr = new InternetAddress[len];
        int j = 0;
        for (int i = 0; i < pAddr.length; ++i) {
            if (pAddr[i] != null) {
                rAddr[j++] = pAddr[i];
            }
        }
        return (rAddr);
    }

    /**
     * Entries must be non-null, which holds for compressed lists. Entries starting with '*' are
     * replaced in the given array by clones without the star, and those clones, followed by the
     * parsed redirection addresses, make up the result.
     */
    InternetAddress[] getAddressRedList(InternetAddress[] pAddressList, String[] pGlobalMailRedirectionList) throws AddressException {
        int cnt = 0;
        int idx = 0;
        for (int i = 0; i < pAddressList.length; ++i) {
            if (pAddressList[i].getAddress().startsWith("*")) {
                ++cnt;
            }
        }
        InternetAddress[] mRes = new InternetAddress[cnt + ((pGlobalMailRedirectionList == null) ? 0 : pGlobalMailRedirectionList.length)];
        for (int i = 0; i < pAddressList.length; ++i) {
            if (pAddressList[i].getAddress().startsWith("*")) {
                pAddressList[i] = (InternetAddress)pAddressList[i].clone();
                pAddressList[i].setAddress(pAddressList[i].getAddress().substring(1));
                mRes[idx++] = pAddressList[i];
            }
        }
        if (pGlobalMailRedirectionList != null) {
            for (int i = 0; i < pGlobalMailRedirectionList.length; ++i) {
                mRes[idx++] = new InternetAddress(pGlobalMailRedirectionList[i]);
            }
        }
        return (mRes);
    }

    /**
     * Returns an array of the same length as the input, with nulls for empty, ignored or filtered
     * entries. Entries are trimmed in place in pAddrList.
     */
    InternetAddress[] getAddressList(String[] pAddrList, String pSubject, boolean pIgnoreInvalidTo, boolean pEntryRequired) throws AddressException {
        InternetAddress[] rAddr = new InternetAddress[(pAddrList == null) ? 0 : pAddrList.length];
        AddressException mLastAdrEx = null;
        if (pAddrList != null) {
            for (int i = 0; i < pAddrList.length; ++i) {
                try {
                    pAddrList[i] = StringTool.trimmedEmptyToNull(pAddrList[i]);
                    // An ignored address also lifts the "required" rule, so a TO list holding only
                    // ignored or invalid addresses does not raise the last AddressException.
                    if (pAddrList[i] != null && cIgnoreAddr.contains(pAddrList[i].toUpperCase())) {
                        pEntryRequired = false;
                        rAddr[i] = null;
                    } else {
                        if (cSendMailAdressResolverProxyInst != null && pAddrList[i] != null && pAddrList[i].length() <= 10 && pAddrList[i].indexOf('@') == -1) {
                            // A leading '*' marks a forced address; it is kept in front of the
                            // resolved address so that redirection still recognises it.
                            boolean mEnforced = pAddrList[i].startsWith("*");
                            pAddrList[i] = (mEnforced ? "*" : "") + cSendMailAdressResolverProxyInst.lookUpAddress(pAddrList[i].substring(mEnforced ? 1 : 0));
                        }
                        rAddr[i] = (pAddrList[i] == null) ? null : new InternetAddress(pAddrList[i]);
                    }
                } catch (AddressException e) {
                    mLastAdrEx = e;
                    if (pIgnoreInvalidTo) {
                        Dbg.get().println(3, this, null, "Filtering invalid mail address: " + pAddrList[i] + "(" + e.getMessage() + ")");
                        rAddr[i] = null;
                    } else {
                        // Without the ignore flag, the first invalid address stops processing and
                        // is thrown to the caller.
                        throw e;
                    }
                }
                // This check applies after the last entry. With invalid addresses ignored, the last
                // AddressException is thrown when an entry is required and no valid address
                // has been collected at all.
                if (i == pAddrList.length - 1 && mLastAdrEx != null && pEntryRequired && getAddressFilledLen(rAddr) == 0) {
                    throw mLastAdrEx;
                }
            }
        }
        return (rAddr);
    }

    public static final String[] splitAddressString(String addr) {
        boolean  quoted = false;
        addr = StringTool.nullToEmpty(addr);
        StringBuffer  mNewAddr = new StringBuffer(addr.length());
        for (int i = 0; i < addr.length(); ++i) {
            char c = addr.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else {
                if (!quoted && MAIL_ADDRESS_DELIMITERS.indexOf(c) != - 1) {
                    c = '\0';
                }
            }
            mNewAddr.append(c);
        }
        // Double separators such as ", " are merged into one. The separator between a closing
        // quote and '<' is turned back into nothing, so "\"A B\" <a@x>" becomes "\"A B\"<a@x>",
        // which is still one address.
        return (StringTool.splitByTokenizer(StringTool.replace(StringTool.replace(mNewAddr.toString(), "\0\0", "\0"), "\"\0<", "\"<"), "\0"));
    }

    // - - -

    public Multipart createMimeMultipart() {
        // Creates the container that addMimeTextContent and addMimeImageContent fill; it can then
        // be passed to the send overloads that take a Multipart.
        return (new MimeMultipart(MIME_TYPE_MULTIPART_RELATED));
    }

    /**
     * Appends one text part to the multipart, in the order of the calls.
     */
    public void addMimeTextContent(Multipart pMultipart, String pContent, String pMimeType) throws MessagingException {
        MimeBodyPart bMimeBodyPart = new MimeBodyPart();
        // The configured charset is appended unless the type already names one. With no charset
        // configured, nothing is appended.
        pMimeType = pMimeType + ((cGlobalCharset == null || StringTool.replace(pMimeType, " ", "").toLowerCase().indexOf(";charset=") > - 1) ? "" : "; charset=" + cGlobalCharset);
        bMimeBodyPart.setContent(pContent, pMimeType);
        pMultipart.addBodyPart(bMimeBodyPart);
    }

    /**
     * Adds a file-backed part whose Content-ID lets HTML in the same related multipart refer to
     * the image. The file is read through the FileDataSource, which happens only when the message
     * content is written.
     */
    public void addMimeImageContent(Multipart pMultipart, String pImageFilePath, String pImageContentID) throws MessagingException {
        try {
            File bImageFile = new File(pImageFilePath);
            FileDataSource bFileDataSource = new FileDataSource(bImageFile);

            MimeBodyPart bMimeBodyPart = new MimeBodyPart();
            bMimeBodyPart.setDataHandler(new DataHandler(bFileDataSource));
            bMimeBodyPart.setHeader("Content-ID", pImageContentID);
            pMultipart.addBodyPart(bMimeBodyPart);

        } catch (VerifyError er) {
            Dbg.get().dbgLogMessageOnce(
                2,
                0,
                this,
                null,
                null,
                null,
                "SendMail.addMimeImageContent(...) silently catches java.lang.VerifyError: " + er.getMessage()
            );
        }
    }

    // - - - - - - - - - - - - - - - - - - - - -

    @Override
    public String toString() {
        // Reports the configuration and the counters, masks the password as asterisks of the same
        // length, and shows "n/a" for unset tri-state options.
        return (new StringBuilder().
            append("SendMail, settings: <stage>.CMN.* :\n").
            append("===================================\n\n").
            append("  GlobalMailRedirect  . . . . . . . : ").append((cGlobalMailRedirection == null) ? "disabled" : " * * * ENABLED * * *").append("\n\n").
            append("  .smtpserver . . . . . . . . . . . : ").append(cSMTPServer).append("\n").
            append("  .smtpport . . . . . . . . . . . . : ").append(StringTool.nullToEmpty(cSMTPPort)).append("\n").
            append("  .smtpuser . . . . . . . . . . . . : ").append((cAuth != null) ? cPWA.getUserName() : "").append("\n").
            append("  .smtppassword . . . . . . . . . . : ").append((cAuth != null) ? StringTool.repeat("*", cPWA.getPassword().length()) : "").append("\n\n").
            append("  .mail.debug . . . . . . . . . . . : ").append((cDebug == null) ? "n/a" : "" + cDebug.booleanValue()).append("\n").
            append("  .mail.charset . . . . . . . . . . : ").append(StringTool.nullToEmpty(cGlobalCharset)).append("\n").
            append("  .mail.socket.timeout  . . . . . . : ").append(cSocketTimeout).append(" ms\n").
            append("  .mail.connection.timeout  . . . . : ").append((cConnectionTimeout != null) ? "" + cConnectionTimeout : "n/a").append(" ms\n\n").
            append("  .mail.auth.mechanisms . . . . . . : ").append(StringTool.nullToEmpty(cAuthMechanisms)).append("\n").
            append("  .mail.auth.plain.disable  . . . . : ").append((cAuthPlainDisable == null) ? "n/a" : "" + cAuthPlainDisable.booleanValue()).append("\n").
            append("  .mail.EnforceAuthUserAsSender . . : ").append(cEnforceAuthUserAsSender).append("\n").
            append("  .mail.set.submitter . . . . . . . : ").append(cSetSubmitter).append("\n").
            append("  .mail.starttls.enable . . . . . . : ").append((cStartTlsEnable == null) ? "n/a" : "" + cStartTlsEnable.booleanValue()).append("\n\n").
            append("  .mail.SendMailAdressResolverProxy : ").append((cSendMailAdressResolverProxy != null) ? cSendMailAdressResolverProxy + ((cSendMailAdressResolverProxyInst != null) ? "(ok)" : "(FAIL)") : "n/a").append("\n").
            append("  .mail.redirect (raw)  . . . . . . : ").append(StringTool.nullToEmpty(cGlobalMailRedirection)).append("\n").
            append("  .mail.redirect (list) . . . . . . : ").append(StringTool.list(cGlobalMailRedirectionList, ",", false)).append("\n").
            append("  MailRedirect(subj.prefix,autodet) : ").append(cGlobalMailRedirectionPrefix).append("\n").
            append("  .mail.address.ignore  . . . . . . : ").append(StringTool.list(cIgnoreAddr, ",", false)).append("\n\n").
            append("  Mails send successfull  . . . . . : ").append(cMailsSend).append("\n").
            append("  Mails send failed . . . . . . . . : ").append(cMailsFailed).append("\n").
            append("  Mails with Retry  . . . . . . . . : ").append(cMailsRetried).append("\n").
            append("  Retries all over  . . . . . . . . : ").append(cMailsNoOfRetries).append("\n").
            append("  .mail.retry.maxCount  . . . . . . : ").append(cMailRetryMaxCount).append("\n").
            append("  .mail.retry.delay.first (millis)  : ").append(cMailRetryDelayFirstMillis).append("\n").
            append("  .mail.retry.delay.incr  (millis)  : ").append(cMailRetryDelayIncrMillis).append("\n").
            append("  -> max Retry delay until FAIL . . : ").append((cMailRetryMaxCount * (cMailRetryMaxCount - 1) * cMailRetryDelayIncrMillis / 2 + cMailRetryMaxCount * cMailRetryDelayFirstMillis) / 100 / 10D).append("s\n").
            append("  general retries on Exceptions . . : ").append("all cause exceptions subclasses of java.net.ConnectException AND java.net.SocketTimeoutException, exceptions of type com.sun.mail.smtp.SMTPSendFailedException with '452 4.3.1' in message (insufficient system resources)").append("\n").
            append("  .mail.retry.exceptions(additional): ").append(StringTool.nvl(StringTool.emptyToNull(StringTool.list(cRetryExceptions.iterator(), "/", false)), "n/a")).append("\n\n").
            append("  OldHTMLStyle support detected . . : ").append((cSetText3Exist == null) ? "n/a" : "" + cSetText3Exist.booleanValue()).append("\n\n\n").
            append("  Resources about sending mails:\n").
            append("  http://www.oracle.com/technetwork/java/javamail/index.html\n").
            append("  http://www.oracle.com/technetwork/java/javamail-1-149769.pdf").
            toString());
    }

}
