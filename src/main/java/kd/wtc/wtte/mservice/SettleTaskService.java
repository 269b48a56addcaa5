/*
 * Creates and starts a background attendance settlement task from an API request. genTask first
 * validates the request, then resolves the attendance files covered by the requested admin orgs
 * and/or file ids, and builds a wtte_settle document for the requested period. It saves that
 * document, turns it together with the resolved files into a WTCTaskForm, and launches it under
 * the WTTE_SETTLE task category. Every early failure returns status false with taskId 0, and
 * nothing is saved before those checks pass.
 */
package kd.wtc.wtte.mservice;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.sdk.wtc.wtte.business.settle.AttSettleTaskReq;
import kd.sdk.wtc.wtte.business.settle.AttSettleTaskResp;
import kd.wtc.wtbs.business.auth.WTCBizDataPermissionServiceImpl;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtbs.business.task.base.BootTaskRes;
import kd.wtc.wtbs.business.task.base.WTCDistributeTaskHelper;
import kd.wtc.wtbs.business.task.enums.TaskCategoryEnum;
import kd.wtc.wtbs.business.util.WTCDynamicObjectUtils;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCOrgUnitServiceHelper;
import kd.wtc.wtte.business.settle.SettleFormService;
import kd.wtc.wtte.common.constants.AttSettleKDString;
import kd.wtc.wtte.common.vo.settle.SettleTaskReqVo;
import kd.wtc.wtte.mservice.api.ISettleTaskService;

public class SettleTaskService implements ISettleTaskService {
    private static Log LOG = LogFactory.getLog(SettleTaskService.class);
    @Override
    public AttSettleTaskResp genTask(AttSettleTaskReq req) {
        // Validation comes first, so later lookups never see a blank settle type, a null or zero
        // period id, or a request with neither org ids nor file ids.
        String errMsg = checkSettleTaskReq(req);
        if (HRStringUtils.isNotEmpty(errMsg)) {
            return AttSettleTaskResp.with().status(false).errorMsg(errMsg).taskId(0L).build();
        }
        Set<Long> attFileIds = getAttFileIds(req);
        // Reached when the orgs and files in the request resolve to no attendance files; the
        // request fails before any document is built or saved.
        if (WTCCollections.isEmpty(attFileIds)) {
            return AttSettleTaskResp.with().status(false).errorMsg(AttSettleKDString.getAttFileNotObtainedTips()).taskId(0L).build();

        }
        DynamicObject settleDy = getSettleDy(req);
        // getSettleDy sets settleperiod only when the period entry loads, so an id of 0 here means
        // periodId matched no wtp_attperiodentry record; checking before saveOne keeps a
        // period-less document from being persisted.
        if(WTCDynamicObjectUtils.getBaseDataId(settleDy, "settleperiod") == 0L){
            return AttSettleTaskResp.with().status(false).errorMsg(AttSettleKDString.getAttPeriodEntryNotObtainedTips()).taskId(0L).build();
        }
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtte_settle");
        // The save happens even when the background launch below then fails, because no later step
        // here undoes it.
        helper.saveOne(settleDy);
        WTCTaskForm wtcTaskForm = getWtcTaskForm(attFileIds, settleDy);
        wtcTaskForm.setExtParams(req.getExtParams());
        BootTaskRes bootTaskRes = WTCDistributeTaskHelper.runTaskBackground(TaskCategoryEnum.WTTE_SETTLE.getCode(), wtcTaskForm);
        // The business error wins; the system error is used only when the business message is
        // empty, e.g. bizErrMsg "" and sysErrMsg "timeout" gives "timeout".
        String errorMsg = HRStringUtils.isEmpty(bootTaskRes.getBizErrMsg()) ? bootTaskRes.getSysErrMsg() : bootTaskRes.getBizErrMsg();
        // The task id is whatever the launcher returned, and it is passed back even when isSuccess
        // is false.
        return AttSettleTaskResp.with().taskId(bootTaskRes.getRequestTaskId())
                .status(bootTaskRes.isSuccess())
                .errorMsg(errorMsg).build();
    }

