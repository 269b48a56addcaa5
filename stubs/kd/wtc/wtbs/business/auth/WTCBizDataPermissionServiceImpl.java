/*
 * Stand-in for the host platform's data permission service, over perm_userorg rows (entity, app, org).
 */
package kd.wtc.wtbs.business.auth;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.util.WTCDynamicObjectUtils;

public class WTCBizDataPermissionServiceImpl {
    private static final WTCBizDataPermissionServiceImpl INSTANCE = new WTCBizDataPermissionServiceImpl();

    public static WTCBizDataPermissionServiceImpl getInstance() {
        return INSTANCE;
    }

    public long getUserHasPerOrgId(String entityName, String appId) {
        DynamicObject[] rows = new HRBaseServiceHelper("perm_userorg").query("org",
                new QFilter[] {new QFilter("entity", "=", entityName), new QFilter("app", "=", appId)});
        return rows.length == 0 ? 0L : WTCDynamicObjectUtils.getBaseDataId(rows[0], "org");
    }
}
