/*
 * Builds flow F10N once through FlowFixture, publishes it, sets CONFIGX v23 and names Messenger in
 * v62. It then starts a GreenMail SMTP server so the notices the app sends can be read back. The
 * first test starts an instance and checks the mail, SMS, MSG row and FI_NOTICE row made for task
 * 2. The second moves the instance past the split, registers FlowNoticeJob through JOB and
 * JOB_TRIGGER rows, and polls until task 4's delayed notice has gone out. Both tests share the
 * database, the mail server and the smslib outbox, so the helpers filter by recipient instead of
 * counting all traffic.
 */
package com.ixrevo.flow;

import static com.ixrevo.flow.FlowFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.ixrevo.User;
import com.ixrevo.email.EmailSettings;
import com.ixrevo.flow.notice.FlowNoticeJob;
import com.ixrevo.framework.config.AppConfig;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.jdbc.DBFactory;
import com.ixrevo.msg.MsgUtil;
import com.ixrevo.schedule.SchedulerUtil;
import com.ixrevo.support.FlowMessenger;
import com.ixrevo.test.TestDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.smslib.OutboundMessage;
import org.smslib.Service;

/**
 * Notices with CONFIGX v23=1 on flow F10N: 1 -> 2 (f10u2; SMS, email and interface at once) ->
 * split 3 -> 4 (f10u4; email once, delayed) and 5 (f10u5; SMS, repeated every 60 minutes).
 */
public class FlowNoticeTest {

	private static final String F = "F10N";
	/**
	 * Matches notice rows of one task instance that still carry a job_time; the second test polls
	 * it for task 4 until none is left.
	 */
	private static final String DELAYED = "select id from FI_NOTICE where tiid=? and job_time is not null";
	/**
	 * Started once in defineFlow and stopped in restore, so mailTo sees every message received
	 * during the class, from either test.
	 */
	private static GreenMail mail;

	@BeforeClass
	public static void defineFlow() throws Exception {
		flow(F, null);
		for (int tid : new int[] { 1, 2, 4, 5 }) {
			task(F, tid, 2);
		}
		task(F, 3, 3);
		task(F, 999, 999);
		action(F, 1, "f10go", 1, 2, null);
		action(F, 2, "f10go", 1, 3, null);
		// Two FLOW_SPLIT rows leave task 3 for tasks 4 and 5; the second test expects both to be
		// open after the single action at task 2.
		exec("insert into FLOW_SPLIT (fid, tid, sid, i5, to_tid) values (?, 3, 1, 1, 4), (?, 3, 2, 1, 5)", F, F);
		exec("update FLOW_TASK set i7=1, i8=1, i9=1 where fid=? and tid=2", F);
		exec("update FLOW_TASK set i8=1, v3='1', v4='0' where fid=? and tid=4", F);
		// Task 5's v5='60' shows up again in the second test as a 60-minute step between its
		// job_time before and after the job runs.
		exec("update FLOW_TASK set i7=1, v3='2', v4='0', v5='60' where fid=? and tid=5", F);
		executor(F, 2, 1, "f10u2");
		executor(F, 4, 1, "f10u4");
		executor(F, 5, 1, "f10u5");
		publish(F);
		// Messenger becomes the FlowMessenger, and it writes the MSG row that the first test
		// reads; restore sets both values back.
		config("1", Messenger.class.getName());
		// Listens on the host and port EmailSettings reports, so mail the app sends through its
		// SMTP settings lands in this server.
		mail = new GreenMail(new ServerSetup(Integer.parseInt(EmailSettings.getPort()), EmailSettings.getHost(), "smtp"));
		mail.start();
	}

	@AfterClass
	public static void restore() throws Exception {
		// The server is stopped and the config reset afterwards, so later test classes run with
		// v23=0 and no listener on that port.
		mail.stop();
		config("0", "");
	}

	private static void config(String autoMessenger, String messenger) throws Exception {
		// Both values go into the single 'app' row; AppConfig.load() follows so code that reads
		// AppConfig sees the new values.
		exec("update CONFIGX set v23=?, v62=? where id='app'", autoMessenger, messenger);
		AppConfig.load();
	}

	/**
	 * Collects the trimmed bodies of received messages whose first recipient equals the address;
	 * other recipients of the same message are not compared. An empty list means nothing reached
	 * it.
	 */
	private static List<String> mailTo(String address) throws Exception {
		List<String> bodies = new ArrayList<String>();
		for (MimeMessage m : mail.getReceivedMessages()) {
			if (address.equals(m.getAllRecipients()[0].toString())) {
				bodies.add(m.getContent().toString().trim());
			}
		}
		return bodies;
	}

	private static List<String> smsTo(String number) {
		List<String> texts = new ArrayList<String>();
		// Iterates over a copy of the shared outbox, so a message queued meanwhile by another
		// thread does not change the list being walked.
		for (OutboundMessage m : new ArrayList<OutboundMessage>(Service.getOutbox())) {
			if (number.equals(m.getRecipient())) {
				texts.add(m.getText());
			}
		}
		return texts;
	}

