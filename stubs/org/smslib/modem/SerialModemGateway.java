/*
 * Stand-in for the smslib GSM-modem library (org.smslib), which Maven Central does not serve and
 * which drives a GSM modem on a serial port. It holds only the members that
 * com.ixrevo.sms.SMSSender calls. No serial port is opened: the modem's own answers (serial
 * number, IMSI, signal and battery level) are unknown and read as null or 0.
 */
package org.smslib.modem;

public class SerialModemGateway {

	private String gatewayId;

	private String comPort;

	private int baudRate;

	private String manufacturer;

	private String model;

	private boolean inbound;

	private boolean outbound;

	private String simPin;

	public SerialModemGateway(String id, String comPort, int baudRate, String manufacturer, String model) {
		this.gatewayId = id;
		this.comPort = comPort;
		this.baudRate = baudRate;
		this.manufacturer = manufacturer;
		this.model = model;
	}

	public String getGatewayId() {
		return gatewayId;
	}

	public void setInbound(boolean inbound) {
		this.inbound = inbound;
	}

	public void setOutbound(boolean outbound) {
		this.outbound = outbound;
	}

	public void setSimPin(String simPin) {
		this.simPin = simPin;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public String getModel() {
		return model;
	}

	public String getSerialNo() {
		return null;
	}

	public String getImsi() {
		return null;
	}

	public int getSignalLevel() {
		return 0;
	}

	public int getBatteryLevel() {
		return 0;
	}

}
