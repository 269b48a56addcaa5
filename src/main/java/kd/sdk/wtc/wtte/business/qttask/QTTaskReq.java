/*
 * Request of an exception-calculation task over an expected date range.
 */
package kd.sdk.wtc.wtte.business.qttask;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * A plain mutable bean passed to QTTaskService.genTask. Each field starts unset (null, or false
 * for saveStep), and nothing here is checked, so any validation belongs to the code that reads the
 * request.
 */
public class QTTaskReq {
    /**
     * A primitive flag, so a request that never sets it reads false.
     */
    private boolean saveStep;
    /**
     * Boxed, so a missing plan stays null rather than 0.
     */
    private Long planId;
    private Long tiePlanId;
    private Long creatorId;
    /**
     * The expected range; nothing here checks that the start date comes before the end date.
     */
    private Date expectStartDate;
    private Date expectEndDate;
    /**
     * Each setter keeps the caller's own collection, so later changes the caller makes to it show
     * through the getters.
     */
    private Set<Long> qtTypeIds;
    private Set<Long> attFileBoIds;
    private Map<String, Object> extParams;

    public boolean isSaveStep() {
        return saveStep;
    }

    public void setSaveStep(boolean saveStep) {
        this.saveStep = saveStep;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public Long getTiePlanId() {
        return tiePlanId;
    }

    public void setTiePlanId(Long tiePlanId) {
        this.tiePlanId = tiePlanId;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getExpectStartDate() {
        return expectStartDate;
    }

    public void setExpectStartDate(Date expectStartDate) {
        this.expectStartDate = expectStartDate;
    }

    public Date getExpectEndDate() {
        return expectEndDate;
    }

    public void setExpectEndDate(Date expectEndDate) {
        this.expectEndDate = expectEndDate;
    }

    public Set<Long> getQtTypeIds() {
        return qtTypeIds;
    }

    public void setQtTypeIds(Set<Long> qtTypeIds) {
        this.qtTypeIds = qtTypeIds;
    }

    public Set<Long> getAttFileBoIds() {
        return attFileBoIds;
    }

    public void setAttFileBoIds(Set<Long> attFileBoIds) {
        this.attFileBoIds = attFileBoIds;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }
}
