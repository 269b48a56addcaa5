/*
 * Request to generate and start an exception-calculation task.
 */
package kd.sdk.wtc.wtte.business.qttask;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * QTTaskSDKGenerator.start reads it field by field: the dates and both id sets become task params,
 * and extParams goes to the form's own extParams. QTDcTaskStartReq inherits it unchanged.
 */
public class QTTaskStartReq {
    /**
     * Null dates are passed through as null params.
     */
    private Date startDate;
    private Date endDate;
    private Set<Long> qtTypeIds;
    private Set<Long> attFileBoIds;
    /**
     * Given to WTCTaskForm.setExtParams instead of being merged into params, so its keys cannot
     * overwrite startDate or the other fixed param names.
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
