/*
 * Sends mail over SMTP through JavaMail, using settings read once from the "CMN" configuration
 * section when the singleton is built. Every public send overload feeds the unified
 * mail(SendMailMessageContext) method. String address lists are split, and key-style entries are
 * resolved, turned into InternetAddress arrays and stripped of nulls. When global redirection is
 * active, the original recipients are swapped for the redirect list plus any '*'-enforced
 * addresses, and the body and subject are marked. Each message gets a fresh Session. Chosen
 * failures are retried by a recursive call with a growing delay, and the context keeps the
 * remaining retry budget. Statistic counters and the cached setText probe are shared across all
 * calls; the multipart helpers build bodies that send accepts as a Multipart.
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
 * Send a mail via the configured SMTP server (or an individual server per call).<br>
 * Address lists given as String may be separated by any of <code>MAIL_ADDRESS_DELIMITERS</code>.
 */
public class SendMail extends Singleton {

    /**
     * SendMail-ID as key to reference to the singleton
     */
    public static final String                 ID                            = "SENDMAIL";

    /** Delimiters to parse a string to generate a InternetAddress[] for the SendTo, CC and BCC-Addresses */
    public static final String                 MAIL_ADDRESS_DELIMITERS       = ":;, /\\";

    // Mime types
    public static final String                 MIME_TYPE_TEXT_PLAIN          = "text/plain";
    /**
     * Type checks compare these with startsWith on a lower-cased MIME type, so a value such as
     * "text/html; charset=UTF-8" still counts as HTML.
     */
    public static final String                 MIME_TYPE_TEXT_HTML           = "text/html";
    /**
     * Serves as the default MIME type of a Multipart body when none is given, and as the subtype
     * passed to MimeMultipart in createMimeMultipart. It is also one of the three types for which
     * redirection marks the body.
     */
    public static final String                 MIME_TYPE_MULTIPART_RELATED   = "related";

    // HTML meta tag fragment carrying the content type (internal)
    public static final String                 MIME_CONTENT_TYPE_FRAG        = "<META HTTP-EQUIV=\"CONTENT-TYPE\" CONTENT=\"";

    // config properties / flags - immutable once initialized
    // ------------------------------------------------------
    protected String                           cSMTPServer;
    /**
     * Null when not configured or blank; createMimeMessage then sets no mail.smtp.port, unless a
     * per-call "host:port" supplies one.
     */
    protected String                           cSMTPPort;
    /**
     * Raw "mail.redirect" value. When it is non-null, every call whose context has redirection
     * active sends to the redirect list instead of its own recipients.
     */
    protected String                           cGlobalMailRedirection;
    /**
     * cGlobalMailRedirection split by splitAddressString; getAddressRedList appends these entries
     * only to the TO list of a redirected mail.
     */
    protected String []                        cGlobalMailRedirectionList    = null;
    /**
     * Built in init from the "server-id" and "host" config values and put before the subject of
     * each redirected mail whose body type is plain, HTML or related.
     */
    protected String                           cGlobalMailRedirectionPrefix;
    /**
     * When set, the subject and text bodies are encoded with this charset, and addMimeTextContent
     * appends it to part types that carry no charset.
     */
    protected String                           cGlobalCharset;

    /**
     * Milliseconds, written as mail.smtp.timeout for every session; the default of 10000 stays
     * when "mail.socket.timeout" is not set.
     */
    protected Integer                          cSocketTimeout                = new Integer( 10000 );
    /**
     * Null means mail.smtp.connectiontimeout is not set; the toString retry estimate then counts
     * the connect timeout as 0.
     */
    protected Integer                          cConnectionTimeout            = null;

    /**
     * Together with the auth fields below, applied by createMimeMessage only when cAuth exists,
     * that is when "smtpuser" is configured.
     */
    protected boolean                          cSetSubmitter                 = false;
    /**
     * Passed unchanged as mail.smtp.auth.mechanisms; null leaves the property unset.
     */
    protected String                           cAuthMechanisms               = null;
    /**
     * Tri-state: null leaves mail.smtp.auth.plain.disable unset, and true or false is written as
     * its string.
     */
    protected Boolean                          cAuthPlainDisable             = null;

    /**
     * When true and credentials exist, mail replaces any given sender with the configured SMTP
     * user name.
     */
    protected boolean                          cEnforceAuthUserAsSender      = false;

    /**
     * Tri-state like cAuthPlainDisable; written as mail.smtp.starttls.enable only in the
     * authenticated branch.
     */
    protected Boolean                          cStartTlsEnable               = null;

    /**
     * Tri-state; like the other tri-states, createMimeMessage writes it as mail.debug only when
     * credentials are configured.
     */
    protected Boolean                          cDebug                        = null;

    /**
     * Fully qualified class name from "mail.SendMailAdressResolverProxy"; toString reports
     * "(FAIL)" when it is set but no instance could be created.
     */
    protected String                           cSendMailAdressResolverProxy  = null;

    /**
     * Null when no class is configured or instantiation failed; then short address keys are passed
     * on unresolved and are parsed as addresses.
     */
    protected SendMailAddressResolver          cSendMailAdressResolverProxyInst = null;

    // initialized attributes
    // ----------------------
    protected PasswordAuthentication           cPWA                          = null;
    /**
     * Non-null exactly when "smtpuser" is configured; it returns cPWA on each request and decides
     * whether createMimeMessage turns on SMTP auth.
     */
    protected Authenticator                    cAuth                         = null;
   
    
    // statistic counters - for session basis
    // --------------------------------------
    protected long                             cMailsSend                    = 0;
    /**
     * Incremented once per failed mail, not per attempt: on the final failure of a retried send,
     * on non-retryable errors, and on each wrapped runtime or reflection error.
     */
    protected long                             cMailsFailed                  = 0;
    /**
     * Counts mails that entered retry mode, increased only on the first retry of each retry type.
     */
    protected long                             cMailsRetried                 = 0;
    /**
     * Counts every single retry attempt across all mails.
     */
    protected long                             cMailsNoOfRetries             = 0;

    // config properties - immutable once initialized
    // ----------------------------------------------
    protected int                              cMailRetryMaxCount            = 4;
    /**
     * Retry budget for socket read timeouts; a value of 1 allows one retry, so at most two
     * attempts in total.
     */
    protected int                              cMailRetryMaxCountSockTOut    = 1;
    /**
     * Step added to the delay for each further retry: the delay before retry n (1-based) is first
     * + (n-1) * incr, which with the defaults gives 2000, 4000, 6000 and 8000 ms.
     */
    protected long                             cMailRetryDelayIncrMillis     = 2000;
    /**
     * Defaults to the increment; init resets it to the configured increment before reading
     * "mail.retry.delay.first", so an unset first delay follows a changed increment.
     */
    protected long                             cMailRetryDelayFirstMillis    = cMailRetryDelayIncrMillis;

    /**
     * Upper-cased entries of "mail.address.ignore"; getAddressList upper-cases each recipient
     * before the lookup, so matching ignores case.
     */
    protected HashSet< String >                cIgnoreAddr                   = new HashSet< String >( 5, 1F );

    /**
     * Tri-state cache of whether MimeMessage has setText(String, String, String): null until the
     * first probe, then true or false for every later mail.
     */
    protected Boolean                          cSetText3Exist                = null;

    /**
     * Extra exception class names, full or simple, that make a MessagingException or its cause
     * retryable; filled from "mail.retry.exceptions".
     */
    protected HashSet<String>                  cRetryExceptions              = new HashSet<String>();
    
    /**
     * The second super argument is passed as true. The debug channels are set up before init,
     * which fills all settings. Any Exception is wrapped in an InitException and reported through
     * initFailed, and Errors are reported as they are.
     */
    public SendMail( String pID ) throws InitException {
        super( pID, true );
        try {
            // setup debug adapters
            dbg0 = Dbg.get().getChannelByName("SDM_DBG0", "SDM_DBG0", "sdm.dbg0", true );
            dbg1 = Dbg.get().getChannelByName("SDM_DBG1", "SDM_DBG1", "sdm.dbg1", false );
            dbg2 = Dbg.get().getChannelByName("SDM_DBG2", "SDM_DBG2", "sdm.dbg2", false );

            // do initialization
            init();
            // Reached only when init finished without throwing.
            initSucceeded( SendMail.class );
        } catch( Exception mEx ) {
            initFailed( new InitException( "Failed to initialize SendMail!", mEx ) );
        } catch( Error mErr ) {
            initFailed( mErr );
        }
    }

