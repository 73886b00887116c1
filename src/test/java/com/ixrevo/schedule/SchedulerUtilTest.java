/*
 * Inserts JOB row s11, whose job class is Ran and whose v3 holds its job data, and eight
 * JOB_TRIGGER rows: one per trigger provider plus one with valid 0. It then starts the dispatcher
 * servlet, which schedules them. Ran records runs in static maps that the test polls, and the test
 * checks start and next fire times, deletes and reschedules the job, and destroys the servlet.
 * clear removes the rows before the test and again in finally, so a failed run leaves nothing
 * behind.
 */
package com.ixrevo.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.framework.dispatcher.DispatcherServlet;
import com.ixrevo.jdbc.DB;
import com.ixrevo.jdbc.Type;
import com.ixrevo.test.TestDB;
import com.ixrevo.test.TestWeb;
import com.ixrevo.util.DateUtil;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;

/**
 * A JOB row and its JOB_TRIGGER rows, scheduled at init, run on the Quartz scheduler until the
 * servlet is destroyed.
 */
public class SchedulerUtilTest {

	/** The job of the JOB row: records each run under group/trigger with its job data. */
	public static class Ran implements Job {
		/**
		 * Quartz makes a new Job instance for each run on its worker threads, so results go to
		 * static concurrent maps; RUNS maps group/trigger to the note value of the merged job
		 * data.
		 */
		static final Map<String, String> RUNS = new ConcurrentHashMap<String, String>();
		/** Runs by trigger and fire time. */
		static final Map<String, AtomicInteger> FIRES = new ConcurrentHashMap<String, AtomicInteger>();

		public void execute(JobExecutionContext context) {
			// The key joins the trigger name and the scheduled fire time in milliseconds, so a
			// second run for the same fire would raise its count above 1.
			FIRES.computeIfAbsent(context.getTrigger().getName() + "@" + context.getScheduledFireTime().getTime(),
					k -> new AtomicInteger()).incrementAndGet();
			RUNS.put(context.getTrigger().getGroup() + "/" + context.getTrigger().getName(),
					context.getMergedJobDataMap().getString("note"));
		}
	}

	@Test
	public void jobRunsOnEachTriggerKindUntilDestroy() throws Exception {
		DB db = TestDB.db();
		clear(db);
		DispatcherServlet servlet = new DispatcherServlet();
		try {
			// v3 'note=ran:x=1' is expected to give a job data entry note with the value ran.
			db.execute("insert into JOB (jid, classname, v3) values ('s11', ?, 'note=ran:x=1')", Ran.class.getName(),
					Type.VARCHAR);
			// These are pairs of kind and expression. The loop below gives them tids 1 to 7 in
			// order, so Hourly is tid 4, Daily 5, Weekly 6 and Monthly 7.
			String[] kinds = { "Secondly", "1", "Cron", "* * * * * ?", "Minutely", "5", "Hourly", "2", "Daily", "8, 30",
					"Weekly", "2,9,0", "Monthly", "15,9,0" };
			for (int i = 0; i < kinds.length; i += 2) {
				trigger(db, i / 2 + 1, 1, kinds[i], kinds[i + 1]);
			}
			trigger(db, 8, 0, "Secondly", "1");
			// A start in the far future keeps the Hourly trigger from starting now.
			db.execute("update JOB_TRIGGER set start_time=? where jid='s11' and tid=4", "2099-01-02 03:04:05",
					Type.VARCHAR);
			servlet.init(TestWeb.config(TestWeb.ROOT));
			Scheduler scheduler = GlobalSettings.getSchedulerService().getScheduler();

			// simple triggers start now, unless the row sets start_time; the cron trigger fires every second
			for (int t = 1; t <= 3; t++) {
				assertEquals("ran", await("app/s11-" + t));
			}
			// the JOB row is app's alone: adm and dev schedule nothing, and each fire runs the job once
			assertNull(scheduler.getJobDetail("s11", "adm"));
			assertNull(scheduler.getJobDetail("s11", "dev"));
			// Waiting a further 1.2 seconds lets the every-second triggers fire again before each
			// fire is checked to have run once.
			Thread.sleep(1200);
			for (AtomicInteger runs : Ran.FIRES.values()) {
				assertEquals(1, runs.get());
			}
			assertEquals(DateUtil.parseDate("2099-01-02 03:04:05"), scheduler.getTrigger("s11-4", "app").getStartTime());
			// Daily "8, 30" fires next at 08:30; -1 skips the day checks.
			assertNext(scheduler, 5, -1, -1, 8, 30);
			// Weekly "2,9,0" fires next at 09:00 on day 2 of the week, which is Calendar.MONDAY.
			assertNext(scheduler, 6, -1, Calendar.MONDAY, 9, 0);
			// Monthly "15,9,0" fires next on the 15th at 09:00.
			assertNext(scheduler, 7, 15, -1, 9, 0);
			assertNull("valid=0 is not loaded", scheduler.getTrigger("s11-8", "app"));

			SchedulerUtil.delete("app", "s11");
			assertNull(scheduler.getJobDetail("s11", "app"));
			assertEquals(0, scheduler.getTriggersOfJob("s11", "app").length);
			// Clearing RUNS makes the await below wait for a run of the rescheduled job instead of
			// finding an old entry.
			Ran.RUNS.clear();
			SchedulerUtil.schedule(db, "app", "s11");
			assertEquals("ran", await("app/s11-1"));

			servlet.destroy();
			assertTrue(scheduler.isShutdown());
		} finally {
			clear(db);
		}
	}

	private static void assertNext(Scheduler scheduler, int tid, int day, int weekday, int hour, int minute)
			throws Exception {
		Calendar next = Calendar.getInstance();
		next.setTime(scheduler.getTrigger("s11-" + tid, "app").getNextFireTime());
		assertEquals(hour, next.get(Calendar.HOUR_OF_DAY));
		assertEquals(minute, next.get(Calendar.MINUTE));
		if (day > 0) {
			assertEquals(day, next.get(Calendar.DAY_OF_MONTH));
		}
		if (weekday > 0) {
			assertEquals(weekday, next.get(Calendar.DAY_OF_WEEK));
		}
	}

	private static String await(String key) throws InterruptedException {
		// Polls up to 100 times at 100 ms intervals, about ten seconds, before failing.
		for (int i = 0; i < 100 && !Ran.RUNS.containsKey(key); i++) {
			Thread.sleep(100);
		}
		assertNotNull(key + " did not run", Ran.RUNS.get(key));
		return Ran.RUNS.get(key);
	}

	private static void trigger(DB db, int tid, int valid, String kind, String expression) throws Exception {
		// The provider class name is built from the kind, so Daily gives
		// com.ixrevo.schedule.trigger.DailyTriggerProvider.
		db.execute("insert into JOB_TRIGGER (jid, tid, valid, provider, expression) values ('s11', ?, ?, ?, ?)",
				new String[] { String.valueOf(tid), String.valueOf(valid),
						"com.ixrevo.schedule.trigger." + kind + "TriggerProvider", expression },
				new int[] { Type.INTEGER, Type.INTEGER, Type.VARCHAR, Type.VARCHAR });
	}

	private static void clear(DB db) throws Exception {
		// Triggers are removed before their job row.
		db.execute("delete from JOB_TRIGGER where jid='s11'");
		db.execute("delete from JOB where jid='s11'");
	}
}
