/*
 * Checks that a Quartz trigger, the task scheduler and the HTTP job call each run a Glue service.
 * The services write rows to SAMPLE_MSG, and jobs fired through the scheduler do not finish within
 * the call. Their results are therefore read by polling with messageOf.
 */
package com.bravatro.glueframework.scheduling;

import static com.bravatro.glueframework.GlueTestSupport.jdbc;
import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.glueframework.GlueException;
import com.bravatro.glueframework.GlueTestServer;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.scheduling.store.GlueScheduledTaskLogger;
import com.bravatro.glueframework.scheduling.task.GlueTaskScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;

class GlueSchedulingTest {

    @RegisterExtension
    static final GlueTestServer server = new GlueTestServer();

    /** Waits up to 10 seconds for the row that the job's service writes. */
    private static String messageOf(String seq) throws InterruptedException {
        // It tries 100 times with 100 ms sleeps and returns null when no row appears, which fails
        // the equality check.
        for (int i = 0; i < 100; i++) {
            List<String> rows = jdbc().queryForList("SELECT MESSAGE FROM SAMPLE_MSG WHERE SEQ = ?", String.class, seq);
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    void firedTriggerRunsTheServiceOfTheJob() throws Exception {
        Scheduler scheduler = GlueStaticContext.getBeanFactory().getBeanObject("scheduler", Scheduler.class);
        // The trigger only starts now and has no repeat, so sampleJob fires once.
        scheduler.scheduleJob(TriggerBuilder.newTrigger().forJob("sampleJob").startNow().build());
        assertEquals("scheduled", messageOf("job"));
    }

    @Test
    void taskSchedulerRunsTheServiceAndLogsTheRun() throws Exception {
        List<String> logged = new ArrayList<>();
        GlueTaskScheduler task = GlueStaticContext.getBeanFactory().getBeanObject("sampleTask", GlueTaskScheduler.class);
        // startTask hands back 1 as the run id. The scheduler must pass that id to endTask, or to
        // the overload that takes the Throwable when the service fails.
        GlueScheduledTaskLogger taskLogger = new GlueScheduledTaskLogger() {
            public Object startTask(Object name) {
                logged.add("start " + name);
                return 1;
            }

            public void endTask(Object id) {
                logged.add("end " + id);
            }

            public void endTask(Object id, Throwable t) {
                logged.add("failed " + id);
            }
        };
        task.setLogger(taskLogger);
        task.doGlueService();
        // The start entry shows that the name given to the logger is the service name.
        assertEquals(List.of("start SAMPLE01-service", "end 1"), logged);

        GlueTaskScheduler failing = new GlueTaskScheduler();
        failing.setServiceName("flow-nosqlkey-service");
        failing.setLogger(taskLogger);
        // flow-nosqlkey-service fails, so the GlueException reaches the caller, and the failure
        // overload is logged with the same id, 1.
        assertThrows(GlueException.class, failing::doGlueService);
        assertEquals(List.of("start SAMPLE01-service", "end 1", "start flow-nosqlkey-service", "failed 1"), logged);
    }

    @Test
    void jobCallTriggersTheJobOverHttpWithItsParameters() throws Exception {
        // SERVER takes the host and port without the scheme.
        String address = server.url("").replace("http://", "");
        // SEQ and MSG reach the job as its parameters, so the remote run writes "from GlueJobCall"
        // under SEQ remote.
        assertEquals("success", run("job-call-service", "REQ", "r1", "JOB", "sampleJob", "SERVER", address,
                "SEQ", "remote", "MSG", "from GlueJobCall").get("called"));
        assertEquals("from GlueJobCall", messageOf("remote"));

        // An unknown job name yields "failure" rather than an exception.
        assertEquals("failure", run("job-call-service", "REQ", "r2", "JOB", "noSuchJob", "SERVER", address).get("called"));
    }
}