    /**
     * 分解得到人员附档
     */
    private Set<Long> getAttFileIds(AttSettleTaskReq req) {
        // The wtte_settlestorage object is never saved here; it only carries the org and person
        // filters into getSettleFileVid.
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtte_settlestorage");
        DynamicObject currentDy = serviceHelper.generateEmptyDynamicObject();
        Set<Long> affiliateAdminOrgIds = req.getAffiliateAdminOrgIds();
        if(WTCCollections.isNotEmpty(affiliateAdminOrgIds)){
            MainEntityType dataEntityType = MetadataServiceHelper
                    .getDataEntityType("haos_adminorghr");
            // byorg is set together with one orgentry row per org id, each holding a stub
            // admin-org object that carries only its id.
            currentDy.set("byorg", true);
            DynamicObjectCollection entryDys = currentDy.getDynamicObjectCollection("orgentry");
            for (Long affiliateAdminOrgId :affiliateAdminOrgIds) {
                DynamicObject entryDy = entryDys.addNew();
                entryDy.set("orgtype", "haos_adminorghr");
                DynamicObject adminOrgDy = new DynamicObject(dataEntityType);
                adminOrgDy.set("id", affiliateAdminOrgId);
                entryDy.set("orgclass", adminOrgDy);
            }
        }
        Set<Long> attFileIds = req.getAttFileIds();
        if(WTCCollections.isNotEmpty(attFileIds)){
            // Only id and boid are queried; ids with no matching file add no row, so personentry
            // can have fewer rows than were requested.
            currentDy.set("byperson", true);
            List<DynamicObject> attFileDys = AttFileQueryServiceImpl.getInstance().queryAttFileByIds("id, boid", new ArrayList<>(attFileIds));
            DynamicObjectCollection entryDys = currentDy.getDynamicObjectCollection("personentry");
            for (DynamicObject attFileDy : attFileDys) {
                DynamicObject entryDy = entryDys.addNew();
                entryDy.set("attfilebase", attFileDy);
            }
        }
        // When both org ids and file ids are given, both flags are set, and getSettleFileVid
        // decides how the two filters combine.
        return SettleFormService.getInstance().getSettleFileVid(currentDy, null);
    }

    /**
     * 请求参数检查
     */
    private String checkSettleTaskReq(AttSettleTaskReq req) {
        // Returns the message of the first rule that fails; null means the request is valid, which
        // genTask detects with isNotEmpty.
        if(HRStringUtils.isEmpty(req.getSettleType())){
            return AttSettleKDString.getSettleTypeIsNotAllowedToBeEmptyTips();
        }
        // The null test must come first, because comparing a null Long with 0L would unbox it and
        // throw.
        if(req.getPeriodId()== null || req.getPeriodId()==0L){
            return AttSettleKDString.getPeriodIdNotAllowedToBeEmptyTips();
        }
        // One of the two sets is enough; the request is rejected only when both are empty.
        if(WTCCollections.isEmpty(req.getAffiliateAdminOrgIds()) && WTCCollections.isEmpty(req.getAttFileIds())){
            return AttSettleKDString.getAttFileAndAdminOrgIsNotAllowedToBeEmptyTips();
        }
        return null;
    }

    /**
     * 构造归集单
     */
    private DynamicObject getSettleDy(AttSettleTaskReq req) {
        DynamicObject settleDy = new DynamicObject(MetadataServiceHelper.getDataEntityType("wtte_settle"));

        settleDy.set("number", SettleFormService.getInstance().getCodeRuleNumber());
        // Each call gets a new global long id, so repeated requests never share a task value.
        settleDy.set("task", DB.genGlobalLongId());
        settleDy.set("settletype", req.getSettleType());
        // 指定当前用户拥有权限的组织，没有则取HR默认根组织
        long attOrgId = WTCBizDataPermissionServiceImpl.getInstance().getUserHasPerOrgId("wtte_settle",
                "wtte");
        // 0 means the user has permission on no org for wtte_settle, so the HR default root org is
        // used instead.
        if (0L == attOrgId) {
            attOrgId = WTCOrgUnitServiceHelper.getHRDefaultRootOrgId();
        }
        settleDy.set("org", attOrgId);
        if (LOG.isInfoEnabled()) {
            LOG.info("kd.wtc.wtte.mservice.SettleTaskService.getSettleDy : ", WTCDynamicObjectUtils.getBaseDataId(settleDy, "org"));
        }
        HRBaseServiceHelper periodEntryHelper = new HRBaseServiceHelper("wtp_attperiodentry");
        // Documents created through this service always get settlemode "2".
        settleDy.set("settlemode", "2");
        DynamicObject periodEntry = periodEntryHelper.loadSingle(req.getPeriodId());
        // When the period entry is missing, settleperiod stays unset and genTask rejects the
        // request.
        if(periodEntry!=null){
            settleDy.set("settleperiod", periodEntry);
        }
        return settleDy;
    }

    /**
     * Converts in two steps: the settle document plus file ids become a SettleTaskReqVo, and that
     * becomes the task form, with the null and boolean arguments passed as fixed values.
     */
    private WTCTaskForm getWtcTaskForm(Set<Long> attFileIds, DynamicObject settleDy) {
        SettleTaskReqVo settleTaskReqVo = SettleFormService.getInstance().getSettleTaskReqVoBySettleDy(attFileIds, settleDy, null, null);
        return SettleFormService.getInstance()
                .genSettleWTCTaskForm(settleTaskReqVo, null, null, true, true, null);
    }


}
