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
 * This class implements the delivery of an e-mail message through a SMTP-Server. To
 * construct a message this class only supports plain, unstructured text with no
 * attachments whatsoever.<br>
 * The main purpose of this class is to have easy access to sending e-mails without
 * the rather over-sized Sun-JavaMail API.<br>
 * It is worth to note that this class and the implementation via SUN's JavaMail API
 * is quite interchangeable, so if there is the need for more sophisticated e-mails,
 * a class that implements the same methods from SendMail could be created.
 */
public class SendMailGeneric {
    
    /**
     * debug is a compile-time constant, so the level-5 trace calls guarded by it are always made.
     */
    public static final boolean debug = true;
    
    public static final String SMTPHOST = "SMTPHOST";
    public static final String SMTPPORT = "SMTPPORT";
    public static final int SMTPDEFAULTPORT = 25;
    public String defaultHost = null;
    public int defaultPort = SMTPDEFAULTPORT;
    
    protected Socket SMTPSocket = null;
    protected DataInputStream SMTPDISIn = null;
    protected DataOutputStream SMTPOut = null;
    protected InputStreamReader SMTPSRIn = null;
    protected BufferedReader SMTPIn = null;
    
    // Constructors
    public SendMailGeneric() {}
    
    public SendMailGeneric(String host) {
        defaultHost = host;
    }
    
    public SendMailGeneric(String host, int port) {
        defaultHost = host;
        defaultPort = port;
    }
    
    /**
     * This constructor sends at once, on the default port, so constructing it opens a connection
     * and can throw IOException.
     */
    public SendMailGeneric(String host, String sender, String recipients, String subject,
    String message) throws IOException {
        defaultHost = host;
        send(sender, recipients, subject, message);
    }
    
    public SendMailGeneric(String host, int port, String sender, String recipients, String subject,
    String message) throws IOException {
        defaultHost = host;
        defaultPort = port;
        send(sender, recipients, subject, message);
    }
    
    /**
     * Sends a Mail with the given parameters.
     */
    public void send(String sender, String recipients, String subject, String message)
    throws IOException {
        send(defaultHost, defaultPort, sender, recipients, subject, message);
    }
    
    /**
     * Sends a Mail with the given parameters.
     */
    public void send(String host, String sender, String recipients, String subject, String message)
    throws IOException {
        send(host, defaultPort, sender, recipients, subject, message);
    }
    
