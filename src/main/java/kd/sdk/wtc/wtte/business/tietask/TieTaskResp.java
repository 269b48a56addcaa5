/*
 * Answer of a tie task request: whether it started, its task id, and the error message.
 */
package kd.sdk.wtc.wtte.business.tietask;

public class TieTaskResp {
    private boolean success;
    private long taskId;
    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
