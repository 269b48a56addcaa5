/*
 * Stand-in for the host platform's scheduled upgrade task: the scheduler calls execute, which runs
 * process and, when it succeeds, switches the task's schedule off.
 */
package kd.wtc.wtbs.business.task.upgrade;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public abstract class AbstractWtcTaskUpgrade {
    protected abstract String getJobId();

    protected abstract String getScheduleId();

    protected abstract boolean process();

    public boolean execute() {
        boolean success = process();
        DynamicObject schedule = success ? new HRBaseServiceHelper("sch_schedule").loadSingle(getScheduleId()) : null;
        if (schedule != null) {
            schedule.set("enable", false);
        }
        return success;
    }
}
