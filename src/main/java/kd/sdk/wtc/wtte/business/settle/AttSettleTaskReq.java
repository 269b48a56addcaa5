/*
 * Request of a settlement task: settle type, period entry, and the admin orgs and/or attendance files to settle.
 */
package kd.sdk.wtc.wtte.business.settle;

import java.util.Map;
import java.util.Set;

/**
 * Input of ISettleTaskService.genTask. The service test expects a rejection, with the matching
 * AttSettleKDString message and task id 0, when settleType is empty, periodId is null or 0, or
 * both id sets are null.
 */
public class AttSettleTaskReq {
    private String settleType;
    /**
     * The id of a wtp_attperiodentry row; in the test, an id that matches no row, such as 7999,
     * gets the period-entry message.
     */
    private Long periodId;
    /**
     * Files are found through their affiliateadminorg; in the test, org 100 resolves to file 3001
     * only.
     */
    private Set<Long> affiliateAdminOrgIds;
    /**
     * May be given alone or together with the org ids; ids that match no file, such as 3999 with
     * org 999, get the file-not-obtained message.
     */
    private Set<Long> attFileIds;
    private Map<String, Object> extParams;

    public String getSettleType() {
        return settleType;
    }

    public void setSettleType(String settleType) {
        this.settleType = settleType;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Set<Long> getAffiliateAdminOrgIds() {
        return affiliateAdminOrgIds;
    }

    public void setAffiliateAdminOrgIds(Set<Long> affiliateAdminOrgIds) {
        this.affiliateAdminOrgIds = affiliateAdminOrgIds;
    }

    public Set<Long> getAttFileIds() {
        return attFileIds;
    }

    public void setAttFileIds(Set<Long> attFileIds) {
        this.attFileIds = attFileIds;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }
}
