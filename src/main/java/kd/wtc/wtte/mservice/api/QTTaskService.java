/*
 * Service interface for exception-calculation tasks.
 */
package kd.wtc.wtte.mservice.api;

import kd.sdk.wtc.wtte.business.qttask.QTDcTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;

public interface QTTaskService {
    /**
     * Returns the task id directly, not a result object.
     */
    long genTask(QTTaskReq req);

    /**
     * Launches a wtte_qt task even when given a QTDcTaskStartReq.
     */
    QTTaskStartRes startTask(QTTaskStartReq req);

    /**
     * Launches wtte_dc for the same kind of request.
     */
    QTTaskStartRes startDcTask(QTDcTaskStartReq req);
}
