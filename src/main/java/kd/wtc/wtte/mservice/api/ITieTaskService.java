/*
 * Service interface for tie tasks.
 */
package kd.wtc.wtte.mservice.api;

import java.util.Map;

import kd.sdk.wtc.wtte.business.tietask.TieTaskReq;
import kd.sdk.wtc.wtte.business.tietask.TieTaskResp;

public interface ITieTaskService {
    TieTaskResp genTask(TieTaskReq req);

    /**
     * The map form of genTask: the request carries attFileBoIds as a list, and the answer carries
     * success and taskId.
     */
    Map genTaskByMap(Map reqMap);
}
