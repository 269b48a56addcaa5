/*
 * Service interface for attendance settlement tasks.
 */
package kd.wtc.wtte.mservice.api;

import kd.sdk.wtc.wtte.business.settle.AttSettleTaskReq;
import kd.sdk.wtc.wtte.business.settle.AttSettleTaskResp;

public interface ISettleTaskService {
    AttSettleTaskResp genTask(AttSettleTaskReq req);
}
