/*
 * Stand-in for the host platform's org service: the root org is the bos_org row without a parent.
 */
package kd.wtc.wtbs.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class WTCOrgUnitServiceHelper {
    public static long getHRDefaultRootOrgId() {
        DynamicObject[] roots = new HRBaseServiceHelper("bos_org").query("id", new QFilter("parent", "is null", null).toArray());
        return roots.length == 0 ? 0L : roots[0].getLong("id");
    }
}
