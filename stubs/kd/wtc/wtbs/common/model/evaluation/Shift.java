/*
 * Stand-in for the host platform's evaluated shift: its segments.
 */
package kd.wtc.wtbs.common.model.evaluation;

import java.util.List;

public class Shift {
    private final List<ShiftDetail> shiftDetailList;

    public Shift(List<ShiftDetail> shiftDetailList) {
        this.shiftDetailList = shiftDetailList;
    }

    public List<ShiftDetail> getShiftDetailList() {
        return shiftDetailList;
    }
}
