/*
 * Stand-in for the host platform's task categories.
 */
package kd.wtc.wtbs.business.task.enums;

public enum TaskCategoryEnum {
    WTTE_SETTLE("wtte_settle"), WTTE_QT("wtte_qt"), WTTE_DC("wtte_dc"), WTTE_TIE("wtte_tie");

    private final String code;

    TaskCategoryEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