    /**
     * Sends a Mail with the given parameters.<br>
     *
     * @param host
     *            As DNS-entry/IP address.
     * @param port
     *            As TCP-port number.
     * @param sender
     *            As sender address.
     * @param recipients
     *            As one-or-more comma-separated recipient addresses.
     * @param message
     *            As-is, with line-breaks given as the two characters "\n".
     */
    public void send(String host, int port, String sender, String recipients, String subject, String message)
    throws IOException {
        String response = null;
        int i;
        
        if(debug) {
            Dbg.get().println(5, this, null,
            "Host: " + host + ":" + port +
            " / From: " + sender +
            " / To: " + recipients +
            " / Subject: " + subject +
            " / Message: " + message);
        }
        
        // Called before the host check, so a null recipients string fails here with a
        // NullPointerException rather than the host IOException.
        String[] rcpts = getAddresses(recipients);
        
        if(host == null) {
            Dbg.get().println(1, this, null,
            "throwing IOException: Host not specified!");
            throw new IOException("SendMail: Host not specified!");
        }
        
        // Host, sender and recipients go into single-line SMTP commands and headers, so a CR or LF
        // in them is rejected before any connection is made.
        checkNoLineBreak(host, "host");
        checkNoLineBreak(sender, "sender");
        for(i = 0; i < rcpts.length; i++) {
            checkNoLineBreak(rcpts[i], "recipient");
        }
        
        // A socket left open by an earlier send on this instance is closed first, so each send
        // starts with a new connection and a fresh greeting.
        if(SMTPSocket != null) {
            close();
        }
        connect(host, port);
        try {
        
        // Ready-Message
        response = getResponse();
        checkResponse(response, '2', "connecting failed");
        
        // HELO-Message / Handshake...
        response = sendCommand("HELO " + host);
        checkResponse(response, '2', "Connection-Initialization (\"HELO " + host + "\") failed");
        
        // Now that we want to send a mail...
        // SENDER_1
        sender = expAddr(sender, "sender");
        
        response = sendCommand("MAIL FROM: <" + sender + ">");
        checkResponse(response, '2', "\"MAIL FROM: <" + sender + ">\" failed");
        
        for(i = 0; i < rcpts.length; i++) {
            // RECEIPIENTS_1_i
            rcpts[i] = expAddr(rcpts[i], "recipient");
            response = sendCommand("RCPT TO: <" + rcpts[i] + ">");
            checkResponse(response, '2', "\"RCPT TO: <" + rcpts[i] + ">\" failed");
        }
        
        // Message-Body follows...
        response = sendCommand("DATA");
        // DATA is answered with a 3xx code that asks for the message content, unlike the 2xx
        // replies expected elsewhere.
        checkResponse(response, '3', "\"DATA\" failed");
        
        // X-Mailer to indicate the sender of the message
        SMTPOut.writeBytes(expandLFtoCRLF("X-Mailer: Acme Mail Service GenericSendmail\n"));
        // SENDER_2
        SMTPOut.writeBytes(expandLFtoCRLF("From: " + sender + "\n"));
        // RECEIPIENTS_2_i
        for(i = 0; i < rcpts.length; i++) {
            SMTPOut.writeBytes(expandLFtoCRLF("To: " + rcpts[i] + "\n"));
        }
        if(subject != null) {
            // CR and LF in the subject become spaces, so the subject always stays a single header
            // line; a subject outside ASCII goes as RFC 2047 encoded words in UTF-8.
            SMTPOut.writeBytes(expandLFtoCRLF("Subject: " + MimeUtility.encodeText(subject.replace('\r', ' ').replace('\n', ' '), "UTF-8", null) + "\n"));
        }
        // The body is written in UTF-8, as declared here.
        SMTPOut.writeBytes(expandLFtoCRLF("MIME-Version: 1.0\nContent-Type: text/plain; charset=UTF-8\nContent-Transfer-Encoding: 8bit\n"));
        // The empty line ends the header block; everything written after it is body.
        SMTPOut.writeBytes(expandLFtoCRLF("\n"));
        
        // MESSAGE_GOES...
        while(message != null) {
            // The body uses the two-character sequence backslash-n as its line separator, not a
            // real newline; each piece becomes one line ending in LF, which is then expanded to
            // CRLF.
            i = message.indexOf("\\n");
            String line;
            if(i >= 0) {
                line = message.substring(0, i) + "\n";
                message = message.substring(i + 2);
            } else {
                line = message + "\n";
                message = null;
            }
            line = line.replace("\n.", "\n..");
            // A body line starting with '.' gets a second dot so the server does not read it as
            // the end-of-data marker; an empty line ends in "\n", so charAt(0) is never out of
            // range.
            if(line.charAt(0) == '.') {
                SMTPOut.write(expandLFtoCRLF("." + line).getBytes("UTF-8"));
            } else {
                SMTPOut.write(expandLFtoCRLF(line).getBytes("UTF-8"));
            }
        }
        
        // .
        response = sendCommand(".");
        checkResponse(response, '2', "sending the Message-Body failed");
        
        } finally {
            close();
        }
    }
    
    private void checkNoLineBreak(String value, String name) throws IOException {
        if(value != null && (value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0)) {
            Dbg.get().println(1, this, null,
            "throwing IOException: Line break in " + name + "!");
            throw new IOException("SendMail: Illegal line break in " + name + "!");
        }
    }
    
    /**
     * The local s is always null, so this returns addr unchanged whether or not it contains '@';
     * prop is not used.
     */
    public String expAddr(String addr, String prop) {
        String s = null;
        
        if(addr.indexOf('@') != -1) {
            return addr;
        } else {
            return s == null? addr: addr + "@" + s;
        }
    }
    
    /**
     * Separates a comma-separated EMail-Addresses-String into single
     * Address-Strings.
     *
     * @param multiAddr
     *            As N times "<Email-Address>,"
     */
    public String[] getAddresses(String multiAddr) {
        // Empty or blank entries are dropped, so "a, ,b," yields {"a","b"} and an input of only
        // commas yields an empty array, after which no RCPT TO is sent.
        int i;
        String s;
        Vector v = new Vector();
        do {
            i = multiAddr.indexOf(',');
            s = ((i == -1)? multiAddr: multiAddr.substring(0, i)).trim();
            if(s.length() > 0) {
                v.addElement(s);
            }
            multiAddr = (i == -1)? null: multiAddr.substring(i + 1);
        }
        while(multiAddr != null);
        
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }
    
