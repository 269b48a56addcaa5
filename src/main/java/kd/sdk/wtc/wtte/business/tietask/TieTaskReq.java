/*
 * Request of a tie task over a date range and attendance files.
 */
package kd.sdk.wtc.wtte.business.tietask;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * TieTaskGenerator.execute gives the dates, the file ids and extParams to QTTaskGenerator.launch,
 * with null for the type ids and the merged params. Unlike QTTaskStartReq, this request has no
 * qtTypeIds.
 */
public class TieTaskReq {
    private Date startDate;
    private Date endDate;
    /**
     * Becomes the attFileBoIds param of the wtte_tie task.
     */
    private Set<Long> attFileBoIds;
    /**
     * Attached as the form's extParams, not merged into its params.
     */
    private Map<String, Object> extParams;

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
