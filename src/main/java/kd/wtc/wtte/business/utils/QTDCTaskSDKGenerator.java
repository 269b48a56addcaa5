/*
 * Generates and starts a DC calculation task from an SDK request.
 */
package kd.wtc.wtte.business.utils;

import kd.sdk.wtc.wtte.business.qttask.QTDcTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;
import kd.wtc.wtbs.business.task.enums.TaskCategoryEnum;

public class QTDCTaskSDKGenerator {
    public static QTTaskStartRes genAndStartTask(QTDcTaskStartReq req) {
        return QTTaskSDKGenerator.start(TaskCategoryEnum.WTTE_DC, req);
    }
}
