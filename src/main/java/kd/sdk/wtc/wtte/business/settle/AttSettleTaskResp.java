/*
 * Answer of a settlement task request: whether the task was launched, why not, and its task id.
 */
package kd.sdk.wtc.wtte.business.settle;

/**
 * The result of a settlement request; its defaults (false, null, 0) already describe a failure
 * with no task.
 */
public class AttSettleTaskResp {
    /**
     * The test expects true only for a launched task, and false together with task id 0 for a
     * rejection.
     */
    private boolean status;
    private String errorMsg;
    private long taskId;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * The entry to the fluent builder, for example with().status(true).taskId(id).build().
     */
    public static Builder with() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Each builder creates one response and every builder method writes into it directly.
         * build therefore returns that same object each time, and using the builder again changes
         * a response that was already returned.
         */
        private final AttSettleTaskResp resp = new AttSettleTaskResp();

        public Builder status(boolean status) {
            resp.setStatus(status);
            return this;
        }

        public Builder errorMsg(String errorMsg) {
            resp.setErrorMsg(errorMsg);
            return this;
        }

        public Builder taskId(long taskId) {
            resp.setTaskId(taskId);
            return this;
        }

        public AttSettleTaskResp build() {
            return resp;
        }
    }
}
