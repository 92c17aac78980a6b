package com.jalnenor.ecim.foundation.basic;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Vector;

import javax.mail.internet.MimeUtility;

/**
 *
 * A Generic C-Style sendmail.
 *<pre>
 * public class SendMailGeneric
 *</pre>
 */
@Deprecated
public class SendMailGeneric
{
    /**
     * This flag is not read anywhere in this class.
     */
    public final static boolean debug = true;

    /**
     * I call the property in the config file where we store the host of
     * our defualt SMTP server.
    **/
    public final static String SMTPHOST = "SMTPHOST";

    /**
     * I call the property in the config file where we store the default
     * port on the SMTP host our SMTP server is listening on.
    **/
    public final static String SMTPPORT = "SMTPPORT";

    /**
     * This is the default TCP connection port for the SMTP-Protocol.
    **/
    public final static int SMTPDEFAULTPORT = 25;



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Construct a default instance of the SendMailGeneric Class
     *</dl>
    **/
    public SendMailGeneric()
    {
    }



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Construct a default instance of the SendMailGeneric Class
     *</dl>
     * @param pHost String default SMTP host.
    **/
    public SendMailGeneric(String pHost)
    {
        // The port stays at SMTPDEFAULTPORT (25) unless it is set.
        defaultHost = pHost;
    }



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Construct a default instance of the SendMailGeneric Class
     *</dl>
     * @param pHost String default SMTP host.
     * @param pPort int default SMTP host port to connect to.
    **/
    public SendMailGeneric(String pHost, int pPort)
    {
        defaultHost = pHost;
        defaultPort = pPort;
    }



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Construct a default instance of the SendMailGeneric Class
     *      with some parameters for connection establishing.
     *    <dd>Note that the email has been prepared with the send parameters.
     *    <dd>This means that it will be sent immediately.
     *</dl>
     * @param pHost String default SMTP host.
     * @param pSender String senders address.
     * @param pRecipients String recipients addresses. Multiple
     *        addresses have to be separated by a comma (",").<br>
     *        <strong>This field is mandatory.</strong>
     * @param pSubject String subject of the message.
     * @param pMessage Message to be submitted.
     *        <strong>Line-Breaks have to be delimited by the string
     *        "\n".</strong><br>
     *        Thus procuduring a one liner.
     * @throws IOException if something serious went wrong.
    **/
    public SendMailGeneric(
                    String pHost,
                    String pSender,
                    String pRecipients,
                    String pSubject,
                    String pMessage)
            throws IOException
    {
        // The mail is sent from inside the constructor, so a failure means the object is never
        // created.
        defaultHost = pHost;
        send(pSender, pRecipients, pSubject, pMessage);
    }

    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Construct a default instance of the SendMailGeneric Class
     *      with some parameters for connection establishing.
     *    <dd>Note that the email has been prepared with the send parameters.
     *    <dd>This means that it will be sent immediately.
     *</dl>
     * @param pHost String default SMTP host.
     * @param pPort int default SMTP host port to connect to.
     * @param pSender String senders address.
     * @param pRecipients String recipients addresses. Multiple
     *        addresses have to be separated by a comma (",").<br>
     *        <strong>This field is mandatory.</strong>
     * @param pSubject String subject of the message.
     * @param pMessage Message to be submitted.
     *        <strong>Line-Breaks have to be delimited by the string
     *        "\n".</strong><br>
     *        Thus procuduring a one liner.
     * @throws IOException if something serious went wrong.
    **/
    public SendMailGeneric(
                    String pHost,
                    int pPort,
                    String pSender,
                    String pRecipients,
                    String pSubject,
                    String pMessage)
            throws IOException
    {
        defaultHost = pHost;
        defaultPort = pPort;
        send(pSender, pRecipients, pSubject, pMessage);
    }



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Send an email to the Recipients.
     *</dl>
     * @param pSender String senders address.
     * @param pRecipients String recipients addresses. Multiple
     *        addresses have to be separated by a comma (",").<br>
     *        <strong>This field is mandatory.</strong>
     * @param pSubject String subject of the message.
     * @param pMessage Message to be submitted.
     *        <strong>Line-Breaks have to be delimited by the string
     *        "\n".</strong><br>
     *        Thus procuduring a one liner.
     * @throws IOException if something serious went wrong.
    **/
    public void send(String pSender, String pRecipients,
                        String pSubject, String pMessage)
            throws IOException
    {
        send(defaultHost, defaultPort,
                    pSender, pRecipients, pSubject, pMessage);
    }



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Send an email to the Recipients.
     *</dl>
     * @param pHost String default SMTP host.
     * @param pSender String senders address.
     * @param pRecipients String recipients addresses. Multiple
     *        addresses have to be separated by a comma (",").<br>
     *        <strong>This field is mandatory.</strong>
     * @param pSubject String subject of the message.
     * @param pMessage Message to be submitted.
     *        <strong>Line-Breaks have to be delimited by the string
     *        "\n".</strong><br>
     *        Thus procuduring a one liner.
     * @throws IOException if something serious went wrong.
    **/
    public void send(
                    String pHost,
                    String pSender,
                    String pRecipients,
                    String pSubject,
                    String pMessage)
            throws IOException
    {
        send(pHost, defaultPort,
                    pSender, pRecipients, pSubject, pMessage);
    }



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Send an email to the Recipients.
     *</dl>
     * @param pHost String default SMTP host.
     * @param pPort int default SMTP host port to connect to.
     * @param pSender String senders address.
     * @param pRecipients String recipients addresses. Multiple
     *        addresses have to be separated by a comma (",").<br>
     *        <strong>This field is mandatory.</strong>
     * @param pSubject String subject of the message.
     * @param pMessage Message to be submitted.
     *        <strong>Line-Breaks have to be delimited by the string
     *        "\n".</strong><br>
     *        Thus procuduring a one liner.
     * @throws IOException if something serious went wrong.
    **/
    public void send(
                    String pHost,
                    int pPort,
                    String pSender,
                    String pRecipients,
                    String pSubject,
                    String pMessage)
            throws IOException
    {
        Dbg.get().println(5, this, null,
                "Host: " + pHost + ":" + pPort + " / From: " + pSender + " / To: " + pRecipients
                + " / Subject: " + pSubject + " / Message: " + pMessage);

        String[] recipients;
        String sender;

        // getAddresses runs before the host check, so a null pRecipients fails with a
        // NullPointerException, not an IOException. An empty or all-comma list yields zero RCPT TO
        // commands.
        recipients = getAddresses(pRecipients);

        if (pHost == null) {
            Dbg.get().println(1, this, null, "throwing IOException: Host not specified!");
            throw new IOException("SendMail: Host not specified!");
        }

        // A socket left open by an earlier send is closed first, so each send starts on a fresh
        // connection.
        if (SMTPSocket != null) {
            close();
        }

        connect(pHost, pPort);
        try {

        // The server greeting must be read before HELO, otherwise every later reply would be
        // shifted by one. Any reply not starting with '2' aborts the send.
        checkResponse(
                getResponse(), '2',
                "connecting failed");
        checkResponse(
                sendCommand("HELO " + pHost), '2',
                "Connection-Initialization (\"HELO " + pHost + "\") failed");

        // Addresses go straight into MAIL FROM and RCPT TO, so an embedded CR or LF would start a
        // new SMTP command. requireSingleLine rejects such addresses before they are sent.
        sender = requireSingleLine(expAddr(pSender, "sender"), "sender");
        checkResponse(
                sendCommand("MAIL FROM: <" + sender + ">"), '2',
                "\"MAIL FROM: <" + sender + ">\" failed");

        int i;
        for (i = 0; i < recipients.length; i++) {
            recipients[i] = requireSingleLine(
                    expAddr(recipients[i], "recipient"), "recipient");
            checkResponse(
                    sendCommand("RCPT TO: <" + recipients[i] + ">"), '2',
                    "\"RCPT TO: <" + recipients[i] + ">\" failed");
        }

        // DATA must be answered with a 3xx intermediate reply before headers and body may be
        // written.
        checkResponse(
                sendCommand("DATA"), '3',
                "\"DATA\" failed");
        SMTPOut.writeBytes(expandLFtoCRLF(
                "X-Mailer: Example Corp GenericSendmail\n"));
        SMTPOut.writeBytes(expandLFtoCRLF("From: " + sender + "\n"));
        for (i = 0; i < recipients.length; i++) {
            SMTPOut.writeBytes(expandLFtoCRLF("To: " + recipients[i] + "\n"));
        }

        if (pSubject != null) {
            // CR and LF are replaced with spaces so a subject cannot end the header or inject
            // extra header lines. A subject outside ASCII goes as RFC 2047 encoded words in UTF-8.
            SMTPOut.writeBytes(expandLFtoCRLF("Subject: "
                    + MimeUtility.encodeText(pSubject.replace('\r', ' ').replace('\n', ' '), "UTF-8", null) + "\n"));
        }
        // The body is written in UTF-8, as declared here.
        SMTPOut.writeBytes(expandLFtoCRLF("MIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\n"
                + "Content-Transfer-Encoding: 8bit\n"));

        // The empty line separates the headers from the body.
        SMTPOut.writeBytes(expandLFtoCRLF("\n"));

        String aLine;
        while (pMessage != null) {
            // The body is split on the two-character sequence backslash followed by n, not on a
            // real line feed. For example, "a\\nb" (six chars) becomes the lines "a" and "b". A
            // real LF inside a piece is passed through and expanded to CRLF.
            i = pMessage.indexOf("\\n");
            if (i >= 0) {
                aLine = pMessage.substring(0, i) + "\n";
                pMessage = pMessage.substring(i + 2);
            }
            else {
                aLine = pMessage + "\n";
                pMessage = null;
            }

            // lines starting with '.' are dot-stuffed
            aLine = aLine.replace("\n.", "\n..");
            if (aLine.charAt(0) == '.') {
                SMTPOut.write(expandLFtoCRLF("." + aLine).getBytes("UTF-8"));
            }
            else {
                SMTPOut.write(expandLFtoCRLF(aLine).getBytes("UTF-8"));
            }
        }

        // The lone "." sent through sendCommand becomes ".\r\n". Together with the CRLF that ends
        // the last body line, it forms the end-of-data marker.
        checkResponse(sendCommand("."), '2',
                        "sending the Message-Body failed");

        }
        finally {
            close();
        }
    }



