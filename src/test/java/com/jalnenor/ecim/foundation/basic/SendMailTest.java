/*
 * Tests two mail senders, the SendMail singleton and SendMailGeneric, against a GreenMail SMTP
 * server that listens on loopback and is started fresh before each test and stopped after it. Each
 * test sends through one or both senders and then checks what the server received: subject,
 * sender, recipients and body text. Further tests cover malformed recipient addresses, a line
 * break inside an address, a recipient the server refuses, a body line holding a single dot, and
 * characters outside ASCII.
 */
package com.jalnenor.ecim.foundation.basic;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;

import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class SendMailTest {

    private GreenMail cSmtp;
    private String cServer;
    private int cPort;

    @Before
    public void startSmtp() {
        // Port 0 lets GreenMail bind any free port, so the real port is read back only after
        // start().
        cSmtp = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        cSmtp.start();
        cPort = cSmtp.getSmtp().getPort();
        // SendMail takes the server as one "host:port" string, while SendMailGeneric takes host
        // and port as separate arguments.
        cServer = "127.0.0.1:" + cPort;
    }

    @After
    public void stopSmtp() {
        cSmtp.stop();
    }

    @Test
    public void sendsMailToTheSmtpServer() throws Exception {
        SendMail.get().send("from@example.org", "to@example.org", "Subject 1", "Body text", null, cServer);
        new SendMailGeneric("127.0.0.1", cPort).send("gen@example.org", "to2@example.org", "Subject 2", "line 1\nline 2");
        MimeMessage[] got = cSmtp.getReceivedMessages();
        assertEquals(2, got.length);
        assertEquals("Subject 1", got[0].getSubject());
        assertEquals("from@example.org", got[0].getFrom()[0].toString());
        assertEquals("[to@example.org]", Arrays.toString(got[0].getAllRecipients()));
        assertEquals("Body text", GreenMailUtil.getBody(got[0]).trim());
        assertEquals("Subject 2", got[1].getSubject());
        // The body was sent with a bare LF, and the test expects it to arrive with a CRLF line
        // end, the SMTP line ending.
        assertEquals("line 1\r\nline 2", GreenMailUtil.getBody(got[1]).trim());
        assertEquals(1, cSmtp.getReceivedMessagesForDomain("to2@example.org").length);
    }

    @Test
    public void badAddressesAreRejectedOrSkipped() throws Exception {
        try {
            // Without the trailing flag, one malformed address makes the whole send throw
            // AddressException.
            SendMail.get().send("from@example.org", "nobody@@example", "Bad", "Body", null, cServer);
            fail("bad address accepted");
        } catch (AddressException expected) {
        }
        try {
            // With the trailing flag set, malformed addresses are skipped, but the call still
            // throws when no valid address is left.
            SendMail.get().send("from@example.org", "nobody@@example", "Bad", "Body", null, cServer, true);
            fail("no valid address left");
        } catch (AddressException expected) {
        }
        // The recipient list is separated by semicolons, and only the valid address should reach
        // the server.
        SendMail.get().send("from@example.org", "ok@example.org; nobody@@example", "Skipped", "Body", null, cServer, true);
        MimeMessage[] got = cSmtp.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("[ok@example.org]", Arrays.toString(got[0].getAllRecipients()));
        try {
            // A CRLF inside the recipient would start a second RCPT TO command, so the send must
            // fail with IOException; the count check after it shows nothing was delivered.
            new SendMailGeneric("127.0.0.1", cPort).send("a@example.org", "b@example.org\r\nRCPT TO:<c@example.org>", "Injected", "x");
            fail("line break in address accepted");
        } catch (IOException expected) {
        }
        assertEquals(1, cSmtp.getReceivedMessages().length);
    }

    @Test
    public void genericSendClosesTheConnectionWhenTheServerRejects() throws Exception {
        SendMailGeneric mGen = new SendMailGeneric("127.0.0.1", cPort);
        try {
            // The test expects the server to refuse this recipient in display-name form and the
            // send to throw IOException.
            mGen.send("a@example.org", "Bob <bob@example.org>", "Rejected", "x");
            fail("rejected recipient accepted");
        } catch (IOException expected) {
        }
        // A null SMTPSocket after the failure shows the generic sender dropped its connection
        // instead of leaving it open.
        assertNull(mGen.SMTPSocket);
    }

    @Test
    public void genericSendKeepsALineHoldingOnlyADot() throws Exception {
        // In SMTP a line holding only a dot ends the DATA section, so the assertion checks that
        // this line arrives as ordinary body text.
        new SendMailGeneric("127.0.0.1", cPort).send("a@example.org", "b@example.org", "Dot", "line 1\n.\nline 3");
        assertEquals("line 1\r\n.\r\nline 3", GreenMailUtil.getBody(cSmtp.getReceivedMessages()[0]).trim());
    }

    @Test
    public void genericSendKeepsNonAsciiSubjectAndBody() throws Exception {
        // The subject and body hold characters outside ASCII, and both must come back unchanged
        // after header and body encoding.
        new SendMailGeneric("127.0.0.1", cPort).send("a@example.org", "b@example.org", "Gr\u00fc\u00dfe \u20ac", "Gr\u00fc\u00dfe \u20ac");
        MimeMessage got = cSmtp.getReceivedMessages()[0];
        assertEquals("Gr\u00fc\u00dfe \u20ac", got.getSubject());
        assertEquals("Gr\u00fc\u00dfe \u20ac", got.getContent().toString().trim());
    }

    @Test
    public void validAddressAfterSkippedOneGetsTheMail() throws Exception {
        // This is the same pair as in the earlier test in reverse order, which shows that skipping
        // an invalid address does not drop the addresses after it.
        SendMail.get().send("from@example.org", "nobody@@example; ok@example.org", "Skipped first", "Body", null, cServer, true);
        MimeMessage[] got = cSmtp.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("[ok@example.org]", Arrays.toString(got[0].getAllRecipients()));
    }
}
