/*
 * What a settlement task needs from a saved settle document: the document, its period range, its task and its files.
 */
package kd.wtc.wtte.common.vo.settle;

import java.util.Date;
import java.util.Set;

/**
 * Filled by SettleFormService.getSettleTaskReqVoBySettleDy from a saved settle document and stored
 * as the settleTaskReqVo param of the task form. Its primitive longs read 0 when unset.
 */
public class SettleTaskReqVo {
    /**
     * The id of the saved wtte_settle row; the settle test compares it with that row's id.
     */
    private long id;
    private String number;
    private String settleType;
    /**
     * The base data id of the document's org field.
     */
    private long orgId;
    /**
     * The id of the document's settleperiod entry.
     */
    private long periodEntryId;
    /**
     * The caller's start date, or the period's begindate when the caller passes null.
     */
    private Date startDate;
    /**
     * The caller's end date, or the period's enddate when the caller passes null.
     */
    private Date endDate;
    /**
     * The document's task field, read as a long.
     */
    private long task;
    /**
     * The version ids of the files to settle, kept as the caller's own set; the test with org 100
     * expects exactly 3001.
     */
    private Set<Long> attFileIds;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getPeriodEntryId() {
        return periodEntryId;
    }

    public void setPeriodEntryId(long periodEntryId) {
        this.periodEntryId = periodEntryId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public long getTask() {
        return task;
    }

    public void setTask(long task) {
        this.task = task;
    }

    public Set<Long> getAttFileIds() {
        return attFileIds;
    }

    public void setAttFileIds(Set<Long> attFileIds) {
        this.attFileIds = attFileIds;
    }
}
