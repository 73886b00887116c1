/*
 * Sends text messages through a serial GSM modem using smslib. The first send sets up one Service
 * with one modem gateway from SMSSettings, held in static fields shared by all instances; a failed
 * setup is retried on the next call. send queues the message for later delivery while sendSync
 * waits for the modem, and both return false when the modem could not be started.
 */
package com.ixrevo.sms;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.smslib.IOutboundMessageNotification;
import org.smslib.Message;
import org.smslib.OutboundMessage;
import org.smslib.Service;
import org.smslib.modem.SerialModemGateway;

public class SMSSender {
    private static final Logger log = LoggerFactory.getLogger(SMSSender.class);

    private static SerialModemGateway gateway = null;

    private static Service srv = null;

    /**
     * Set only after the service has started and the modem details have been read; both send
     * methods check it through isStart.
     */
    private static boolean start = false;

    private boolean isStart() {
        // Locks on the class rather than the instance because the fields it sets are static.
        synchronized (SMSSender.class) {
        if (!start) {
            try {
                srv = new Service();
                OutboundNotification outboundNotification = new OutboundNotification();
                gateway = new SerialModemGateway(SMSSettings.getName(), SMSSettings.getPort(),
                        SMSSettings.getBaud(), SMSSettings.getProduct(), SMSSettings.getModel());
                gateway.setInbound(true);
                gateway.setOutbound(true);
                gateway.setSimPin("0000");
                srv.setOutboundNotification(outboundNotification);
                srv.addGateway(gateway);
                System.out.println("start: 1");
                srv.startService();
                System.out.println("startService: ");
                log.info("--------------------------------");
                log.info("GSM Modem信息:");
                log.info("  厂家: " + gateway.getManufacturer());
                log.info("  型号: " + gateway.getModel());
                log.info("  序列号: " + gateway.getSerialNo());
                log.info("  SIM IMSI: " + gateway.getImsi());
                log.info("  信号强度: " + gateway.getSignalLevel() + "%");
                log.info("  电池容量: " + gateway.getBatteryLevel() + "%");
                log.info("--------------------------------");
                // If any step above throws, including the modem info reads, the service is stopped
                // and false is returned, so a later call repeats the whole setup.
                start = true;
            } catch (Exception e) {
                start = false;
                log.error("SMSModem not ready", e);
                try {
                    srv.stopService();
                } catch (Exception ex) {
                    log.warn("SMSModem service stop failed", ex);
                }
            }
        }
        return start;
        }
    }

    /**
     * 异步发送短信
     */
    public boolean send(String number, String content) throws Exception {
        if (isStart()) {
            OutboundMessage msg = new OutboundMessage(number, content);
            // UCS2 encoding lets the text carry characters outside the GSM 7-bit set, such as
            // Chinese.
            msg.setEncoding(Message.MessageEncodings.ENCUCS2);
            // Queued to this gateway; delivery happens later, and its result is reported to
            // OutboundNotification.
            srv.queueMessage(msg, gateway.getGatewayId());
            return true;
        }
        return false;
    }

    /**
     * 同步发送短信
     */
    public boolean sendSync(String number, String content) throws Exception {
        if (isStart()) {
            OutboundMessage msg = new OutboundMessage(number, content);
            msg.setEncoding(Message.MessageEncodings.ENCUCS2);
            srv.sendMessage(msg);
            return true;
        }
        return false;
    }

    /**
     * Callback registered on the service; it logs only the gateway id, not the message or its
     * status.
     */
    public class OutboundNotification implements IOutboundMessageNotification {
        public void process(String gatewayId, OutboundMessage msg) {
            log.info("发送状态: " + gatewayId);
        }
    }
}
