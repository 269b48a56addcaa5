/*
 * Generates and starts a tie task.
 */
package kd.wtc.wtte.business.tietask;

import kd.sdk.wtc.wtte.business.tietask.TieTaskReq;
import kd.sdk.wtc.wtte.business.tietask.TieTaskResp;
import kd.wtc.wtbs.business.task.base.BootTaskRes;
import kd.wtc.wtbs.business.task.enums.TaskCategoryEnum;
import kd.wtc.wtte.business.utils.QTTaskGenerator;

public class TieTaskGenerator {
    public TieTaskResp execute(TieTaskReq req) {
        // Launches a WTTE_TIE task. Null is passed for qtTypeIds and for the merged params, so the
        // form gets only the four fixed params plus extParams.
        BootTaskRes bootTaskRes = QTTaskGenerator.launch(TaskCategoryEnum.WTTE_TIE, req.getStartDate(),
                req.getEndDate(), null, req.getAttFileBoIds(), null, req.getExtParams());
        TieTaskResp resp = new TieTaskResp();
        resp.setSuccess(bootTaskRes.isSuccess());
        // The request task id is copied whether or not the start succeeded.
        resp.setTaskId(bootTaskRes.getRequestTaskId());
        // Uses the same error choice as the exception-calculation start, so both kinds of answer
        // report errors the same way.
        resp.setErrorMsg(QTTaskGenerator.errorMsg(bootTaskRes));
        return resp;
    }
}
