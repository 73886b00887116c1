/*
 * Stand-in for the smslib GSM-modem library (org.smslib), which Maven Central does not serve and
 * which drives a GSM modem on a serial port. It holds only the members that
 * com.ixrevo.sms.SMSSender calls. No modem is dialled: each outbound message is logged and kept in
 * an in-memory outbox (getOutbox) where a test or a run can read it.
 */
package org.smslib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.smslib.modem.SerialModemGateway;

public class Service {

	private static final Logger log = LoggerFactory.getLogger(Service.class);

	private static final List<OutboundMessage> outbox = Collections.synchronizedList(new ArrayList<OutboundMessage>());

	private List<SerialModemGateway> gateways = new ArrayList<SerialModemGateway>();

	private IOutboundMessageNotification outboundNotification;

	public void setOutboundNotification(IOutboundMessageNotification notification) {
		this.outboundNotification = notification;
	}

	public void addGateway(SerialModemGateway gateway) {
		gateways.add(gateway);
	}

	public void startService() throws Exception {
		log.info("SMS stand-in started with " + gateways.size() + " gateway(s); messages are recorded, not sent");
	}

	public void stopService() throws Exception {
		log.info("SMS stand-in stopped");
	}

	public boolean queueMessage(OutboundMessage msg, String gatewayId) throws Exception {
		return record(msg, gatewayId);
	}

	public boolean sendMessage(OutboundMessage msg) throws Exception {
		return record(msg, gateways.isEmpty() ? null : gateways.get(0).getGatewayId());
	}

	/**
	 * Every message recorded so far, oldest first, by all services of this JVM.
	 */
	public static List<OutboundMessage> getOutbox() {
		return outbox;
	}

	private boolean record(OutboundMessage msg, String gatewayId) {
		log.info("SMS via " + gatewayId + " to " + msg.getRecipient() + " [" + msg.getEncoding() + "]: " + msg.getText());
		outbox.add(msg);
		if (outboundNotification != null) {
			outboundNotification.process(gatewayId, msg);
		}
		return true;
	}

}
