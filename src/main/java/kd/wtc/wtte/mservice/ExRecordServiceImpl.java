/*
 * Answers queries about a person's attendance exception records in the wtte_exrecord entity, and
 * deletes those records when attendance files are removed. Every read method combines the shared
 * qFilterOfItem condition (attitemid not null) with attitemvalue > 0 and a person, file or date
 * condition. It runs them through the single static serviceHelper and then keeps only rows whose
 * exattributeid is in the caller's id set, via filterByExAttribute. The date queries collapse
 * matches into distinct yyyy-MM-dd strings. The per-day queries instead build one map per record,
 * adding shift work times from getShiftCard and processing operations from getExProcessStr.
 */
package kd.wtc.wtte.mservice;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DataEntityBase;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.wtc.wtbs.business.shift.ShiftService;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.model.evaluation.Shift;
import kd.wtc.wtbs.common.model.evaluation.ShiftDetail;
import kd.wtc.wtbs.common.util.Tuple;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtte.business.ex.ExRecordService;
import kd.wtc.wtte.common.constants.ExRecordConstants;
import kd.wtc.wtte.mservice.api.IExRecordService;

/**
 * @Description: 外部服务接口
 *
 */
public class ExRecordServiceImpl implements IExRecordService {

    private static final Log LOG = LogFactory.getLog(ExRecordServiceImpl.class);

    /**
     * 产生异常的条件
     */
    private QFilter qFilterOfItem = new QFilter("attitemid", "is not null", null);
    /**
     * 业务班次分段出勤类型
     */
    private String SHIFT_OF_WORK = "W";
    /**
     * Together with SHIFT_OF_WORK, these are the only out-work types whose start and end times
     * getShiftCard reports.
     */
    private String SHIFT_OF_WORK_CENTER = "S";

    /**
     * 查询考勤记录的默认字段
     */
    private static List<String> columns = Lists.newArrayList();

    /**
     * 默认服务帮组类，保证实例只会创建一次
     */
    private static HRBaseServiceHelper serviceHelper;

    static {
        // Read by both per-day queries, which join this list with commas to form the select
        // clause; shiftid feeds getShiftCard and exprocessid feeds getExProcessStr.
        columns.add("recorddate");
        columns.add("punchcardpoint");
        columns.add("exattributeid");
        columns.add("exprocessid");
        columns.add("shiftid");
        columns.add("attitemid");
        columns.add("exattributeid");
        // Built once when the class loads, then shared by every instance and every call that reads
        // wtte_exrecord.
        serviceHelper = new HRBaseServiceHelper("wtte_exrecord");
    }

