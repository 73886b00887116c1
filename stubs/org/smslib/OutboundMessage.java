/*
 * Stand-in for the smslib GSM-modem library (org.smslib), which Maven Central does not serve and
 * which drives a GSM modem on a serial port. It holds only the members that
 * com.ixrevo.sms.SMSSender calls; no modem is dialled: see Service.
 */
package org.smslib;

/**
 * One outbound text: recipient, text and encoding.
 */
public class OutboundMessage extends Message {

	private String recipient;

	private String text;

	private MessageEncodings encoding = MessageEncodings.ENC7BIT;

	public OutboundMessage(String recipient, String text) {
		this.recipient = recipient;
		this.text = text;
	}

	public void setEncoding(MessageEncodings encoding) {
		this.encoding = encoding;
	}

	public MessageEncodings getEncoding() {
		return encoding;
	}

	public String getRecipient() {
		return recipient;
	}

	public String getText() {
		return text;
	}

}