    /**
     * Reads every setting from the "CMN" config section. Blank values for the flags and numbers
     * keep the field defaults above, and NumberTool's NoParseEx variants are given the current
     * field value as the fallback. The order matters in two places: the redirect list is split
     * after the raw value is read, and the first retry delay is reset to the increment before its
     * own key is read.
     */
    protected void init() throws InitException {
        String mDomain = "CMN";
        // All keys below are looked up in this sub-configuration.
        Properties mCfg = ConfigMap.get().getSubCfg( mDomain );
        cSMTPServer = mCfg.getProperty( "smtpserver" );
        // Blank ports become null, so the JavaMail default port applies unless a per-call server
        // gives one.
        cSMTPPort = StringTool.trimEmptyToNull( mCfg.getProperty( "smtpport" ) );
        // SET_SUBMITTER
        // -------------
        cSetSubmitter = BooleanTool.getBoolean( StringTool.trimEmptyToNull( mCfg.getProperty( "mail.set.submitter" ) ), cSetSubmitter );
        // Empty values turn to null, so the property is then not sent to JavaMail.
        cAuthMechanisms = StringTool.trimEmptyToNull( mCfg.getProperty( "mail.auth.mechanisms" ) );
        cAuthPlainDisable = BooleanTool.getBoolean( StringTool.trimEmptyToNull( mCfg.getProperty( "mail.auth.plain.disable" ) ), cAuthPlainDisable );
        cEnforceAuthUserAsSender = BooleanTool.getBoolean( StringTool.trimEmptyToNull( mCfg.getProperty( "mail.EnforceAuthUserAsSender" ) ), cEnforceAuthUserAsSender );
        // START_TLS
        // ---------
        cStartTlsEnable = BooleanTool.getBoolean( StringTool.trimEmptyToNull( mCfg.getProperty( "mail.starttls.enable" ) ), cStartTlsEnable );
        // MAIL_DEBUG
        // ----------
        cDebug = BooleanTool.getBoolean( StringTool.trimEmptyToNull( mCfg.getProperty( "mail.debug" ) ), cDebug );
        // GLOBAL-REDIRECTION (for non-productive setups)
        // ----------------------------------------------
        cGlobalMailRedirection = StringTool.emptyToNull( mCfg.getProperty( "mail.redirect" ) );
        cGlobalCharset = StringTool.emptyToNull( mCfg.getProperty( "mail.charset" ) );
        // Missing "server-id" or "host" values become empty text inside the fixed "[SMR-...: ...]
        // " frame.
        cGlobalMailRedirectionPrefix = "[SMR-" + StringTool.nullToEmpty( mCfg.get( "server-id" ) ) + ": " + StringTool.nullToEmpty( mCfg.get( "host" ) ) + "] ";
        // An unset redirect leaves cGlobalMailRedirection null; the list is only read while that
        // field is non-null.
        cGlobalMailRedirectionList = splitAddressString( cGlobalMailRedirection );

        // SOCKET_TIMEOUT
        // --------------
        cSocketTimeout = NumberTool.parseIntFromCfgNoParseEx( mDomain, "mail.socket.timeout", mCfg, cSocketTimeout );
        
        // CONNECTION_TIMEOUT
        // ------------------
        cConnectionTimeout = NumberTool.parseIntFromCfgNoParseEx( mDomain, "mail.connection.timeout", mCfg, cConnectionTimeout );

        // RETRY-EXCEPTIONS
        // (Additional standard Exception to retry)
        // ----------------------------------------
        cRetryExceptions.addAll(Arrays.asList(StringTool.split(StringTool.nullToEmpty( mCfg.get("mail.retry.exceptions") )
                                                               .replace('|', ',')
                                                               .replace(' ', ',')
                                                               .replace('/', ',')
                                                               .replace('\\',',')
                                                               .replace(';', ','), ',')) );
        
        // RETRY-CNT
        // ---------
        cMailRetryMaxCount = NumberTool.parseIntFromCfgNoParseEx( mDomain, "mail.retry.maxCount", mCfg, cMailRetryMaxCount );
        // Both retry counts accept 0, which makes the first matching failure final with no retry.
        cMailRetryMaxCountSockTOut = NumberTool.parseIntFromCfgNoParseEx( mDomain, "mail.retry.maxCount.sockTOut", mCfg, cMailRetryMaxCountSockTOut );

        // RETRY-DELAY
        // -----------
        cMailRetryDelayIncrMillis = NumberTool.parseLongFromCfgNoParseEx( mDomain, "mail.retry.delay.incr", mCfg, cMailRetryDelayIncrMillis );
        // Makes an unset "mail.retry.delay.first" follow a configured increment, not the 2000 ms
        // field default.
        cMailRetryDelayFirstMillis = cMailRetryDelayIncrMillis;
        // With increment 3000 and no first delay the waits are 3000, 6000, 9000 ms; with first 500
        // they become 500, 3500, 6500 ms.
        cMailRetryDelayFirstMillis = NumberTool.parseLongFromCfgNoParseEx( mDomain, "mail.retry.delay.first", mCfg, cMailRetryDelayFirstMillis );

        // SendMailAddressResolver
        cSendMailAdressResolverProxy = mCfg.getProperty("mail.SendMailAdressResolverProxy");
        // An unknown class (classForName giving null) is skipped without a message; a class that
        // fails to instantiate or cast is logged and not thrown, so SendMail still starts without
        // a resolver.
        if( cSendMailAdressResolverProxy != null ) {
            Class< ? > mClass = ReflectTool.classForName( cSendMailAdressResolverProxy );
            if( mClass != null ){
                try {
                    cSendMailAdressResolverProxyInst = (SendMailAddressResolver)mClass.newInstance();
                }
                catch (Exception e) {
                    NestingException.handlingCompleted("(NOT THROWN) Failed to instanciate SendMailAdressResolverProxy: " +
                            mClass.getName() + ". Resolving of address keys (CWIDS) not available!!!", e);
                }
            }
        }

        // Splitting uses the same delimiters as recipient lists; blank pieces are skipped and the
        // rest are trimmed and upper-cased.
        String[] mIgnAddrList = splitAddressString( mCfg.getProperty( "mail.address.ignore" ) );
        for( int i = 0; i < mIgnAddrList.length; i++ ) {
            if( StringTool.trimmedEmptyToNull( mIgnAddrList[ i ] ) != null ){
                cIgnoreAddr.add( mIgnAddrList[ i ].trim().toUpperCase() );
            }
        }
        
        // if not configured: mailserver without auth
        String mUser = mCfg.getProperty("smtpuser");
        // With no user, cPWA and cAuth stay null and the server is used without authentication; an
        // empty password is passed to decodePassword as empty text.
        if( mUser != null ){
            cPWA = new PasswordAuthentication( mUser, 
                                               StringTool.decodePassword( StringTool.nullToEmpty( mCfg.get( "smtppassword" ) ) ) );
            // The anonymous Authenticator hands JavaMail the shared cPWA for every session created
            // in createMimeMessage.
            cAuth = new Authenticator(){
                            protected PasswordAuthentication getPasswordAuthentication(){
                                return cPWA;
                            }
                        };
        }

        // show redirection warning immediately in init callback
        if( cGlobalMailRedirection != null ){
            // Printed once during initialization, so a non-productive redirect setup shows up in
            // the log right away.
            Dbg.get().println( 3, this, null, 
                                 "\n\n" +
                                 "*********************************************************************************************\n" +
                                 "* SENDMAIL DISABLED FOR THIS STAGE  -  ALL MAILS ARE REDIRECTED\n" +
                                 "* (all mails (except Log-Mails) redirected to: " + cGlobalMailRedirection + ")\n" +
                                 "*********************************************************************************************\n" );
        }

    }

    /**
     * Returns the singleton registered under ID if there is one; otherwise builds a new instance,
     * whose constructor runs init.
     */
    public static SendMail get() throws InitException {
        SendMail mSing = (SendMail)getSingleton( ID );
        if( mSing != null ){
            return mSing;
        }
        return new SendMail( ID );
    }

    /**
     * Send method with optional filtering of invalid recipient addresses.
     */
    public SendMailResult send( String pFrom, 
                        String pTo, 
                        String pSubject, 
                        String pBody, 
                        String pMimeType, 
                        String pSmtpServer, 
                        boolean pIgnoreInvalidToAddresses ) throws InitException, MessagingException {
        // Splits pTo by the delimiters; pIgnoreInvalidToAddresses turns invalid entries into log
        // lines instead of an AddressException, unless no valid TO address remains.
        return mail( pFrom, null, pTo, pSubject, pBody, pMimeType, pSmtpServer, pIgnoreInvalidToAddresses, null, null, true );
    }
    
    /**
     * Send method. Attention: BCC disabled
     */
    public SendMailResult send( String pFrom, 
                        String[] pTo, 
                        String pSubject, 
                        String pBody, 
                        String pMimeType, 
                        String pSmtpServer ) throws InitException, MessagingException {
        // Only TO is filled; CC and BCC are passed as null, which getAddressList turns into empty
        // lists.
        return mail( pFrom, null, pTo, pSubject, pBody, pMimeType, pSmtpServer, false, null, null, true );
    }