    /** <dl>
    *     <p><b>Purpose:</b>
    *       <dd>Expands an Address. The address is currently returned
    *         unchanged.</dl>
    */
    public String expAddr(
            String pAddr, String prop)
    {
        // Both branches return pAddr unchanged. The prop argument is not used.
        if (pAddr.indexOf('@') != -1) {
            return pAddr;
        }
        else {
return pAddr;
        }
    }



    private String requireSingleLine(String pValue, String pWhat)
            throws IOException
    {
        // A null value passes through unchanged.
        if (pValue != null
                && (pValue.indexOf('\r') >= 0 || pValue.indexOf('\n') >= 0)) {
            Dbg.get().println(1, this, null, "throwing IOException: Line break in " + pWhat + " address!");
            throw new IOException("SendMail: Line break in " + pWhat + " address!");
        }
        return pValue;
    }



    /** <dl>
    *    <p><b>Purpose:</b>
    *      <dd>Seperates an address line containing addresses seperated by
    *        ',' into an address array.
    *  </dl>
    * @param pMultiAddr Addresslines seperated by comma.
    * @return String[] seperated adresses
    */
    public String[] getAddresses(String pMultiAddr)
    {
        Vector<String> adresses = new Vector<String>();
        int i;
        String s;

        // Pieces are trimmed and empty ones are dropped. For example, " a@x, ,b@y," gives ["a@x",
        // "b@y"]. Order is kept and duplicates are not removed.
        do {
            i = pMultiAddr.indexOf(',');
            s = (i == -1 ? pMultiAddr : pMultiAddr.substring(0, i)).trim();
            if (s.length() > 0) {
                adresses.addElement(s);
            }
            pMultiAddr = (i == -1 ? null : pMultiAddr.substring(i + 1));
        }
        while (pMultiAddr != null);

        String[] retval = new String[adresses.size()];
        adresses.copyInto(retval);
        return retval;
    }



