/*
 * Settle document logic: the attendance files a settle storage covers, the document number, and
 * the task form built from a saved settle document.
 */
package kd.wtc.wtte.business.settle;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtbs.business.util.WTCDynamicObjectUtils;
import kd.wtc.wtte.common.vo.settle.SettleTaskReqVo;

public class SettleFormService {
    private static final SettleFormService INSTANCE = new SettleFormService();

    public static SettleFormService getInstance() {
        return INSTANCE;
    }

    /**
     * The version ids of the attendance files in scope: byorg takes the files of the orgentry admin
     * orgs, byperson the personentry files, both flags their union; fileFilter, when given, narrows them.
     */
    public Set<Long> getSettleFileVid(DynamicObject storage, QFilter fileFilter) {
        Set<Long> fileIds = new HashSet<>(16);
        if (storage.getBoolean("byorg")) {
            fileIds.addAll(queryFileIds(new QFilter("affiliateadminorg", "in",
                    entryIds(storage, "orgentry", "orgclass.id")), fileFilter));
        }
        if (storage.getBoolean("byperson")) {
            fileIds.addAll(queryFileIds(new QFilter("id", "in",
                    entryIds(storage, "personentry", "attfilebase.id")), fileFilter));
        }
        return fileIds;
    }

    private Set<Long> entryIds(DynamicObject storage, String entryName, String idPath) {
        return storage.getDynamicObjectCollection(entryName).stream().map(entry -> entry.getLong(idPath))
                .collect(Collectors.toSet());
    }

    private Set<Long> queryFileIds(QFilter scope, QFilter fileFilter) {
        QFilter[] filters = fileFilter == null ? scope.toArray() : new QFilter[] {scope, fileFilter};
        return Arrays.stream(new HRBaseServiceHelper("wtp_attfilebase").query("id", filters))
                .map(file -> file.getLong("id")).collect(Collectors.toSet());
    }

    public String getCodeRuleNumber() {
        return "SETTLE-" + DB.genGlobalLongId();
    }

    /**
     * The task request of a saved settle document; null dates take the settle period's own dates.
     */
    public SettleTaskReqVo getSettleTaskReqVoBySettleDy(Set<Long> attFileIds, DynamicObject settleDy, Date startDate,
            Date endDate) {
        DynamicObject period = settleDy.getDynamicObject("settleperiod");
        SettleTaskReqVo vo = new SettleTaskReqVo();
        vo.setId(settleDy.getLong("id"));
        vo.setNumber(settleDy.getString("number"));
        vo.setSettleType(settleDy.getString("settletype"));
        vo.setOrgId(WTCDynamicObjectUtils.getBaseDataId(settleDy, "org"));
        vo.setPeriodEntryId(period.getLong("id"));
        vo.setStartDate(startDate == null ? period.getDate("begindate") : startDate);
        vo.setEndDate(endDate == null ? period.getDate("enddate") : endDate);
        vo.setTask(settleDy.getLong("task"));
        vo.setAttFileIds(attFileIds);
        return vo;
    }

    /**
     * A task form carrying the request and the other arguments; null ones are left out.
     */
    public WTCTaskForm genSettleWTCTaskForm(SettleTaskReqVo vo, String pageId, String parentPageId, boolean isApi,
            boolean isBackground, Map<String, Object> customParams) {
        WTCTaskForm form = new WTCTaskForm();
        Map<String, Object> params = form.getParams();
        params.put("settleTaskReqVo", vo);
        params.put("pageId", pageId);
        params.put("parentPageId", parentPageId);
        params.put("isApi", isApi);
        params.put("isBackground", isBackground);
        params.put("customParams", customParams);
        params.values().removeIf(value -> value == null);
        return form;
    }
}
