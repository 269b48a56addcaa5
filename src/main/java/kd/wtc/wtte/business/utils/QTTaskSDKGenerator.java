/*
 * Generates and starts an exception-calculation task from an SDK request.
 */
package kd.wtc.wtte.business.utils;

import kd.sdk.wtc.wtte.business.qttask.QTTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;
import kd.wtc.wtbs.business.task.base.BootTaskRes;
import kd.wtc.wtbs.business.task.enums.TaskCategoryEnum;

public class QTTaskSDKGenerator {
    /**
     * The exception-calculation entry; QTDCTaskSDKGenerator calls start with WTTE_DC, so both task
     * kinds share the mapping below.
     */
    public static QTTaskStartRes genAndStartTask(QTTaskStartReq req) {
        return start(TaskCategoryEnum.WTTE_QT, req);
    }

    /**
     * Package-private so that the DC generator in the same package can pass its own category; a
     * QTDcTaskStartReq fits because it extends QTTaskStartReq.
     */
    static QTTaskStartRes start(TaskCategoryEnum category, QTTaskStartReq req) {
        // No extra params map is merged; the request's extParams go to the form's separate
        // extParams slot.
        BootTaskRes bootTaskRes = QTTaskGenerator.launch(category, req.getStartDate(), req.getEndDate(),
                req.getQtTypeIds(), req.getAttFileBoIds(), null, req.getExtParams());
        QTTaskStartRes res = new QTTaskStartRes();
        res.setSuccess(bootTaskRes.isSuccess());
        // Copied from the launch result even when isSuccess is false.
        res.setTaskId(bootTaskRes.getRequestTaskId());
        res.setErrorMsg(QTTaskGenerator.errorMsg(bootTaskRes));
        return res;
    }
}