    /**
     * Extends all LF's that are no CR is before them into CRLF.
     */
    public String expandLFtoCRLF(String s) {
        if(s == null) {
            return s;
        }
        
        // Walking backwards keeps the indexes of characters not yet visited valid while a CR is
        // inserted before each bare LF; "a\nb" becomes "a\r\nb", and an existing "\r\n" is left
        // alone.
        for(int i = s.length() - 1; i >= 0; i--) {
            if((s.charAt(i)) == '\n') {
                if(i == 0) {
                    s = "\r" + s;
                } else {
                    if(s.charAt(i - 1) != '\r') {
                        s = s.substring(0, i) + "\r" + s.substring(i);
                    }
                }
            }
        }
        
        return s;
    }
    
    /**
     * Connect to a Host with the given Port
     */
    protected void connect(String host, int port) throws IOException {
        if(debug) {
            Dbg.get().println(5, this, null,
            "Connecting to " + host + ":" + port);
        }
        
        SMTPSocket = new Socket(host, port);
        
        SMTPDISIn = new DataInputStream(SMTPSocket.getInputStream());
        SMTPSRIn = new InputStreamReader(SMTPDISIn);
        SMTPIn = new BufferedReader(SMTPSRIn);
        
        SMTPOut = new DataOutputStream(SMTPSocket.getOutputStream());
        
    }
    
    /**
     * Disconnect from Host
     */
    public void close() throws IOException {
        // The fields are cleared before the socket is closed, so if close() throws the instance
        // still counts as disconnected.
        Socket s = SMTPSocket;
        if(SMTPSocket != null) {
            if(debug) {
                Dbg.get().println(5, this, null,
                "Closing the connection.");
            }
            SMTPSocket = null;
            SMTPIn = null;
            SMTPSRIn = null;
            SMTPDISIn = null;
            SMTPOut = null;
            s.close();
        }
    }
    
    /**
     * Sends an SMTP-Command.<br>
     * This, as opposed to SMTP-Responses, is a one-liner with closing CRLF
     * which is send with <command>CRLF.
     */
    protected String sendCommand(String command) throws IOException {
        
        if(debug) {
            Dbg.get().println(5, this, null,
            "Sending a command: " + command);
        }
        
        // Give the command
        SMTPOut.writeBytes(command + "\r\n");
        
        return getResponse();
    }
    
    /**
     * Returns an SMTP-Response-Text.<br>
     * This, as opposed to SMTP-Commands, may be multi-lined; the last line is
     * the first one without a '-' after the 3-digit code.
     */
    protected String getResponse() throws IOException {
        String response = "";
        String line = null;
        boolean done = false;
        boolean bad = false;
        
        while(!done) {
            line = SMTPIn.readLine();
            if(debug) {
                Dbg.get().println(5, this, null,
                "Command-Response: " + line);
            }
            
            // A null line means the server closed the connection; a line shorter than 3 characters
            // cannot hold a reply code, and both cases throw.
            bad = line == null;
            if(!bad) {
                bad = line.length() < 3;
            }
            if(bad) {
                Dbg.get().println(1, this, null,
                "throwing IOException: Illegal SMTP-Response-Line: " + line);
                throw new IOException("SendMail - Illegal SMTP-Response-Line: " + line);
            }
            
            response += line + "\n";
            // A line of exactly three characters, or one whose fourth character is not '-', is the
            // last line of a multi-line reply, as in "250-a" followed by "250 b".
            done = line.length() == 3;
            if(!done) {
                done = line.charAt(3) != '-';
            }
        }
        
        return response;
    }
    
    /**
     * Proves the Response as correct or throws an IOE then the first letter is
     * not the given one!
     *
     * @param response
     *            As SMTP-response-code
     * @param key
     *            As one of 2,3,4,5 as key for correct response.
     * @param message
     *            As additional message to be given in the Exception.
     */
    protected void checkResponse(String response, char key, String message)
    throws IOException {
        if(message == null) {
            message = "";
        } else {
            message = "(" + message + ")";
        }
        
        // Only the first digit of the reply code is compared, so any 2xx counts as success when
        // key is '2'.
        if(response.charAt(0) != key) {
            Dbg.get().println(1, this, null,
            "throwing IOException: SMTP-Response: " + response + message);
            throw new IOException("SendMail - SMTP-Response: " + response + message);
        }
    }
}