    /**
     * <p>
     * 根据个人某月的，查询某个异常类型下的异常数据
     *
     * <p>
     * 入参员工id,需要查询的数据月份,异常类型类型集合
     * 出参：该月当的异常考勤日期结果
     *
     * @param personId 人员id
     * @param yearMonth 需要查询的年月 yyyy-MM
     * @param ids 异常类型id
     * @return 当月存在异常的日期列表("yyyy-MM-dd")
     */
    @Override
    public List<String> getExDateByPersonMonth(Long personId, String yearMonth, Set<Long> ids) {
        LOG.info("getExDateByPersonMonth param :{} - {} - {}", personId,
                yearMonth, ids);

        QFilter qFilterOfPerson = new QFilter("personid", "=", personId);
        Date dateYearMonth = WTCDateUtils.str2Date(yearMonth, "yyyy-MM");
        // An unparsable month or an empty id set returns an empty list before any query runs.
        if (dateYearMonth == null || CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        // The range is half-open: it starts on the first day of the month and stops before the
        // first day of the next month, so the month's last day is included whatever its length.
        Date firstDayByMonth = WTCDateUtils.getBeginDayOfMonth(dateYearMonth);
        Date endDayByMonth = WTCDateUtils
                .getBeginDayOfMonth(WTCDateUtils.add(dateYearMonth, Calendar.MONTH, 1));

        QFilter qFilterOfDate = new QFilter("recorddate", ">=", firstDayByMonth);

        // 截止到下月第一天（不含）
        QFilter qFilterOfEndDate = new QFilter("recorddate", "<", endDayByMonth);

        // Only records with a positive item value count as exceptions, so zero or negative values
        // are dropped in the database.
        QFilter qFilterOfAttItemValue = new QFilter("attitemvalue", ">", 0);
        DynamicObject[] recordDatas =
                serviceHelper.query("recorddate,exattributeid",
                        new QFilter[] {qFilterOfPerson, qFilterOfDate, qFilterOfItem,
                                qFilterOfEndDate, qFilterOfAttItemValue});

        // The exception-type filter runs in memory on the queried rows, not in the QFilter.
        List<DynamicObject> records = filterByExAttribute(recordDatas, ids);

        // 不需要删除非工作日

        if (LOG.isDebugEnabled()) {
            LOG.debug("getExDateByPersonMonth query exrecord datas id : {}", JSON
                    .toJSONString(records.stream().map(DataEntityBase::getPkValue).collect(Collectors.toList())));

        }
        // Collecting into a set removes duplicate days when several exceptions fall on one date;
        // the set keeps no order, so the returned list is unordered.
        Set<Date> dates = records.stream().map(dyn -> dyn.getDate("recorddate")).collect(Collectors.toSet());
        List<String> res = Lists.newArrayListWithCapacity(dates.size());
        dates.stream().forEach(date -> res.add(WTCDateUtils.date2Str(date, "yyyy-MM-dd")));
        LOG.info("getExDateByPersonMonth return result : {}", res);
        return res;
    }

    /**
     * Returns the distinct yyyy-MM-dd days with exceptions of the given types. A record counts
     * only when its attendance file id is a key of attFileBoidMap and its date lies within that
     * file's start and end, both ends inclusive.
     */
    @Override
    public List<String> getExRecordByAttFileBo(Long personId, Map<Long, Tuple<Date, Date>> attFileBoidMap, Set<Long> ids) {


        List<String> res = Lists.newArrayListWithCapacity(16);

        // A null or empty map, a null or zero person id, or an empty id set yields the empty list.
        if (attFileBoidMap == null || attFileBoidMap.isEmpty() || personId == null || personId == 0 || CollectionUtils.isEmpty(ids)) {
            LOG.info("getExRecordByAttFileBo res is null");
            return res;
        }

        QFilter qFilterOfPerson = new QFilter("personid", "=", personId);

        Date startDate = null;
        Date endDate = null;


        // Builds the overall span from the earliest start and the latest end across all files,
        // skipping null bounds, so that one query covers every file. For example, files spanning
        // days 1–10 and 5–20 give a query range of days 1–20.
        for (Map.Entry<Long, Tuple<Date, Date>> info : attFileBoidMap.entrySet()) {
            Tuple<Date, Date> tuple = info.getValue();
            Date fileStart = tuple.getKey();
            Date fileEnd = tuple.getValue();

            if (fileStart != null && (startDate == null || fileStart.compareTo(startDate) <= 0)) {
                startDate = fileStart;
            }
            if (fileEnd != null && (endDate == null || fileEnd.compareTo(endDate) >= 0)) {
                endDate = fileEnd;
            }
        }

        // If every start or every end was null, there is no range to query.
        if (startDate == null || endDate == null) {
            LOG.info("getExRecordByAttFileBo res date is null");
            return res;
        }

        qFilterOfPerson.and(new QFilter("recorddate", ">=", startDate));
        qFilterOfPerson.and(new QFilter("recorddate", "<=", endDate));//使用小于等于保证边界需要返回结果符合预期

        String selectPro = "recorddate,exattributeid,attfileid";
        // 是否产生异常
        QFilter qFilterOfAttItemValue = new QFilter("attitemvalue", ">", 0);
        DynamicObject[] query = serviceHelper.query(selectPro, new QFilter[]{qFilterOfPerson, qFilterOfItem, qFilterOfAttItemValue});
        if (query == null || query.length == 0) {
            return res;
        }
        List<DynamicObject> filteredList = Lists.newArrayListWithExpectedSize(query.length);
        // The overall span can include days outside a single file's own range, so each record is
        // checked against the range of its own file. Records are skipped when their file is not in
        // the map, their date is missing, or their file has a null bound.
        for (DynamicObject exRecord : query) {
            long attFileId = exRecord.getLong("attfileid.id");
            Date date = exRecord.getDate("recorddate");

            Tuple<Date, Date> tuple = attFileBoidMap.get(attFileId);
            if (tuple == null || date == null) {
                continue;
            }
            Date fileStart = tuple.getKey();
            Date fileEnd = tuple.getValue();

            if (fileStart == null || fileEnd == null) {
                continue;
            }

            // date 在 fileStart 和 fileEnd 之间

            if (fileStart.compareTo(date) <= 0 && date.compareTo(fileEnd) <= 0) {
                filteredList.add(exRecord);
            }

        }

        List<DynamicObject> records = filterByExAttribute(filteredList.toArray(new DynamicObject[0]), ids);

        Set<Date> dates = records.stream().map(dyn -> dyn.getDate("recorddate")).collect(Collectors.toSet());
        if (LOG.isDebugEnabled()) {
            LOG.debug("getExRecordByAttFileBo query exrecord datas id : {}", JSON
                    .toJSONString(records.stream().map(DataEntityBase::getPkValue).collect(Collectors.toList())));
        }

        // The dates are again distinct and unordered.
        dates.stream().forEach(date -> res.add(WTCDateUtils.date2Str(date, "yyyy-MM-dd")));
        LOG.info("getExRecordByAttFileBo return result : {}", res);
        return res;
    }

    /**
     * Works like getExInfoByPersonDay but is keyed by attendance file id instead of person. It
     * also selects filtertype and puts it into each map, and it returns early when ids is empty.
     */
    @Override
    public List<Map<String, String>> getExInfoByAttFileBidDay(Long attFileBid, String day, Set<Long> ids) {
        LOG.info("getExInfoByAttFileBidDay param :{} - {} - {}", attFileBid, day,
                ids);
        // A day string that does not parse as yyyy-MM-dd gives an empty list.
        Date date = WTCDateUtils.str2Date(day, "yyyy-MM-dd");

        if (date == null || CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }

        QFilter qFilterOfAttFile = new QFilter("attfileid", "=", attFileBid);

        QFilter qFilterOfDate = new QFilter("recorddate", "=", date);

        // 是否产生异常
        QFilter qFilterOfAttItemValue = new QFilter("attitemvalue", ">", 0);
        DynamicObject[] recordDatas =
                serviceHelper.query(String.join(",", columns) + ",filtertype",
                        new QFilter[] {qFilterOfAttFile, qFilterOfDate, qFilterOfItem,
                                qFilterOfAttItemValue});

        List<DynamicObject> records = filterByExAttribute(recordDatas, ids);

        List<Map<String, String>> res = Lists.newArrayListWithCapacity(records.size());
        if (records.size() == 0) {
            return res;

        }
        LOG.info("getExInfoByAttFileBidDay query exrecord datas id : {}", records.stream()
                .map(DataEntityBase::getPkValue).collect(Collectors.toList()));

        // 同一天的班次信息是一致的
        long shiftId = records.get(0).getLong("shiftid.id");
        // The shift is resolved once, from the first record, and shared by every map; this relies
        // on all records of one day carrying the same shift.
        String shiftCard = this.getShiftCard(shiftId);


        records.stream().forEach(dyn -> {

            String punchcardpoint = dyn.getString("punchcardpoint");
            String exType = String.valueOf(dyn.getLong("exattributeid.id"));
            DynamicObject exProcess = dyn.getDynamicObject("exprocessid");
            String exProcessStr = this.getExProcessStr(dyn, exProcess);
            String filterType = dyn.getString("filtertype");

            Map<String, String> map = Maps.newHashMapWithExpectedSize(
                    ExRecordConstants.NUMBER_OF_INITSIZE_FOUR);
            // Punch points stored as bare HH:mm get the queried day put in front of them.
            map.put("punchcardPoint", wrapPunchcardPoint(punchcardpoint, day));
            map.put("exType", exType);
            map.put("exProcess", exProcessStr);
            map.put("shiftCard", shiftCard);
            map.put("filtertype", filterType);

            res.add(map);
        });
        LOG.info("getExInfoByAttFileBidDay return result : {}", res);
        return res;
    }

    /**
     * 根据员工id和日期，返回了该天的异常分析打卡点，异常类型，异常处处理方案，班次特征。
     *
     * @param personId 员工ID
     * @param day 查询的日期 (yyyy-MM-dd)
     * @param ids 异常类型IDs
     * @return 返回该天该员工的所有异常信息。map中key分别对应的单次异常"punchcardPoint","exType","exProcess","shiftCard"
     */
    @Override
    public List<Map<String, String>> getExInfoByPersonDay(Long personId, String day,
            Set<Long> ids) {
        LOG.info("getExInfoByPersonDay param :{} - {} - {}", personId, day,
                ids);
        // Unlike the file-based variant, there is no early return on empty ids;
        // filterByExAttribute returns an empty list after the query instead.
        Date date = WTCDateUtils.str2Date(day, "yyyy-MM-dd");


        if (date == null) {
            return Lists.newArrayList();
        }

        QFilter qFilterOfPerson = new QFilter("personid", "=", personId);

        QFilter qFilterOfDate = new QFilter("recorddate", "=", date);

        // 是否产生异常
        QFilter qFilterOfAttItemValue = new QFilter("attitemvalue", ">", 0);
        DynamicObject[] recordDatas =
                serviceHelper.query(String.join(",", columns),
                        new QFilter[] {qFilterOfPerson, qFilterOfDate, qFilterOfItem,
                                qFilterOfAttItemValue});

        List<DynamicObject> records = filterByExAttribute(recordDatas, ids);

        List<Map<String, String>> res = Lists.newArrayListWithCapacity(records.size());
        if (records.size() == 0) {
            return res;

        }
        LOG.info("getExInfoByPersonDay query exrecord datas id : {}", records.stream()
                .map(DataEntityBase::getPkValue).collect(Collectors.toList()));

        // 同一天的班次信息是一致的
        long shiftId = records.get(0).getLong("shiftid.id");
        // A single lookup from the first record serves every map, as in the file-based variant.
        String shiftCard = this.getShiftCard(shiftId);


        records.stream().forEach(dyn -> {

            String punchcardpoint = dyn.getString("punchcardpoint");
            String exType = String.valueOf(dyn.getLong("exattributeid.id"));
            DynamicObject exProcess = dyn.getDynamicObject("exprocessid");
            String exProcessStr = this.getExProcessStr(dyn, exProcess);

            Map<String, String> map = Maps.newHashMapWithExpectedSize(
                    ExRecordConstants.NUMBER_OF_INITSIZE_FOUR);
            // Each map holds the four keys punchcardPoint, exType, exProcess and shiftCard; exType
            // is the exception attribute id as text.
            map.put("punchcardPoint", wrapPunchcardPoint(punchcardpoint, day));
            map.put("exType", exType);
            map.put("exProcess", exProcessStr);
            map.put("shiftCard", shiftCard);

            res.add(map);
        });
        LOG.info("getExInfoByPersonDay return result : {}", res);
        return res;
    }

    /**
     * 为只有时分（HH:mm）的打卡点补上日期
     */
    private String wrapPunchcardPoint(String punchcardpoint, String day) {
        // Splits on commas and puts the day and a space in front of each piece exactly five
        // characters long. For example, "08:30" becomes day + " 08:30", while a longer piece that
        // already has a date stays as it is.
        String[] points = punchcardpoint.split(",");
        for (int i = 0; i < points.length; i++) {
            if (points[i].length() == 5) {
                points[i] = day + " " + points[i];
            }
        }
        return String.join(",", points);
    }

    /**
     * 过滤数据中的异常信息，如果入参集合为空，则返回一个空集合
     *
     * @param recordDatas 异常记录
     * @param ids 异常类型ids
     */
    private List<DynamicObject> filterByExAttribute(DynamicObject[] recordDatas, Set<Long> ids) {
        // An empty id set gives an empty list, so no type filter means no results, not all
        // results.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        // Matches on the id of the referenced exception attribute and keeps the query's order.
        return Arrays.stream(recordDatas).filter(dyn -> ids.contains(dyn.getLong("exattributeid.id")))
                .collect(Collectors.toList());
    }

    /**
     * 根据考勤异常记录和 异常处理方案动态对象，得到处理方案的操作id
     *
     * @param exRecord 异常记录
     * @param exProcess 异常处理方案
     * @return 以逗号拼接的操作id，无处理方案时返回空串
     */

    private String getExProcessStr(DynamicObject exRecord, DynamicObject exProcess) {
        // No processing scheme, or a scheme with no entry rows, gives an empty string.
        if (exProcess == null) {
            return "";
        }
        DynamicObjectCollection entry = exProcess.getDynamicObjectCollection("entryentity");
        if (entry == null || entry.size() == 0) {
            return "";
        }
        // The record's item id and attribute id select the matching operations from the scheme
        // entries through ExRecordService.getRecordOperationIds.
        long itemId = exRecord.getLong("attitemid.id");
        long exAttributeId = exRecord.getLong("exattributeid.id");
        List<String> operationList =
                ExRecordService.getRecordOperationIds(entry, itemId, exAttributeId);


        return String.join(",", operationList);
    }

    /**
     * Loads the shift by version id and returns comma-joined times for its W and S segments. Each
     * segment adds its start string when it marks the start of work time and its end string when
     * it marks the end, so one segment can add both. Returns an empty string when no shift is
     * found.
     */
    public String getShiftCard(long shiftId) {
        Map<Long, Shift> shiftEvalVoMapByVids =
                ShiftService.getInstance().getShiftEvalVoMapByVids(Collections.singleton(shiftId));


        Shift shift = shiftEvalVoMapByVids.get(shiftId);
        if (shift == null) {
            return "";
        }
        List<ShiftDetail> shiftDetailList = shift.getShiftDetailList();
        List<String> dateStr = Lists.newArrayList();
        shiftDetailList.stream()
                .filter(shiftDetail -> SHIFT_OF_WORK.equals(shiftDetail.getOutWorkType())
                        || SHIFT_OF_WORK_CENTER.equals(shiftDetail.getOutWorkType()))
                .forEach(shiftDetail -> {
                    if (shiftDetail.isWorkTimeStart()) {
                        dateStr.add(shiftDetail.getShiftStartDateStr());
                    }
                    if (shiftDetail.isWorkTimeEnd()) {
                        dateStr.add(shiftDetail.getShiftEndDateStr());
                    }
                });

        return String.join(",", dateStr);
    }

    /**
     * <pre>
     *     删除考勤档案关联的异常记录及其异常确认单
     * </pre>
     *
     * @param attFileBoIdList 考勤档案BOID列表
     */
    @Override
    public void deleteExRecord(List<Long> attFileBoIdList) {
        // A null or empty list is a no-op.
        if (attFileBoIdList == null || attFileBoIdList.isEmpty()) {
            return;
        }

        // Looks up the attendance file versions for the given business ids, reading only the base
        // properties.
        AttFileQueryParam queryParam = new AttFileQueryParam();
        queryParam.setSetBoIds(new HashSet<>(attFileBoIdList));
        queryParam.setProperties(AttFileQueryParam.baseProperties);

        List<DynamicObject> attFileDys = AttFileQueryServiceImpl.getInstance().queryAttFiles(queryParam);

        // 档案版本表id列表
        List<Long> attFileVIdList = new ArrayList<>(attFileDys.size());
        // 档案中最早的业务开始日期
        Date bseDate = null;
        // Collects the version ids and the earliest non-null firstbsed. If every firstbsed is
        // null, no date bound is added, and all records of those versions match.
        for (DynamicObject attFileDy : attFileDys) {
            attFileVIdList.add(attFileDy.getLong("id"));
            Date attFileBsedDate = attFileDy.getDate("firstbsed");
            if (attFileBsedDate != null && (bseDate == null || attFileBsedDate.before(bseDate))) {
                bseDate = attFileBsedDate;
            }
        }
        if (attFileVIdList.isEmpty()) {
            return;
        }

        // Selects records by version id, optionally from the earliest business start date onward.
        QFilter vidFilter = new QFilter("attfilevid", "in", attFileVIdList);
        if (bseDate != null) {
            vidFilter.and(new QFilter("recorddate", ">=", bseDate));
        }

        // The same filter array drives both the read and the final delete, so both cover the same
        // rows.
        QFilter[] attFileQFilter = vidFilter.toArray();
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtte_exrecord");
        DynamicObject[] exRecordDyArr = serviceHelper.query("id,exrecordconfirmid", attFileQFilter);
        if (exRecordDyArr != null && exRecordDyArr.length > 0) {
            // 异常确认单id列表
            Set<Long> confirmIdSet = Sets.newHashSetWithExpectedSize(exRecordDyArr.length);
            // Only records that reference a non-empty confirmation contribute ids.
            for (DynamicObject exRecord : exRecordDyArr) {
                DynamicObject confirmDy = exRecord.getDynamicObject("exrecordconfirmid");
                if (!HRObjectUtils.isEmpty(confirmDy)) {
                    confirmIdSet.add(confirmDy.getLong("id"));
                }
            }
            // 处理异常确认单
            HRBaseServiceHelper confirmHelper = new HRBaseServiceHelper("wtte_exrecordconfirm");
            DynamicObject[] confirmDys = confirmHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "in",
                    confirmIdSet)});
            Set<Long> confirmIdToDelete = new HashSet<>(16);
            if (confirmDys.length > 0) {
                // The directly linked confirmations are marked for deletion.
                // querySameConfirmRecord then adds confirmations for the same employee and
                // exception date, merged into one set so each id is deleted once.
                confirmIdToDelete.addAll(Arrays.stream(confirmDys).map(dynamicObject -> dynamicObject.getLong("id")).collect
                        (Collectors.toSet()));
                // 获取相同员工相同异常日期的确认单列表
                Map<Long, List<DynamicObject>> otherConfirmDy = ExRecordService.querySameConfirmRecord(Lists.newArrayList(confirmDys));
                for (Map.Entry<Long, List<DynamicObject>> longListEntry : otherConfirmDy.entrySet()) {
                    List<DynamicObject> otherConfirmOldDy = longListEntry.getValue();
                    if (WTCCollections.isNotEmpty(otherConfirmOldDy)) {
                        confirmIdToDelete.addAll(otherConfirmOldDy.stream().map(dynamicObject -> dynamicObject.getLong("id"))
                                .collect(Collectors.toSet()));
                    }
                }
            }

            // Confirmations are deleted first, and only when at least one record referenced a
            // confirmation.
            if (!confirmIdSet.isEmpty()) {
                confirmHelper.delete(confirmIdToDelete.toArray());
            }
            // Removes the exception records matched by the same filter used for the read.
            DeleteServiceHelper.delete("wtte_exrecord", attFileQFilter);
        }

    }
}
