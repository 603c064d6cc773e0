/*
 * Sends one mail with a text body and a file attachment through GlueSpringMailSender and the
 * mailSender bean, then reads it back from GreenMail. The received message must be multipart, with
 * the attachment as part 1 under the file's own name.
 */
package com.bravatro.glueframework.util.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bravatro.glueframework.context.GlueStaticContext;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mail.javamail.JavaMailSender;

/** GreenMail is the SMTP server of mail.host / mail.port (localhost:3025). */
class GlueSpringMailSenderTest {

    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(ServerSetupTest.SMTP);

    @Test
    void mailArrivesWithSubjectBodyAndAttachment(@TempDir Path dir) throws Exception {
        // The file is written to a temporary directory and passed to sendMail by its path.
        Path report = Files.writeString(dir.resolve("report.txt"), "numbers");
        JavaMailSender mailSender = GlueStaticContext.getBeanFactory().getBeanObject("mailSender", JavaMailSender.class);

        new GlueSpringMailSender(mailSender).sendMail("glue@localhost", "user@localhost", "Report", "see attached", report.toString());

        // Only one mail is sent, so it is the first one received.
        MimeMessage received = smtp.getReceivedMessages()[0];
        assertEquals("Report", received.getSubject());
        MimeMultipart parts = (MimeMultipart) received.getContent();
        // The body text is looked for in the raw message rather than in a given part.
        assertTrue(GreenMailUtil.getWholeMessage(received).contains("see attached"));
        // The attachment's name is the last element of the path, and its content is the file's
        // text.
        assertEquals("report.txt", parts.getBodyPart(1).getFileName());
        assertEquals("numbers", GreenMailUtil.getBody(parts.getBodyPart(1)).trim());
    }
}
