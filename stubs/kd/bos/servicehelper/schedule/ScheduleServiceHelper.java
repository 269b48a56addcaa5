/*
 * Stand-in for the host platform's scheduler service: switches sch_schedule rows on.
 */
package kd.bos.servicehelper.schedule;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ScheduleServiceHelper {
    public static void enableSchedule(List<String> scheduleIds) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("sch_schedule");
        for (String scheduleId : scheduleIds) {
            DynamicObject schedule = helper.loadSingle(scheduleId);
            if (schedule == null) {
                throw new IllegalStateException("no schedule " + scheduleId);
            }
            schedule.set("enable", true);
        }
    }
}