    /**
     * <dl>
     * <dt><b>Purpose:</b>
     *   <dd>SMTP requires that linebreaks in messages have to be delimited by
     *     the <b>CR/LF</b> control sequence. But UNIX uses only <b>LF</b> this
     *     means that some conversion of the message has to take place.
     *</dl>
     * @param pString to be converted.
     * @return converted String
    **/
    public String expandLFtoCRLF(String pString)
    {
        int i;

        if (pString == null) {
            return pString;
        }
        // The loop walks backwards so that inserting "\r" does not shift the indices still to be
        // visited. An LF already preceded by CR is left alone, so "a\r\nb\n" becomes "a\r\nb\r\n".
        for (i = pString.length() - 1; i >= 0; i--) {
            if (pString.charAt(i) == '\n') {
                if (i == 0) {
                    pString = "\r" + pString;
                }
                else if (pString.charAt(i - 1) != '\r') {
                    pString = pString.substring(0, i) + "\r"
                                + pString.substring(i);
                }
            }
        }

        return pString;
    }




    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Open a connection to the SMTP-Server.
     *</dl>
     * @param pHost Host of the SMTP-Server (Cannot be <i>null</i>)
     * @param pPort Port of the SMTP-Server.
     * @throws IOException if something went wrong.
    **/
    protected void connect(String pHost, int pPort)
            throws IOException
    {
        Dbg.get().println(5, this, null, "Connecting to " + pHost + ":" + pPort);

        // The reader and the writer both wrap this one socket. close() drops them together.
        SMTPSocket = new Socket(pHost, pPort);
        SMTPDISIn = new DataInputStream(
                            SMTPSocket.getInputStream());
        SMTPSRIn = new InputStreamReader(
                            SMTPDISIn);
        SMTPIn = new BufferedReader(
                            SMTPSRIn);
        SMTPOut = new DataOutputStream(
                            SMTPSocket.getOutputStream());
    }