    /**
     * Send method with "carbon copy" (CC) and "blind carbon copy" (BCC) recipients.
     * 
     * @param pFrom  = sender of the mail
     * @param pTo  = receivers for mail
     * @param pSubject  = subject of mail
     * @param pBody  = text of mail
     * @param pMimeType  = mime type of the body, text/plain if null
     * @param pSmtpServer  = individual smtp server if not the predefined one is to be used.
     * @param pCc  = carbon copy receivers
     * @param pBcc  = blind carbon copy receivers
     */
    public SendMailResult send( String pFrom, 
                        String [] pTo, 
                        String pSubject, 
                        String pBody, 
                        String pMimeType, 
                        String pSmtpServer,
                        String [] pCc,
                        String [] pBcc ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, pMimeType, pSmtpServer, false, pCc, pBcc, true );
    }

    /**
     * Send method with individual mime type and smtp server.
     */
    public SendMailResult send( String pFrom, 
                        String pTo, 
                        String pSubject, 
                        String pBody, 
                        String pMimeType, 
                        String pSmtpServer ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, pMimeType, pSmtpServer, false, null, null, true );
    }
    
    /**
     * Send method with reply-to, "carbon copy" (CC) and "blind carbon copy" (BCC) recipients.<br>
     * Multiple addresses in pTo, pCc and pBcc may be separated by any of <code>MAIL_ADDRESS_DELIMITERS</code>.
     */
    public SendMailResult send( 
            String pFrom, 
            String pReplyto,
            String pTo, 
            String pCc,
            String pBcc, 
            String pSubject, 
            String pBody, 
            String pMimeType,
            String pSmtpServer, 
            boolean pIgnoreInvalidToAddresses 
            ) throws InitException, MessagingException {
        // Reply-to is the only extra header in this string overload; pCc and pBcc are split like
        // pTo.
        return mail( pFrom, pReplyto, pTo, pSubject, pBody, pMimeType, pSmtpServer, pIgnoreInvalidToAddresses, pCc, pBcc, true );
    }

    
	/**
     * For internal(!) use with optionally disabled redirection.
     */
    @Deprecated
    public void send( String pFrom, String pReplyTo, String pTo, String pCc, String pBCc, String pSubject, String pBody, 
            String pMimeType, String pSmtpServer, boolean pIgnoreInvalidToAddresses, boolean pAllowRedirection ) throws InitException, MessagingException {
        // Lets a caller pass false for pAllowRedirection so the mail reaches its real recipients
        // even when global redirection is configured; the result is dropped.
        mail( pFrom, pReplyTo, pTo, pSubject, pBody, pMimeType, pSmtpServer, pIgnoreInvalidToAddresses, pCc, pBCc, pAllowRedirection );
    }

    /**
     * Send method with "carbon copy" (CC) and "blind carbon copy" (BCC) recipients.<br>
     * Multiple addresses in pTo, pCc and pBcc may be separated by any of <code>MAIL_ADDRESS_DELIMITERS</code>.
     */
    public SendMailResult send( String pFrom, 
                        String pTo, 
                        String pSubject, 
                        String pBody, 
                        String pMimeType, 
                        String pSmtpServer,
                        String pCc,
                        String pBcc ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, pMimeType, pSmtpServer, false, pCc, pBcc, true );
    }

    /**
     * Send method with individual smtp server, default mime type.
     */
    public SendMailResult send( String pFrom, 
                        String [] pTo, 
                        String pSubject, 
                        String pBody, 
                        String pSmtpServer ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, null, pSmtpServer, false, null, null, true );
    }

    /**
     * Send method with individual smtp server, default mime type.
     */
    public SendMailResult send( String pFrom, 
                        String pTo, 
                        String pSubject, 
                        String pBody, 
                        String pSmtpServer ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, null, pSmtpServer, false, null, null, true );
    }

    /**
     * Send method with default smtp server and mime type.
     */
    public SendMailResult send( String pFrom, 
                        String [] pTo, 
                        String pSubject, 
                        String pBody ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, null, null, false, null, null, true );
    }

    /**
     * Send method with default smtp server and mime type.
     */
    public SendMailResult send( String pFrom, 
                        String pTo, 
                        String pSubject, 
                        String pBody ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, null, null, false, null, null, true );
    }

    /**
     * Send method with "carbon copy" (CC) and "blind carbon copy" (BCC) recipients, default smtp server and mime type.
     */
    public SendMailResult send( String pFrom, 
                        String [] pTo, 
                        String pSubject, 
                        String pBody,
                        String [] pCc,
                        String [] pBcc ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, null, null, false, pCc, pBcc, true );
    }
    
    /**
     * Send method with "carbon copy" (CC) and "blind carbon copy" (BCC) recipients, default smtp server.
     */
    public SendMailResult send( String pFrom, 
                        String [] pTo, 
                        String pSubject, 
                        String pBody, String pMimeType,
                        String [] pCc,
                        String [] pBcc
                        ) throws InitException, MessagingException {
        return mail( pFrom, null, pTo, pSubject, pBody, pMimeType, null, false, pCc, pBcc, true );
    }

    /**
     * Send method with reply-to, "carbon copy" (CC) and "blind carbon copy" (BCC) recipients, default smtp server.
     */
    public SendMailResult send( String pFrom, 
                        String pReplyTo, 
                        String [] pTo, 
                        String pSubject, 
                        String pBody, String pMimeType,
                        String [] pCc,
                        String [] pBcc
                        ) throws InitException, MessagingException {
        return mail( pFrom, pReplyTo, pTo, pSubject, pBody, pMimeType, null, false, pCc, pBcc, true );
    }

    /**
     * Send a multipart body with redirection enabled.
     */
    public void send( String pFrom, String pReplyTo, String pTo, String pCc, String pBCc, String pSubject, Multipart pBody, 
            boolean pIgnoreInvalidToAddresses ) throws InitException, MessagingException {
        // The Multipart is sent as the whole content; no MIME type or server is given, so the type
        // defaults to "related" and the configured server is used.
        mail( pFrom, pReplyTo, pTo, pSubject, pBody, null, null, pIgnoreInvalidToAddresses, pCc, pBCc, true );
    }
    
    /**
     * For internal use only, supporting mail redirection.
     */
    @Deprecated
    public void send( String pFrom, String pReplyTo, String pTo, String pCc, String pBCc, String pSubject, Multipart pBody, 
            boolean pIgnoreInvalidToAddresses, boolean pAllowRedirection ) throws InitException, MessagingException {
        mail( pFrom, pReplyTo, pTo, pSubject, pBody, null, null, pIgnoreInvalidToAddresses, pCc, pBCc, pAllowRedirection );
    }

    /**
     * For internal use.
     */
    @Deprecated
    public void send( String pFrom, String pReplyTo, String [] pTo, String pSubject, String pBody,
            String pMimeType, String [] pCc, String [] pBcc, boolean pAllowRedirection ) throws InitException, MessagingException {
        // Same as the array overload with reply-to, but with redirection under the caller's
        // control.
        mail( pFrom, pReplyTo, pTo, pSubject, pBody, pMimeType, null, false, pCc, pBcc, pAllowRedirection );
    }
    
    /**
     * Overloaded method with individual Mail server per call
     * @param pSmtpServer - Mail server is "host[:port]" or null
     */
    private SendMailResult mail( String pFrom, 
                        String pReplyTo,
                        String pTo, 
                        String pSubject, 
                        Object pBody, 
                        String pMimeType, 
                        String pSmtpServer, 
                        boolean pIgnoreInvalidToAddresses, 
                        String pCc, 
                        String pBCc,
                        boolean pMailRedirectionActive) throws InitException, MessagingException {
        // convert to String[] based key list
        return mail( pFrom, pReplyTo, 
                splitAddressString( pTo ), pSubject, pBody, pMimeType, 
                pSmtpServer, 
                pIgnoreInvalidToAddresses, 
                splitAddressString( pCc ), 
                splitAddressString( pBCc ), pMailRedirectionActive );    
    }
    
    
    /**
     * Replaces any server already set in the context with the configured one. Redirection is
     * turned on whenever a global redirect exists. Both retry counters are reset to -1, which the
     * retry code reads as "no retry yet", so a reused context starts with full retry budgets.
     */
    public SendMailResult send(SendMailMessageContext pMessageContext) throws MessagingException{
        pMessageContext.setSmtpServer(cSMTPServer);
        pMessageContext.setMailRedirectionActive(cGlobalMailRedirection != null);
        pMessageContext.setRetryCount(-1);
        pMessageContext.setRetryCountSocketTimeout(-1);
        return mail(pMessageContext);
    }
    
    /**
     * Use SendMailMessageContext instead
     */
    @Deprecated
    private SendMailResult mail( 
                        String pFrom, 
                        String pReplyTo,
                        String [] pSendTo, 
                        String pSubject, 
                        Object pBodyO, 
                        String pMimeType, 
                        String pSmtpServer, 
                        boolean pIgnoreInvalidTo, 
                        String [] pCc, 
                        String [] pBcc, 
                        boolean pMailRedirectionActive )
                        throws InitException, MessagingException{
        // A fresh context is filled from the parameters; its retry counters and importance keep
        // the context's own defaults.
        SendMailMessageContext bMessageContext = new SendMailMessageContext();
        bMessageContext.setFrom(pFrom);
        bMessageContext.setReplyTo(pReplyTo);
        bMessageContext.setSendTo(pSendTo);
        bMessageContext.setCopyTo(pCc);
        bMessageContext.setBlindCopyTo(pBcc);
        bMessageContext.setSubject(pSubject);
        bMessageContext.setBody(pBodyO);
        bMessageContext.setMimeType(pMimeType);
        bMessageContext.setSmtpServer(pSmtpServer);
        bMessageContext.setIgnoreInvalidAddressesActive(pIgnoreInvalidTo);
        bMessageContext.setMailRedirectionActive(pMailRedirectionActive);
        return mail(bMessageContext);
    }
    
    
    /**
     * Unified mail method
     */
    private SendMailResult mail(SendMailMessageContext pMessageContext) throws MessagingException {
        
        // Handles one attempt and, through recursion, all retries of a mail. Every value is read
        // back from pMessageContext on each attempt, and the retry counters stored in the context
        // decide whether to try again. It returns null when all three recipient lists are empty
        // after filtering; in that case nothing is sent.
        final String METHOD = "mail(...): ";
        
        SendMailResult result = null;

        String bSubject         = StringTool.nullToEmpty(pMessageContext.getSubject());
        String bImportance      = pMessageContext.getImportance();
        String bFrom            = pMessageContext.getFrom();
        String bReplyTo         = pMessageContext.getReplyTo();
        String[] bSendTo        = pMessageContext.getSendTo();
        String bMimeType        = pMessageContext.getMimeType();
        Object bBodyO           = pMessageContext.getBody();
        // The body is either a String or a Multipart; any other object leaves both null and an
        // empty text body is sent.
        String bBody            = bBodyO instanceof String ? (String)bBodyO : null;
        Multipart bMulti        = bBodyO instanceof Multipart ? (Multipart)bBodyO : null;
        String bSmtpServer      = pMessageContext.getSmtpServer();
        
        try {
            // possible enforcement of saved auth user as sender
            if( cEnforceAuthUserAsSender && cPWA != null ){
                // Runs before key resolution, so the configured user name is itself resolved when
                // it is a short key without '@'.
                bFrom = cPWA.getUserName();
            }
            
            /*
             * Resolve EMail-Address from key (if given and not a mail address)
             */
            if( cSendMailAdressResolverProxyInst != null
                    && bFrom != null
                    && (bFrom.length() <= 10)
                    && ( bFrom.indexOf( '@' ) == -1 ) ){
                // Values of up to 10 characters with no '@' are treated as address keys and
                // replaced by what the resolver returns.
                bFrom = cSendMailAdressResolverProxyInst.lookUpAddress( bFrom );
            }

            if(    cSendMailAdressResolverProxyInst != null
                    && bReplyTo  != null
                    && ( bReplyTo.length() <= 10) 
                    && ( bReplyTo.indexOf( '@' ) == -1 )){
                bReplyTo = cSendMailAdressResolverProxyInst.lookUpAddress( bReplyTo );
            }
            
            // from, replyTo
            InternetAddress mAddressFrom = new InternetAddress( bFrom );
            // Null stays null, and setReplyTo is then skipped further down.
            InternetAddress mAddressReplyTo = bReplyTo == null ? null : new InternetAddress( bReplyTo );
            
            // addr
            InternetAddress [] mAddressToPrep  = getAddressList(   bSendTo, pMessageContext.getSubject(), pMessageContext.isIgnoreInvalidAddressesActive(), true );
            // Only the TO list is marked as required, so a CC or BCC list made only of invalid
            // filtered entries is silently empty.
            InternetAddress [] mAddressCcPrep  = getAddressList( pMessageContext.getCopyTo(), pMessageContext.getSubject(), pMessageContext.isIgnoreInvalidAddressesActive(), false );
            InternetAddress [] mAddressBccPrep = getAddressList( pMessageContext.getBlindCopyTo(), pMessageContext.getSubject(), pMessageContext.isIgnoreInvalidAddressesActive(), false );
            // Removes the null slots left by blank, ignored or filtered entries, e.g. [A, null, B]
            // has filled length 2 and becomes [A, B].
            InternetAddress [] mAddressTo  = getAddressListCompressed( mAddressToPrep,  getAddressFilledLen( mAddressToPrep  ) );
            InternetAddress [] mAddressCc  = getAddressListCompressed( mAddressCcPrep,  getAddressFilledLen( mAddressCcPrep  ) );
            InternetAddress [] mAddressBcc = getAddressListCompressed( mAddressBccPrep, getAddressFilledLen( mAddressBccPrep ) );
            // Runs for every mail, not only redirected ones, because it also strips a leading '*'
            // in place in the compacted arrays. The redirect list is given only for TO, so CC and
            // BCC redirect only to their own '*'-enforced addresses.
            InternetAddress [] mAddressToRed  = getAddressRedList( mAddressTo, cGlobalMailRedirectionList );
            InternetAddress [] mAddressCcRed  = getAddressRedList( mAddressCc, null );
            InternetAddress [] mAddressBccRed = getAddressRedList( mAddressBcc, null );
            
            // Keep the pre-redirect recipient lists for SendMailResult; they stay null when
            // nothing is redirected.
            InternetAddress [] mAddressToO = null;
            InternetAddress [] mAddressCcO = null;
            InternetAddress [] mAddressBccO = null;

            String mBodyList = "";
            String mSubjectPrefix = "";
            int j;
            int is;
            int ie;
            BodyPart mBodyPart;
            String pMimeTypeL = null;
            String mXMime;
            String mXMimeL;
            String mXBody;
            int mInsIdx = -1;
           
            // The default depends on the body: "related" for a Multipart and "text/plain"
            // otherwise. pMimeTypeL is the lower-cased copy used for the startsWith checks.
            bMimeType = ( bMimeType != null ) ? bMimeType : ( bMulti != null ) ? MIME_TYPE_MULTIPART_RELATED : MIME_TYPE_TEXT_PLAIN;
            pMimeTypeL = bMimeType.toLowerCase();

            // A mail that ends up with no recipients at all is not sent, and result stays null.
            if( mAddressTo.length > 0 || mAddressCc.length > 0 || mAddressBcc.length > 0 ){
                // send it
                if( cGlobalMailRedirection != null && pMessageContext.isMailRedirectionActive() ){
                	// Bodies of other types are not marked and get no subject prefix, but their
                	// recipients are still redirected below.
                	if( pMimeTypeL.startsWith( MIME_TYPE_TEXT_PLAIN ) || pMimeTypeL.startsWith( MIME_TYPE_TEXT_HTML ) || pMimeTypeL.startsWith( MIME_TYPE_MULTIPART_RELATED ) ){
                		// Plain-text notice of the original recipients; each empty list prints as
                		// "-".
                		mBodyList = "MAIL REDIRECTED\n" +
                				    "\n" +
                				    "TO:\t" +
                				    StringTool.nvl( StringTool.emptyToNull( StringTool.list( mAddressTo, "; ", false ) ), "-" ) + "\n" +
                				    "\n" +
                				    "CC:\t" +
                				    StringTool.nvl( StringTool.emptyToNull( StringTool.list( mAddressCc, "; ", false ) ), "-" ) + "\n" +
                				    "\n" +
                				    "BCC:\t" +
                				    StringTool.nvl( StringTool.emptyToNull( StringTool.list( mAddressBcc, "; ", false ) ), "-" ) + "\n" +
                				    "\n";
                		
                		// MULTIPART - search for content to redirect
                		mBodyPart = null;
                		// Defaults for a plain String body; a text part found in a Multipart
                		// replaces them.
                		mXMime = bMimeType;
                		mXMimeL = mXMime.toLowerCase();
                		mXBody = StringTool.nullToEmpty( bBody );
                		if( bMulti != null ){
                			
                			// search first text-part and prepare to be redirected
                			j = bMulti.getCount();
                			// The loop stops at the first text/plain or text/html part; when none
                			// matches, mBodyPart ends as null.
                			for( int i = 0; i < j; i++ ){
                				mBodyPart = bMulti.getBodyPart( i );
                				if( mBodyPart.isMimeType( MIME_TYPE_TEXT_PLAIN ) || mBodyPart.isMimeType( MIME_TYPE_TEXT_HTML ) ){
                					break;
                				}
                				else {
                					mBodyPart = null;
                				}
                			}
                			
                			// prepare redirect when first part with MIME type text/* was found
                			if( mBodyPart != null ){
                				try {
									// A read failure is wrapped in a MessagingException, so it can
									// go through the retry check further down.
									mXBody = StringTool.nullToEmpty( mBodyPart.getContent() );
								} catch (IOException e) {
	                				throw new MessagingException( "Failed to extend body by list of original recipients on mail redirection!", e );
								}
                				// The content type includes its parameters, e.g. "text/plain;
                				// charset=UTF-8", and is used again when the content is set back.
                				mXMime = mBodyPart.getContentType();
                				mXMimeL = mXMime.toLowerCase();
                				
                				// cross body part header evaluation from text plain to html on demand (for further redirection)
                				if( mXMimeL.startsWith( MIME_TYPE_TEXT_PLAIN ) ){
                					// For a plain-text part, the raw Content-Type header values
                					// are joined with spaces. When the part has no such header,
                					// the body is searched for the META content-type fragment, so
                					// HTML text that carries a plain-text header is still handled
                					// as HTML.
                					mXMime = "" + StringTool.list( mBodyPart.getHeader( "Content-Type" ), " ", false );
                					if( mXMime.length() == 0 ){
                						is = mXBody.indexOf( MIME_CONTENT_TYPE_FRAG );
                						// The end is the closing quote after the fragment; with a
                						// fragment present and a closing quote found, the text
                						// between them becomes the type.
                						ie = mXBody.indexOf( '\"', is + MIME_CONTENT_TYPE_FRAG.length() );
                						if( is >= 0 && ie >= 0 ){
                							mXMime = mXBody.substring( is + MIME_CONTENT_TYPE_FRAG.length(), ie );
                						}
                					}
                					mXMimeL = mXMime.toLowerCase();
                				}
                			}
                		}
                		
                		// case of multipart or HTML as redirected part, extend by BODY tag on demand.
                		if( ( mXMimeL.length() == 0 && bMulti != null ) || mXMimeL.startsWith( MIME_TYPE_TEXT_HTML ) ){
                			// For HTML targets, and for multiparts whose type stayed empty, the
                			// recipient list is HTML-escaped inside a PRE block so it keeps its
                			// line layout.
                			mBodyList = "\n"  +
                						"<PRE>\n" +
                						StringTool.escapeHTMLPre( mBodyList ) +
                						"</PRE>";
                			// An upper-case tag is tried first, then lower case; mixed case such
                			// as "<Body" is not found, and the notice is then put at the front.
                			mInsIdx = mXBody.indexOf( "<BODY" );
                			if( mInsIdx == -1 ){
                				mInsIdx = mXBody.indexOf( "<body" );
                			}
                			if( mInsIdx != -1 ){
                				// Moves the index to the '>' that closes the body tag. For
                				// "<html><body id=a>Hi" the tag starts at 6, the index becomes 16,
                				// and the notice goes in right after it.
                				mInsIdx = mXBody.indexOf( '>', mInsIdx );
                			}
                		}
                		// Plain text, and HTML with no body tag, get the notice at the very start.
                		if( mInsIdx == -1 ){
                			mXBody = mBodyList + mXBody;
                		}
                		else {
                			// The closing index is always inside the string, since indexOf
                			// returned it.
                			mXBody = mXBody.substring( 0, mInsIdx + 1 ) + mBodyList + mXBody.substring( mInsIdx + 1 );
                		}
                		
                		// A changed text part is written back into the Multipart with its own
                		// type. Otherwise the marked text becomes the String body; for a Multipart
                		// with no text part this text is not used, since the Multipart itself is
                		// sent.
                		if( mBodyPart != null ){
                			mBodyPart.setContent( mXBody, mXMime );
                		}
                		else {
                			bBody = mXBody;
                		}
                		// The prefix is only set for the body types marked above.
                		mSubjectPrefix = cGlobalMailRedirectionPrefix;
                	}
                	
                	// set redirection
                	mAddressToO = mAddressTo;
                	// The original lists are kept for the result, then the arrays to be sent are
                	// swapped for the redirect lists.
                	mAddressCcO = mAddressCc;
                	mAddressBccO = mAddressBcc;
                	mAddressTo = mAddressToRed;
                	mAddressCc = mAddressCcRed;
                	mAddressBcc = mAddressBccRed;
                }
                
                // A null bSmtpServer means the configured server; a value may carry its own
                // ":port".
                MimeMessage mMessage = createMimeMessage(bSmtpServer);
                mMessage.setFrom( mAddressFrom );
                mMessage.setRecipients( Message.RecipientType.TO, mAddressTo );
                mMessage.setRecipients( Message.RecipientType.CC, mAddressCc );
                mMessage.setRecipients( Message.RecipientType.BCC, mAddressBcc );
                // Without a global charset the body is set with its MIME type as given and the
                // subject uses JavaMail's default encoding.
                if( cGlobalCharset == null ){
                	mMessage.setSubject( mSubjectPrefix + bSubject );
                	if( bMulti != null ){
                		mMessage.setContent( bMulti );
                	}
                	else {
                		mMessage.setContent( StringTool.nullToEmpty( bBody ), bMimeType );
                	}
                }
                else {
                	mMessage.setSubject( mSubjectPrefix + bSubject, cGlobalCharset );
                	if( bMulti != null ){
                		mMessage.setContent( bMulti );
                	}
                	else {
                		bBody = StringTool.nullToEmpty( bBody );
                    	if( pMimeTypeL.startsWith( MIME_TYPE_TEXT_PLAIN ) ){
                    	    // Plain text uses the charset-aware setText, chosen from the
                    	    // lower-cased type.
                    	    mMessage.setText( bBody, cGlobalCharset );
                    	}
                        else if( bMimeType.startsWith( "text/" ) ){
                        	// setText with subtype is not available in all JavaMail versions
                        	if( cSetText3Exist == null || cSetText3Exist ){
                        		try {
									// Found by reflection so the code also runs where the
									// three-argument setText is missing; "text/html" passes the
									// subtype "html". Reflection failures other than a missing
									// method reach the InvocationTargetException and
									// IllegalAccessException handlers below.
									Method m = MimeMessage.class.getMethod( "setText", new Class[ ]{ String.class, String.class, String.class } );
									m.invoke( mMessage, new Object[ ]{ bBody, cGlobalCharset, bMimeType.substring( "text/".length() ) } );
									// The outcome of the probe is cached in the shared field, so
									// later mails skip it when the method is missing.
									cSetText3Exist = true;
								} catch (NoSuchMethodException mEx) {
									cSetText3Exist = false;
								}
                        	}
                        	// Fallback for a missing setText: the charset is added to the type
                        	// unless it already contains ";charset=", checked without spaces and
                        	// case. For example "text/html" becomes "text/html; charset=UTF-8"
                        	// when the charset is UTF-8.
                        	if( !cSetText3Exist ){
                        		mMessage.setContent( bBody, bMimeType + ( ( StringTool.replace( bMimeType, " ", "" ).toLowerCase().indexOf( ";charset=" ) > -1 ) ? "" : "; charset=" + cGlobalCharset ) );
                        	}
                        }
                        else {
                        	// Types that do not start with "text/" are set as given, with no
                        	// charset added.
                        	mMessage.setContent( bBody, bMimeType );
                        }
                	}
                }
                if( mAddressReplyTo != null ){
                    mMessage.setReplyTo(new Address[]{mAddressReplyTo});
                }
                
                if( bImportance != null ){
                    // Set only when the context has an importance value.
                    mMessage.setHeader( "Importance", bImportance );
                }
                
                Map<String, String> bAdditionalHeaders = pMessageContext.getAdditionalHeaders();
                if (bAdditionalHeaders != null){
                    for (Map.Entry<String, String> entry : bAdditionalHeaders.entrySet()) {
                        // Extra headers come last and replace any header of the same name set
                        // above.
                        mMessage.setHeader( entry.getKey(), entry.getValue() );
                    }
                }
                
                // The message's Session, with its auth settings, decides how it is sent; failures
                // come back as MessagingException and go to the retry handler.
                Transport.send( mMessage );

                // about mail sending succeeded
                // ----------------------------
                ++cMailsSend;
                // Message-ID is read after sending, since JavaMail fills it in when the message is
                // saved for sending.
                String[] mMsgId = mMessage.getHeader("Message-ID");
                result = new SendMailResult(mMsgId, mAddressFrom, mAddressReplyTo, mAddressTo, mAddressCc, mAddressBcc, mAddressToO, mAddressCcO, mAddressBccO);
                // Only the general retry counter is looked at: after a retry it holds 0 or more,
                // while -1 means this was the first attempt. A successful retry is logged at level
                // 3, a normal send at level 5.
                boolean mHadRetries = pMessageContext.getRetryCount() > -1;
                result.setHadRetries( mHadRetries );
                Dbg.get().println( mHadRetries ? 3 : 5, this, bFrom, 
                             METHOD + "End..." + ( mHadRetries ? " (succeeded after retries)" : "" ) + " Result=" + result );
                
            }
        
            // The same value is returned from the innermost recursive attempt back up through each
            // outer level.
            return result;
        
        }
        catch( InitException mIEx ) {
            // set statistics
        	++cMailsFailed;
        	
            // re-throw intercepted init exceptions (from failed key resolution)
            throw mIEx;
        }
        catch( MessagingException mMEx ) {
            // The cause of the MessagingException usually holds the network error.
            Throwable mIntT = mMEx.getCause();
            // retry on configured exceptions, on SMTPSendFailedException with '452 4.3.1' in message
            // (insufficient system resources) and on causes java.net.SocketTimeoutException and java.net.ConnectException
            boolean mDoRetry = cRetryExceptions.contains( mMEx.getClass().getName() ) ||
                               cRetryExceptions.contains( mMEx.getClass().getSimpleName() ) ||
                               mMEx instanceof SMTPSendFailedException && 
                                   StringTool.nullToEmpty( mMEx.getMessage() ).indexOf( "452 4.3.1" ) != -1 ||
                               mIntT != null && (
                               cRetryExceptions.contains(mIntT.getClass().getName()) ||
                               cRetryExceptions.contains(mIntT.getClass().getSimpleName()) ||
                               mIntT instanceof SocketTimeoutException ||
                               mIntT instanceof ConnectException );
            // With a retryable error, a per-type countdown is kept in the context, starting at the
            // configured maximum on the first failure. Socket read timeouts and all other causes
            // each use their own budget, so one kind of failure does not use up the other's
            // retries.
            if( mDoRetry ){
                // check socket-tOut and handle retry
                // ----------------------------------
                boolean isReasonSocketTOut = mIntT instanceof SocketTimeoutException &&
                                                 !"connect timed out".equals( mIntT.getMessage() );
                // Makes sure the log line below always has an exception to name.
                if( mIntT == null ){
                    mIntT = mMEx; // add dummy retry exception log (for a known cause...)
                }
                // logics common for both retry types 
                int mRetryCount;
                int mRetryMaxCount;
                // A SocketTimeoutException saying "connect timed out" is a connect timeout and
                // falls to the general budget; only read timeouts use the socket-timeout budget.
                if( isReasonSocketTOut ){
                    // logics for socket-tOut based retries
                    mRetryMaxCount = cMailRetryMaxCountSockTOut;
                    mRetryCount = pMessageContext.getRetryCountSocketTimeout();
                    // -1 (first failure) sets the counter to the maximum; later failures count
                    // down by one. With maximum 1: first failure gives 1 and one retry, the next
                    // gives 0 and the mail fails.
                    mRetryCount = mRetryCount > -1 ? mRetryCount - 1 : mRetryMaxCount;
                    pMessageContext.setRetryCountSocketTimeout( mRetryCount );
                }
                else {
                    // logics for connect-exception based retries
                    mRetryMaxCount = cMailRetryMaxCount;
                    mRetryCount = pMessageContext.getRetryCount();
                    // With the default of 4, failures give 4, 3, 2, 1 (each followed by a retry)
                    // and then 0, so five attempts in total.
                    mRetryCount = mRetryCount > -1 ? mRetryCount - 1: mRetryMaxCount;
                    pMessageContext.setRetryCount( mRetryCount );
                }

                // retried max count
                // -----------------
                if( mRetryCount <= 0 ){
                    // sum statistics
                    ++cMailsFailed;
                    // A counter of 0 or less means the budget is used up; this also covers a
                    // configured maximum of 0, which fails on the first error.
                    throw mMEx;
                }
                else if( mRetryCount == mRetryMaxCount ){
                    // initial retry log
                    // -----------------
                    ++cMailsRetried;
                    // Logged once per mail, at the start of its first retry of a given type.
                    logMessageOnce( 3, dbg0, this, "", 
                            "MessagingException/" +  mIntT.getClass().getSimpleName() +
                            ": " + mIntT.getMessage() + " - Starting retry...", 
                            " current no. Mails retried: " + cMailsRetried + ", no. of retries all over: " + ( cMailsNoOfRetries + 1 ) );
                }
                // apply first retry delay and increment
                try {
                    // Waits first + (max - count) * incr; with defaults 4, 2000, 2000 the waits
                    // before retries 1 to 4 are 2000, 4000, 6000 and 8000 ms. An interrupt just
                    // ends the wait early and the retry still runs.
                    Thread.sleep( ( mRetryMaxCount - mRetryCount ) * cMailRetryDelayIncrMillis + cMailRetryDelayFirstMillis );
                } catch (InterruptedException mIEx ) {
                    ; // system stopped in retry phase?
                }
                // count retries all over statistics
                ++cMailsNoOfRetries;
                // Recursion re-reads everything from the context, so the retry sends the same mail
                // again with the same budget state.
                return mail( pMessageContext );
            }
            else {

                // mail failed log
                // ----------------
                logMessageOnce( 2, 5, this, null, null, "",
                        "****** MessagingException" + ( ( mIntT != null ) ? ( "/" +  mIntT.getClass().getSimpleName() + ": " + mIntT.getMessage() + " - " ) : ":") + 
                        " Failed to send Mail \"" + bSubject + "\" from " + bFrom + " to (" + StringTool.list( bSendTo, ", ", false ) + "), mime type = " + bMimeType + "!",
                        "Message: " + mMEx.getMessage() + "******" );
                // Non-retryable messaging errors are logged with subject, sender, recipients and
                // MIME type and then rethrown unchanged.
                ++cMailsFailed;
                throw mMEx;
                
            }
        }
        catch( InvocationTargetException mITEx ) {
        	// Reflection errors from the setText probe and any runtime error are counted as
        	// failures and wrapped in NestingRuntimeException; they are never retried.
        	++cMailsFailed;
            throw new NestingRuntimeException( "Failed to send Mail ITEx \"" + bSubject + "\" from " + bFrom + " to ("
                    + StringTool.list( bSendTo, ", ", false ) + "), mime type = " + bMimeType + "!", mITEx );
        }
        catch( IllegalAccessException mIAEx ) {
        	++cMailsFailed;
            throw new NestingRuntimeException( "Failed to send Mail IAEx \"" + bSubject + "\" from " + bFrom + " to ("
                    + StringTool.list( bSendTo, ", ", false ) + "), mime type = " + bMimeType + "!", mIAEx );
        }
        catch( RuntimeException mREx ) {
        	++cMailsFailed;
            throw new NestingRuntimeException( "Failed to send Mail ... \"" + bSubject + "\" from " + bFrom + " to ("
                    + StringTool.list( bSendTo, ", ", false ) + "), mime type = " + bMimeType + "!", mREx );
        }
    }

    /**
     * Builds a new Session for each message from a fresh Properties object; only the socket
     * timeout and host are always set, and the other properties only when configured.
     */
    private MimeMessage createMimeMessage( String pSmtpServer ){
        String mSMTPPort = cSMTPPort;
        // With no per-call server, the configured host and port are used.
        if( pSmtpServer == null ){
            pSmtpServer = cSMTPServer;
        }
        else {
            // The last ':' splits "host:port", e.g. "mx:2525" gives host "mx" and port "2525". An
            // index of 0 (leading colon) or no colon leaves the text as the host and keeps the
            // configured port.
            int i = pSmtpServer.lastIndexOf( ':' );
            if( i > 0 ) {
                mSMTPPort = StringTool.trimEmptyToNull( pSmtpServer.substring( i + 1 ) );
                pSmtpServer = pSmtpServer.substring( 0, i ).trim();
            }
        }
    	Properties mProps = new Properties();
        mProps.setProperty( "mail.smtp.host", pSmtpServer );
        // The socket timeout always has a value, at least the 10000 ms default.
        mProps.setProperty( "mail.smtp.timeout", "" + cSocketTimeout );
        if( cConnectionTimeout != null ){
            mProps.setProperty( "mail.smtp.connectiontimeout", "" + cConnectionTimeout );
        }
        if( mSMTPPort != null ){
            mProps.setProperty( "mail.smtp.port", "" + mSMTPPort );
        }
        // All of mail.smtp.auth, submitter, mechanisms, plain-disable, debug and STARTTLS are set
        // only inside this branch, so without configured credentials none of them reach the
        // session.
        if( cAuth != null ){
            mProps.setProperty( "mail.smtp.auth", "true" );
            if( cSetSubmitter ){
                // The submitter is the configured SMTP user name.
                mProps.setProperty( "mail.smtp.submitter", cPWA.getUserName() );
            }
            if( cAuthMechanisms != null ){
                mProps.setProperty( "mail.smtp.auth.mechanisms", cAuthMechanisms );
            }
            if( cAuthPlainDisable != null ){
            	mProps.setProperty( "mail.smtp.auth.plain.disable", "" + cAuthPlainDisable.booleanValue() );
            }
            if( cDebug != null ){
            	mProps.setProperty( "mail.debug", "" + cDebug.booleanValue() );
            }
            if( cStartTlsEnable != null ){
            	mProps.setProperty( "mail.smtp.starttls.enable", "" + cStartTlsEnable.booleanValue() );
            }
        }
        // Session.getInstance gives a new session each time, so each message uses the properties
        // built here.
        Session mSession = Session.getInstance( mProps, cAuth );
        return new MimeMessage( mSession );
    }
    
    /**
     * Method gives back the size of an InternetAddress[], which really contains InternetAddresses.
     */
    int getAddressFilledLen( InternetAddress[] pAddr ) {
        // Counts the non-null slots, e.g. [A, null, B] gives 2; that count sizes the array in
        // getAddressListCompressed.
        int len = pAddr.length;
        for( int i = len - 1; i >= 0; i-- ) {
            if( pAddr[ i ] == null ){
               --len;
            }
        }
        return len;
    }
    
    /**
     * Method gives back a compressed InternetAddress[] from the InternetAddress[], which
     * really contains InternetAddresses. (To grant, that compressed array does not contain blank entries)
     */
    InternetAddress[] getAddressListCompressed( InternetAddress[] pAddr, int len ) {
        // len must equal the number of non-null entries: a larger value leaves null slots at the
        // end, and a smaller one runs past the end of rAddr.
        InternetAddress[] rAddr = new InternetAddress[ len ];
        int j = 0;
        for( int i = 0; i < pAddr.length; i++ ) {
            if( pAddr[ i ] != null ){
                // Keeps the order of the remaining addresses.
                rAddr[ j++ ] = pAddr[ i ];
            }
        }
        return rAddr;
    }
    
    /**
     * Get address list for redirection, dealing with enforcement feature by prefixed * and passed global redirection settings.
     */
    InternetAddress[] getAddressRedList( InternetAddress[] pAddressList, String[] pGlobalMailRedirectionList ) throws AddressException {
        // The first pass counts '*'-prefixed addresses so the result can be sized exactly:
        // enforced ones plus the redirect list length.
        int cnt = 0;
        int idx = 0;
        for( InternetAddress e : pAddressList ){
            // pAddressList must hold no nulls, which holds after getAddressListCompressed.
            if( e.getAddress().startsWith( "*" ) ){
                ++cnt;
            }
        }
        InternetAddress[] mRes = new InternetAddress[ cnt + ( ( pGlobalMailRedirectionList == null ) ? 0 : pGlobalMailRedirectionList.length ) ];
        for( int i = 0; i < pAddressList.length; i++ ){
            if( pAddressList[ i ].getAddress().startsWith( "*" ) ){
                // Each enforced slot of the caller's array is replaced by a copy without the '*',
                // so the input array is changed in place as well as the result being filled.
                pAddressList[ i ] = (InternetAddress)pAddressList[ i ].clone();
                pAddressList[ i ].setAddress( pAddressList[ i ].getAddress().substring( 1 ) );
                mRes[ idx++ ] = pAddressList[ i ];
            }
        }
        if( pGlobalMailRedirectionList != null ){
            for( String e : pGlobalMailRedirectionList ){
                // Redirect targets come after the enforced addresses. An invalid redirect entry
                // throws AddressException, which is also a MessagingException and so goes through
                // the retry check in mail.
                mRes[ idx++ ] = new InternetAddress( e );
            }
        }
        return mRes;
    }

    /**
     * Converts a list of address strings (or address keys resolved by the configured resolver) into an
     * InternetAddress[] of the same length. Ignored and filtered invalid entries are left as null.
     */
    InternetAddress [] getAddressList( String [] pAddrList, String pSubject, boolean pIgnoreInvalidTo, boolean pEntryRequired ) throws AddressException {
        // The result has the same length as the input, so slot i always matches entry i; a null
        // list gives an empty array and never throws, even when an entry is required.
        InternetAddress[] rAddr = new InternetAddress[ ( pAddrList == null ) ? 0 : pAddrList.length ];
        AddressException mLastAdrEx = null;
        if( pAddrList != null ){
            for( int i = 0; i < pAddrList.length; i++ ) {
                try {
                	// The trimmed (or null) value is written back into the caller's array, as is a
                	// resolved key further down, so a retry reuses those values.
                	pAddrList[i] = StringTool.trimmedEmptyToNull( pAddrList[ i ] );
                	// A match on the ignore list clears pEntryRequired for the rest of the list,
                	// so a TO list holding only ignored and invalid addresses does not throw.
                	if( pAddrList[i] != null && cIgnoreAddr.contains( pAddrList[ i ].toUpperCase() ) ){
	                    // ignore this list entry on demand
	                    pEntryRequired = false;
	                    rAddr[ i ] = null;
	                }
                	else {
                		
                        /*
                         * Resolve EMail-Address from key (if it is not an email-address), keeping an enforcement prefix *
                         */
                        if( cSendMailAdressResolverProxyInst != null
                                && pAddrList[ i ] != null
                                && ( pAddrList[ i ].length() <= 10)
                                && ( pAddrList[ i ].indexOf( '@' ) == -1 )){
                        	// A leading '*' marks a recipient that keeps getting the mail under
                        	// redirection. It is removed before the lookup and put back on the
                        	// result; the 10-character limit is checked with the '*' included.
                        	boolean mEnforced = pAddrList[ i ].startsWith( "*" );
                            pAddrList[ i ] = ( mEnforced ? "*" : "" ) + cSendMailAdressResolverProxyInst.lookUpAddress( pAddrList[ i ].substring( mEnforced ? 1 : 0 ) );
                        }
                        // Blank entries become null slots, later removed by
                        // getAddressListCompressed.
                        rAddr[ i ] = pAddrList[ i ] == null ? null : new InternetAddress( pAddrList[ i ] );
                	}
                }
                catch( AddressException e ){
                	mLastAdrEx = e;
                    if( pIgnoreInvalidTo ){
                	    // In filtering mode the invalid entry is logged and left as null, and the
                	    // last error is kept for the check after the last entry.
                	    Dbg.get().println( 3, this, null, "Filtering invalid mail address: " + pAddrList[ i ] + "(" + e.getMessage() + ")" );
                        rAddr[ i ] = null;
                    }
                    else {
                        // Without filtering, the first invalid address stops the whole list.
                        throw e;
                    }
                }
                
                // After the last entry, throws the last address error if a required list (TO) has no
                // valid entry, even in filtering mode. An ignored address clears the requirement first,
                // so a TO list holding only ignored addresses is allowed.
                if( i == pAddrList.length - 1 && mLastAdrEx != null && pEntryRequired && getAddressFilledLen( rAddr ) == 0 ){
                	throw mLastAdrEx; 
                }
            }
        }
        return rAddr;
    }

    /**
     * @return the address list exclusive separators in quotes
     */
    public final static String [] splitAddressString( String pAddr ){
    	// Delimiters inside double quotes are kept, so a quoted display name with a comma stays in
    	// one piece.
    	boolean quoted = false;
    	pAddr = StringTool.nullToEmpty( pAddr );
    	StringBuffer mNewAddr = new StringBuffer( pAddr.length() );
    	for( int i = 0; i < pAddr.length(); i++ ){
    		char c = pAddr.charAt( i );
    		// The quote character is kept in the output; only the quoting state flips.
    		if( c == '"' ){
    			quoted = !quoted;
    		}
    		else if( !quoted && MAIL_ADDRESS_DELIMITERS.indexOf( c ) != -1 ){
    			// Unquoted delimiters become NUL, the single split character used below.
    			c = 0;
    		}
    		mNewAddr.append( c );
    	}
    	// Double NULs from pairs such as "; " are merged, and a NUL between a closing quote and
    	// '<' is removed. Text like a quoted name followed by a space and an angle-bracketed
    	// address therefore stays one token. A null or empty input is first turned into empty
    	// text.
    	return StringTool.splitByTokenizer( StringTool.replace( StringTool.replace( mNewAddr.toString(), "\0\0", "\0" ), "\"\0<", "\"<" ), "\0" );
    }
    
    /**
     * Create a new multipart related.
     */
    public Multipart createMimeMultipart(){  
        // Pass the result to addMimeTextContent and addMimeImageContent, then to send; its
        // "related" subtype lets text parts refer to images by Content-ID.
        return new MimeMultipart( "related" );  
    } 
    
    /**
     * Add a text to a multipart subtype related.
     */
    public void addMimeTextContent( Multipart pMultipart, String pContent, String pMimeType ) throws MessagingException{  
        MimeBodyPart bMimeBodyPart = new MimeBodyPart(); 
        // The global charset is added unless the type already contains ";charset=", checked
        // without spaces and case; without a global charset the type is kept as given.
        pMimeType = pMimeType + ( ( cGlobalCharset == null || StringTool.replace( pMimeType, " ", "" ).toLowerCase().indexOf( ";charset=" ) > -1 ) ? "" : "; charset=" + cGlobalCharset );
        bMimeBodyPart.setContent( pContent, pMimeType );  
        pMultipart.addBodyPart( bMimeBodyPart );  
    }  

    /**
     * Add a picture to a multipart Subtype related.
     */
    public void addMimeImageContent( Multipart pMultipart, String pImageFilePath, String pImageContentID ) throws MessagingException{  
    	try {
    		// The file is wrapped in a FileDataSource, and its MIME type comes from the activation
    		// framework's file type mapping.
    		File bImageFile = new File( pImageFilePath );  
    		FileDataSource bFileDataSource = new FileDataSource( bImageFile ); 
            MimeBodyPart bMimeBodyPart = new MimeBodyPart();  
            bMimeBodyPart.setDataHandler( new DataHandler( bFileDataSource ) );  
            // pImageContentID is set as given; HTML parts refer to it with a "cid:" reference,
            // which usually needs angle brackets around the ID here.
            bMimeBodyPart.setHeader( "Content-ID", pImageContentID );  
            pMultipart.addBodyPart( bMimeBodyPart );
    	}
    	catch( VerifyError er ){
    		// suppress verification errors, just log them
    		Dbg.get().dbgLogMessageOnce( 2, 0, this, null, null, null,
    				"SendMail.addMimeImageContent(...) silently catches java.lang.VerifyError: " + er.getMessage() );
    	}

    } 

    /**
     * @return SendMail status info
     */
    @Override
    public String toString(){
        // Reports settings, counters and a worst-case retry time. For socket timeouts the time is
        // the sum of all waits, plus one timeout per attempt (retries + 1). With defaults (1
        // retry, 2000 ms first delay, 10000 ms timeout) that gives 22.0 s. The general case counts
        // only the connect timeout per attempt (0 when unset), so 4 retries and defaults give
        // 20000 ms of waits, shown as 20.0 s. The double division rounds down to tenths of a
        // second.
        return new StringBuilder()
                   .append( "SendMail, settings: <stage>.CMN.* :\n" )
                   .append( "===================================\n" )
                   .append( "\n" )
                   .append( "  GlobalMailRedirect  . . . . . . . : " ).append( ( cGlobalMailRedirection == null ) ? "disabled" : " * * * ENABLED * * *" )
                   .append( "\n" ).append( "\n" )
                   .append( "  .smtpserver . . . . . . . . . . . : " ).append( cSMTPServer ).append( "\n" )
                   .append( "  .smtpport . . . . . . . . . . . . : " ).append( StringTool.nullToEmpty( cSMTPPort ) ).append( "\n" )
                   .append( "  .smtpuser . . . . . . . . . . . . : " ).append( ( cAuth != null ) ? cPWA.getUserName() : "" ).append( "\n" )
                   .append( "  .smtppassword . . . . . . . . . . : " ).append( ( cAuth != null ) ? StringTool.repeat( "*", cPWA.getPassword().length() ) : "" ).append( "\n" )
                   .append( "\n" )
                   .append( "  .mail.debug . . . . . . . . . . . : " ).append( cDebug == null ? "n/a" : "" + cDebug.booleanValue() ).append( "\n" )
                   .append( "  .mail.charset . . . . . . . . . . : " ).append( StringTool.nullToEmpty( cGlobalCharset ) ).append( "\n" )
                   .append( "  .mail.socket.timeout  . . . . . . : " ).append( cSocketTimeout ).append( " ms\n" )
                   .append( "  .mail.connection.timeout  . . . . : " ).append( cConnectionTimeout != null ? "" + cConnectionTimeout : "n/a" ).append( " ms\n" )
                   .append( "\n" )
                   .append( "  .mail.auth.mechanisms . . . . . . : " ).append( StringTool.nullToEmpty( cAuthMechanisms ) ).append( "\n" )
                   .append( "  .mail.auth.plain.disable  . . . . : " ).append( cAuthPlainDisable == null ? "n/a" : "" + cAuthPlainDisable.booleanValue() ).append( "\n" )
                   .append( "  .mail.EnforceAuthUserAsSender . . : " ).append( cEnforceAuthUserAsSender ).append( "\n" )
                   .append( "  .mail.set.submitter . . . . . . . : " ).append( cSetSubmitter ).append( "\n" )
                   .append( "  .mail.starttls.enable . . . . . . : " ).append( cStartTlsEnable == null ? "n/a" : "" + cStartTlsEnable.booleanValue() ).append( "\n" )
                   .append( "\n" )
                   .append( "  .mail.SendMailAdressResolverProxy : " ).append( cSendMailAdressResolverProxy != null ? cSendMailAdressResolverProxy + ( cSendMailAdressResolverProxyInst != null ? "(ok)" : "(FAIL)" ) : "n/a" ).append( "\n" )
                   .append( "  .mail.redirect (raw)  . . . . . . : " ).append( StringTool.nullToEmpty( cGlobalMailRedirection ) ).append( "\n" )
                   .append( "  .mail.redirect (list) . . . . . . : " ).append( StringTool.list( cGlobalMailRedirectionList, ",", false ) ).append( "\n" )
                   .append( "  MailRedirect(subj.prefix,autodet) : " ).append( cGlobalMailRedirectionPrefix ).append( "\n" )
                   .append( "  .mail.address.ignore  . . . . . . : " ).append( StringTool.list( cIgnoreAddr, ",", false ) ).append( "\n" ).append( "\n" )
                   .append( "  Mails send successfull  . . . . . : " ).append( cMailsSend ).append( "\n" )
                   .append( "  Mails send failed . . . . . . . . : " ).append( cMailsFailed ).append( "\n" )
                   .append( "  Mails with Retry  . . . . . . . . : " ).append( cMailsRetried ).append( "\n" )
                   .append( "  Retries all over  . . . . . . . . : " ).append( cMailsNoOfRetries ).append( "\n" )
                   .append( "  .mail.retry.maxCount  . . . . . . : " ).append( cMailRetryMaxCount ).append( "\n" )
                   .append( "  .mail.retry.maxCount.sockTOut . . : " ).append( cMailRetryMaxCountSockTOut ).append( "\n" )
                   .append( "  .mail.retry.delay.first (millis)  : " ).append( cMailRetryDelayFirstMillis ).append( "\n" )
                   .append( "  .mail.retry.delay.incr  (millis)  : " ).append( cMailRetryDelayIncrMillis ).append( "\n" )
                   .append( "  -> max Retry delay until FAIL . . : " ).append( 
                           ( cMailRetryMaxCountSockTOut * ( cMailRetryMaxCountSockTOut - 1 ) * cMailRetryDelayIncrMillis / 2 + cMailRetryMaxCountSockTOut * ( cMailRetryDelayFirstMillis + cSocketTimeout ) + cSocketTimeout )
                           / 100L / 10.0 ).append( "s (socketTOut), " )
                   .append( ( cMailRetryMaxCount * ( cMailRetryMaxCount - 1 ) * cMailRetryDelayIncrMillis / 2 + cMailRetryMaxCount * ( cMailRetryDelayFirstMillis + ( cConnectionTimeout != null ? cConnectionTimeout.intValue() : 0 ) ) + ( cConnectionTimeout != null ? cConnectionTimeout.intValue() : 0 ) ) / 100L / 10.0 ).append( "s (connect/other)" )
                   .append( "\n" )
                   .append( "  general retries on Exceptions . . : all cause exceptions subclasses of java.net.ConnectException AND java.net.SocketTimeoutException, exceptions of type com.sun.mail.smtp.SMTPSendFailedException with '452 4.3.1' in message (insufficient system resources)" )
                   .append( "\n" )
                   .append( "  .mail.retry.exceptions(additional): " ).append( StringTool.nvl( StringTool.emptyToNull( StringTool.list( cRetryExceptions.iterator(), "/", false ) ), "n/a" ) )
                   .append( "\n" ).append( "\n" )
                   .append( "  OldHTMLStyle support detected . . : " ).append( cSetText3Exist == null ? "n/a" : "" + cSetText3Exist.booleanValue() )
                   .append( "\n" ).append( "\n" ).append( "\n" )
                   .append( "  Resources about sending mails:\n" )
                   .append( "  http://www.oracle.com/technetwork/java/javamail/index.html\n" )
                   .append( "  http://www.oracle.com/technetwork/java/javamail-1-149769.pdf" )
                   .toString() ;                                  
    }
    
}
