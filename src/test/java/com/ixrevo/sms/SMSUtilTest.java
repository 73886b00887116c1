/*
 * Sends a Chinese text through SMSUtil and checks the last outbox message for recipient, text and
 * UCS2 encoding.
 */
package com.ixrevo.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrevo.Path;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.smslib.Message;
import org.smslib.OutboundMessage;
import org.smslib.Service;

public class SMSUtilTest {

	@Test
	public void textReachesTheModemStandIn() throws Exception {
		// The root path is set to src/main/webapp before the send.
		Path.setRootPath(new File("src/main/webapp").getAbsolutePath());

		assertTrue(SMSUtil.send("13800000000", "流程通知：请处理任务 42"));

		List<OutboundMessage> outbox = Service.getOutbox();
		// The last entry is taken because the outbox may already hold messages from earlier sends.
		OutboundMessage sent = outbox.get(outbox.size() - 1);
		assertEquals("13800000000", sent.getRecipient());
		assertEquals("流程通知：请处理任务 42", sent.getText());
		assertEquals(Message.MessageEncodings.ENCUCS2, sent.getEncoding());
	}
}
