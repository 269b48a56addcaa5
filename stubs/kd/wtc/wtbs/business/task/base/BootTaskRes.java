/*
 * Stand-in for the host platform's task launch result.
 */
package kd.wtc.wtbs.business.task.base;

public class BootTaskRes {
    private final boolean success;
    private final long requestTaskId;
    private final String bizErrMsg;
    private final String sysErrMsg;

    public BootTaskRes(boolean success, long requestTaskId, String bizErrMsg, String sysErrMsg) {
        this.success = success;
        this.requestTaskId = requestTaskId;
        this.bizErrMsg = bizErrMsg;
        this.sysErrMsg = sysErrMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public long getRequestTaskId() {
        return requestTaskId;
    }

    public String getBizErrMsg() {
        return bizErrMsg;
    }

    public String getSysErrMsg() {
        return sysErrMsg;
    }
}