    /**
     * <dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Close the connection to the SMTP-Server.
     *</dl>
    **/
    public void close()
            throws IOException
    {
        // The socket is kept in a local so the fields can be cleared before closing it. After an
        // exception from close, the instance still reads as closed.
        Socket lSock = SMTPSocket;

        if (SMTPSocket != null) {
            Dbg.get().println(5, this, null, "Closing the connection.");
            SMTPSocket = null;
            SMTPIn = null;
            SMTPSRIn = null;
            SMTPDISIn = null;
            SMTPOut = null;
            lSock.close();
        }
    }



    /**
     *<dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Send a command to the SMTP-Server.
     *</dl>
     * @param pCommand The Command to send.
     * @return The SMTP-Server answer (Format like "XYZ bla bla blub\n")
     * @exception IOException If something went wrong.
    **/
    protected String sendCommand(String pCommand)
            throws IOException
    {
        Dbg.get().println(
                5, this, null,
                "Sending a command: " + pCommand);
        // SMTP commands must end in CRLF. writeBytes keeps only the low byte of each character.
        SMTPOut.writeBytes(pCommand + "\r\n");
        return getResponse();
    }



    /**
     *<dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Returns the SMTP-Servers answer.
     *      (means that this method waits until the SMTP-Server sent one or
     *      more lines back to the client.)
     *<dt><b>Pre-condition:</b>
     *  <dd>connect() succeeded.
     *</dl>
     * @return The SMTP-Server answer (Format like "XYZ bla bla blub\n")
     * @exception IOException If something went wrong.
    **/
    protected String getResponse()
            throws IOException
    {
        String aResponse = "";
        String aLine = null;
        boolean isLastLine = false;
        boolean isWrongResponse = false;

        // A reply can span several lines. A line of exactly three characters, or one whose fourth
        // character is not '-', ends it. For example, "250-a" continues, while "250 ok" ends the
        // reply.
        while (! isLastLine) {
            aLine = SMTPIn.readLine();
            Dbg.get().println(
                    5, this, null,
                    "Command-Response: " + aLine);
            // A closed stream (null) or a line shorter than three characters cannot hold a reply
            // code, so it aborts with an IOException.
            isWrongResponse = aLine == null;
            if (! isWrongResponse) {
                isWrongResponse = aLine.length() < 3;
            }

            if (isWrongResponse) {
                Dbg.get().println(1, this, null, "throwing IOException: Illegal SMTP-Response-Line: " + aLine);
                throw new IOException(
                                "SendMail - Illegal SMTP-Response-Line: "
                                + aLine);
            }

            aResponse = aResponse + aLine + "\n";
            isLastLine = aLine.length() == 3;
            if (! isLastLine) {
                isLastLine = aLine.charAt(3) != '-';
            }
        }

        return aResponse;
    }



    /**
     *<dl>
     *  <dt><b>Purpose:</b>
     *    <dd>Check the first character of a SMTP-Response.
     *  <dt><b>Format:</b>
     *    <br>pResponse = [123][0-9]{2} (pMessage)
     *</dl>
     * @param pResponse SMTP-Server Response
     * @param pChar Respinse must begin with pChar.
     * @param pMessage Will be added to an cause Exception.
     * @exception IOException If something went wrong.
    **/
    protected void checkResponse( String pResponse, char pChar, String pMessage)
            throws IOException
    {
        if (pMessage == null) {
            pMessage = "";
        }
        else {
            pMessage = "(" + pMessage + ")";
        }

        // Only the first digit of the reply code is compared. A null pMessage adds nothing to the
        // exception text.
        if (pResponse.charAt(0) != pChar) {
            Dbg.get().println(1, this, null, "throwing IOException: SMTP-Response: " + pResponse + pMessage);
            throw new IOException("SendMail - SMTP-Response: "
                                    + pResponse + pMessage);
        }
    }



    public String           defaultHost = null;
    public int              defaultPort = SMTPDEFAULTPORT;
    protected Socket        SMTPSocket = null;
    protected DataInputStream SMTPDISIn = null;
    protected DataOutputStream SMTPOut = null;
    protected InputStreamReader SMTPSRIn = null;
    protected BufferedReader SMTPIn = null;




}
