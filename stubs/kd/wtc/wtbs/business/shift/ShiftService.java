/*
 * Stand-in for the host platform's shift service: a Shift per wts_shift row, from its entryentity.
 */
package kd.wtc.wtbs.business.shift;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.evaluation.Shift;
import kd.wtc.wtbs.common.model.evaluation.ShiftDetail;

public class ShiftService {
    private static final ShiftService INSTANCE = new ShiftService();

    public static ShiftService getInstance() {
        return INSTANCE;
    }

    public Map<Long, Shift> getShiftEvalVoMapByVids(Set<Long> vids) {
        Map<Long, Shift> shifts = new HashMap<>();
        for (DynamicObject row : new HRBaseServiceHelper("wts_shift").query("id,entryentity", new QFilter("id", "in", vids).toArray())) {
            shifts.put(row.getLong("id"), new Shift(row.getDynamicObjectCollection("entryentity").stream()
                    .map(entry -> new ShiftDetail(entry.getString("outworktype"), entry.getBoolean("worktimestart"),
                            entry.getBoolean("worktimeend"), entry.getString("shiftstartdatestr"),
                            entry.getString("shiftenddatestr")))
                    .collect(Collectors.toList())));
        }
        return shifts;
    }
}
