/*
 * Stand-in for the smslib GSM-modem library (org.smslib), which Maven Central does not serve and
 * which drives a GSM modem on a serial port. It holds only the members that
 * com.ixrevo.sms.SMSSender calls; no modem is dialled: see Service.
 */
package org.smslib;

public interface IOutboundMessageNotification {

	void process(String gatewayId, OutboundMessage msg);

}