	@Test
	public void aForwardNotifiesTheNewExecutorByEachChannelOfTheTask() throws Exception {
		// The nanoTime suffix keeps the key unique, so reruns against the same database do not
		// clash with older instances.
		String fiid = start(login("f10u1"), F, "notice-" + System.nanoTime(), "1");
		// The notice text is expected word for word in both the mail body and the SMS, ending with
		// the new instance id.
		String text = "流程（Flow F10N）任务（Task 2）到达通知：流程编号" + fiid;

		assertTrue(mailTo("f10u2@localhost").contains(text));
		assertTrue(smsTo("13900001001").contains(text));
		// Messenger stores 'flowName/taskName' as subject and the instance id as content, so this
		// row proves the interface channel called it for f10u2.
		assertEquals("Flow F10N/Task 2", value("select subject from MSG where touserid='f10u2' and content=?", fiid));
		// The sent notice row of task 2's instance records all three channels as 1 and f10u2 as
		// its user.
		assertEquals("1 1 1 f10u2", value("select concat(sms, ' ', email, ' ', interface, ' ', users) from FI_NOTICE"
				+ " where tiid=? and send_time is not null", open(fiid, 2).get(0)));
	}

	@Test
	public void delayedAndRepeatingNoticesAreSentByTheScheduledJob() throws Exception {
		String fiid = start(login("f10u1"), F, "later-" + System.nanoTime(), "1");
		// f10u2 acts at task 2; after the split both task 4 and task 5 have an open instance.
		act(login("f10u2"), F, "f10go", open(fiid, 2).get(0));
		String task4 = open(fiid, 4).get(0);
		String task5 = open(fiid, 5).get(0);
		// Task 5's first scheduled time is kept so that its next job_time can be compared with it
		// once the job has run.
		String time = value("select job_time from FI_NOTICE where tiid=?", task5);
		// Task 4's notice is queued but unsent, with only email set, and no mail has reached f10u4
		// yet.
		assertEquals("0 1 0", value("select concat(sms, ' ', email, ' ', interface) from FI_NOTICE where tiid=? and"
				+ " send_time is null", task4));
		assertEquals(0, mailTo("f10u4@localhost").size());

		// Removes rows an earlier failed run may have left, so the inserts below do not clash on
		// the job id.
		exec("delete from JOB where jid='F10NOTICE'");
		exec("delete from JOB_TRIGGER where jid='F10NOTICE'");
		exec("insert into JOB (jid, classname) values ('F10NOTICE', ?)", FlowNoticeJob.class.getName());
		exec("insert into JOB_TRIGGER (jid, tid, valid, provider, expression) values ('F10NOTICE', 1, 1,"
				+ " 'com.ixrevo.schedule.trigger.SecondlyTriggerProvider', '1')");
		// started as init starts it (a test before may have destroyed the servlet and its scheduler)
		GlobalSettings.getSchedulerService().start();
		// Schedules the job in the 'app' domain from the rows just inserted; it runs on the
		// scheduler's threads, not on this one.
		SchedulerUtil.schedule(TestDB.db(), "app", "F10NOTICE");
		try {
			// Waits at most 100 × 100 ms, about 10 seconds, for task 4's delayed row to be gone;
			// the asserts after it tell whether that happened.
			for (int i = 0; i < 100 && value(DELAYED, task4) != null; i++) {
				Thread.sleep(100);
			}
		} finally {
			// The job leaves both the scheduler and the tables even when waiting fails, so it does
			// not go on firing into later tests.
			SchedulerUtil.delete("app", "F10NOTICE");
			exec("delete from JOB where jid='F10NOTICE'");
			exec("delete from JOB_TRIGGER where jid='F10NOTICE'");
		}
		assertNull(value(DELAYED, task4));
		assertEquals("f10u4", value("select users from FI_NOTICE where tiid=? and email=1 and send_time is not null", task4));
		// Exactly one mail and one SMS are expected, so the job sent the delayed notice once and
		// not on every firing.
		assertEquals(1, mailTo("f10u4@localhost").size());
		assertEquals(1, smsTo("13900001004").size());
		// The repeating notice moved on by exactly 60 minutes from the time read before the job
		// ran.
		assertEquals("60", value("select timestampdiff(minute, ?, job_time) from FI_NOTICE where tiid=?", time, task5));
	}

	/** FlowMessenger named in CONFIGX v62: leaves an internal message through MsgUtil. */
	public static class Messenger implements FlowMessenger {
		private static final long serialVersionUID = 1L;

		/**
		 * Sends one internal message from the flow's caller to the recipient, with
		 * 'flowName/taskName' as subject and the instance id as content. Any failure is rethrown
		 * unchecked, because send declares no exceptions.
		 */
		public void send(Map<String, String> flow, User recipient) {
			try {
				MsgUtil.send2Users(DBFactory.getDB(), flow.get("caller"), new String[] { recipient.getId() },
						flow.get("flowName") + "/" + flow.get("taskName"), flow.get("flowInstId"));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
