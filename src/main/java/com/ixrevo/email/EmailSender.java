package com.ixrevo.email;

import com.ixrevo.util.Checker;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends plain-text mail over SMTP with the server named in email.xml (EmailSettings).
 */
public class EmailSender {
	private static final Logger log = LoggerFactory.getLogger(EmailSender.class);

	/**
	 * Sends one mail to the address (or comma list) to. The server is logged into with the
	 * settings' user and password when a password is set. An empty charset uses JavaMail's
	 * default. Failures are thrown to the caller.
	 */
	public static void send(String to, String fromAddress, String fromName, String subject, String content) throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", EmailSettings.getHost());
		if (!Checker.isEmpty(EmailSettings.getPort())) {
			props.put("mail.smtp.port", EmailSettings.getPort());
		}
		boolean auth = !Checker.isEmpty(EmailSettings.getPassword());
		props.put("mail.smtp.auth", String.valueOf(auth));
		Session session = Session.getInstance(props);

		String charset = Checker.isEmpty(EmailSettings.getCharset()) ? null : EmailSettings.getCharset();
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(fromAddress, fromName, charset));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject, charset);
		message.setText(content, charset);
		message.setSentDate(new Date());

		Transport transport = session.getTransport("smtp");
		try {
			if (auth) {
				transport.connect(EmailSettings.getUser(), EmailSettings.getPassword());
			} else {
				transport.connect();
			}
			transport.sendMessage(message, message.getAllRecipients());
			log.info("mail sent to " + to + ": " + subject);
		} finally {
			transport.close();
		}
	}

}
