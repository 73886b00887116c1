/*
 * Loads job rows from JOB, and their valid rows from JOB_TRIGGER, into the scheduler from
 * GlobalSettings, using the domain as the Quartz group of both jobs and triggers. start reloads
 * every job row. schedule builds a JobDetail and one Trigger per trigger row, each made by the
 * TriggerProvider class that the row names. delete and reschedule swap single jobs at runtime.
 */
package com.ixrevo.schedule;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.framework.config.GlobalSettings;
import com.ixrevo.jdbc.DB;
import com.ixrevo.schedule.trigger.TriggerProvider;
import com.ixrevo.util.Checker;
import com.ixrevo.util.ClassUtil;
import com.ixrevo.util.DateUtil;
import com.ixrevo.util.StringUtil;

import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchedulerUtil {
    private static final Logger log = LoggerFactory.getLogger(SchedulerUtil.class);

    private static final String ALL = "select * from JOB";

    private static final String JOB = "select * from JOB where jid=?";

    private static final String TRIGGERS = "select * from JOB_TRIGGER where jid=? and valid=1";

    private static final int TYPE = 2;

    /**
     * 加载domain的job到内存
     */
    public static void start(DB db, String domain) {
        try {
            MapList list = db.query(ALL);
            for (int i = 0; i < list.size(); i++) {
                String jobId = list.getRow(i).get("jid");
                // Removing first stops an already registered job with the same name and group from
                // making scheduleJob fail, so start can be rerun for a domain.
                delete(domain, jobId);
                schedule(db, domain, jobId);
            }
        } catch (Exception e) {
            // The first failure ends the loop, leaving later jobs unscheduled.
            throw new RuntimeException("schedule domain error: " + domain, e);
        }
    }

    public static void schedule(DB db, String domain, String jobId) throws Exception {
        Scheduler scheduler = GlobalSettings.getSchedulerService().getScheduler();
        MapList job = db.query(JOB, jobId, TYPE);// jid list
        MapList triggers = db.query(TRIGGERS, jobId, TYPE);// tid list
        JobDetail jobDetail = getJobDetail(domain, job.getRow(0));
        for (int i = 0; i < triggers.size(); i++) {
            Trigger trigger = getTrigger(domain, triggers.getRow(i));
            // The first trigger stores the JobDetail along with itself. Later triggers need the
            // job already stored and reach it through the job name and group set in getTrigger.
            // With no valid trigger rows, the job is never added.
            if (i == 0) {
                scheduler.scheduleJob(jobDetail, trigger);
            } else {
                scheduler.scheduleJob(trigger);
            }
        }
        log.info("schedule job: " + domain + "/" + jobId);
    }

    public static void reschedule(DB db, String domain, String newJobId, String oldJobId)
            throws Exception {
        // Removing before adding means that passing the same id for both simply reloads that job
        // from the database.
        delete(domain, oldJobId);
        schedule(db, domain, newJobId);
    }

    public static void delete(String domain, String jobId) throws Exception {
        Scheduler scheduler = GlobalSettings.getSchedulerService().getScheduler();
        // Empty ids and jobs that are not registered are ignored; Quartz's deleteJob also removes
        // the job's triggers.
        if (!Checker.isEmpty(jobId)) {
            JobDetail oldJobDetail = scheduler.getJobDetail(jobId, domain);
            if (oldJobDetail != null) {
                scheduler.deleteJob(jobId, domain);
                log.info("delete job: " + domain + "/" + jobId);
            }
        }
    }

    private static JobDetail getJobDetail(String domain, Row row) throws Exception {
        String jobId = row.get("jid");
        Class job = ClassUtil.loadClass(row.get("classname"));
        JobDetail jobDetail = new JobDetail(jobId, domain, job);
        jobDetail.setDescription(row.get("description"));
        // Each flag is true only for the exact string "1"; null or any other value gives false.
        jobDetail.setRequestsRecovery("1".equals(row.get("requests_recovery")));
        jobDetail.setVolatility("1".equals(row.get("is_volatile")));
        jobDetail.setDurability("1".equals(row.get("is_durable")));
        // v3 is split on ":" and "=" into entries; element 0 of each becomes a JobDataMap key and
        // element 1 its value, readable by the job when it runs.
        String[][] params = StringUtil.split(row.get("v3"), ":", "=");
        if (!Checker.isEmpty(params)) {
            JobDataMap map = jobDetail.getJobDataMap();
            for (int i = 0; i < params.length; i++) {
                map.put(params[i][0], params[i][1]);
            }
        }
        return jobDetail;
    }

    private static Trigger getTrigger(String domain, Row row) throws Exception {
        TriggerProvider provider = (TriggerProvider) ClassUtil.loadClass(row.get("provider"))
                .newInstance();
        Trigger trigger = provider.getTrigger(row);
        String job_id = row.get("jid");
        String trigger_id = row.get("tid");
        // jid "7" with tid "3" gives the trigger name "7-3" and priority 3, so tid must parse as
        // an int or scheduling throws NumberFormatException.
        trigger.setName(job_id + "-" + trigger_id);
        trigger.setPriority(Integer.parseInt(trigger_id));
        trigger.setGroup(domain);
        trigger.setJobName(row.get("jid"));// 指定job
        trigger.setJobGroup(domain);
        trigger.setDescription(row.get("description"));
        String startTime = row.get("start_time");
        // Row start and end times, when present, replace whatever the provider set.
        if (!Checker.isEmpty(startTime))
            trigger.setStartTime(DateUtil.parseDate(startTime));
        String endTime = row.get("end_time");
        if (!Checker.isEmpty(endTime))
            trigger.setEndTime(DateUtil.parseDate(endTime));
        trigger.setVolatility("1".equals(row.get("is_volatile")));
        return trigger;
    }

}
