/*
 * Stand-in for the host platform's distributed task launcher: records the task as a wtc_task row
 * instead of running it on other machines.
 */
package kd.wtc.wtbs.business.task.base;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;

public class WTCDistributeTaskHelper {
    public static BootTaskRes runTaskBackground(String category, WTCTaskForm form) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtc_task");
        DynamicObject task = helper.generateEmptyDynamicObject();
        task.set("category", category);
        task.set("params", form.getParams());
        task.set("extParams", form.getExtParams());
        helper.saveOne(task);
        return new BootTaskRes(true, task.getLong("id"), null, null);
    }
}
