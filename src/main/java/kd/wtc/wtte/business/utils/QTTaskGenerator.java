/*
 * Builds and launches the background task forms of this module: exception calculation, DC
 * calculation and tie tasks all start here.
 */
package kd.wtc.wtte.business.utils;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtbs.business.task.base.BootTaskRes;
import kd.wtc.wtbs.business.task.base.WTCDistributeTaskHelper;
import kd.wtc.wtbs.business.task.enums.TaskCategoryEnum;

public class QTTaskGenerator {
    /**
     * Launches an exception-calculation task whose params hold the dates, the ids and every entry of
     * params; returns the launcher's request task id.
     */
    public static long startTaskWithParam(Date startDate, Date endDate, Set<Long> qtTypeIds, Set<Long> attFileBoIds,
            Map<String, Object> params) {
        return launch(TaskCategoryEnum.WTTE_QT, startDate, endDate, qtTypeIds, attFileBoIds, params, null)
                .getRequestTaskId();
    }

    public static BootTaskRes launch(TaskCategoryEnum category, Date startDate, Date endDate, Set<Long> qtTypeIds,
            Set<Long> attFileBoIds, Map<String, Object> params, Map<String, Object> extParams) {
        WTCTaskForm form = new WTCTaskForm();
        form.getParams().put("startDate", startDate);
        form.getParams().put("endDate", endDate);
        form.getParams().put("qtTypeIds", qtTypeIds);
        form.getParams().put("attFileBoIds", attFileBoIds);
        if (params != null) {
            form.getParams().putAll(params);
        }
        form.setExtParams(extParams);
        return WTCDistributeTaskHelper.runTaskBackground(category.getCode(), form);
    }

    /**
     * The business error, or the system error when there is none.
     */
    public static String errorMsg(BootTaskRes res) {
        return HRStringUtils.isEmpty(res.getBizErrMsg()) ? res.getSysErrMsg() : res.getBizErrMsg();
    }
}
