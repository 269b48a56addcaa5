/*
 * Stand-in for the host platform's task form: the task's parameters and extension parameters.
 */
package kd.wtc.wtbs.business.formtask;

import java.util.HashMap;
import java.util.Map;

public class WTCTaskForm {
    private final Map<String, Object> params = new HashMap<>();
    private Map<String, Object> extParams;

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }
}
