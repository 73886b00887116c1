/*
 * Sends one mail through EmailSender to an in-process GreenMail SMTP server started on the host
 * and port from EmailSettings. It then checks the subject, body, sender and recipient of what
 * arrived.
 */
package com.ixrevo.email;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ixrevo.Path;

import java.io.File;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EmailSenderTest {

	private GreenMail greenMail;

	@Before
	public void startServer() {
		// The root path must point at the webapp sources before EmailSettings is read.
		Path.setRootPath(new File("src/main/webapp").getAbsolutePath());
		// email.xml points at this server
		greenMail = new GreenMail(new ServerSetup(Integer.parseInt(EmailSettings.getPort()), EmailSettings.getHost(), "smtp"));
		greenMail.start();
	}

	/**
	 * Stopping the server after each test frees the port for the next one.
	 */
	@After
	public void stopServer() {
		greenMail.stop();
	}

	@Test
	public void mailArrivesWithSubjectBodyAndSender() throws Exception {
		// A non-ASCII subject and body check that the text survives encoding.
		EmailSender.send("user1@localhost", EmailSettings.getUser(), EmailSettings.getUserName(), "流程通知", "请处理任务 42");

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("流程通知", received[0].getSubject());
		// Trimmed because the received content may end with a line break.
		assertEquals("请处理任务 42", received[0].getContent().toString().trim());
		InternetAddress from = (InternetAddress) received[0].getFrom()[0];
		assertEquals(EmailSettings.getUser(), from.getAddress());
		assertEquals(EmailSettings.getUserName(), from.getPersonal());
		assertEquals("user1@localhost", received[0].getAllRecipients()[0].toString());
	}
}
