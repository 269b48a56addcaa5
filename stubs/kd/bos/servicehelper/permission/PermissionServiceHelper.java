/*
 * Stand-in for the host platform's permission service: copies role grants of an old permission
 * item to a new one, over the perm_roleperm rows (role, entity, permitem).
 */
package kd.bos.servicehelper.permission;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.model.PermResult;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class PermissionServiceHelper {
    /** Each row: old entity, old permission item, new entity, new permission item, Long[] entry ids. */
    public static PermResult appendPermItemAuthUpgrade(List<Object[]> rows, StringBuilder msg) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper("perm_roleperm");
        for (Object[] row : rows) {
            if (row == null || row.length != 5 || row[0] == null || row[1] == null || row[2] == null || row[3] == null) {
                msg.append("malformed permission item row");
                return new PermResult(false, msg.toString());
            }
            for (DynamicObject old : helper.query("role", new QFilter[] {grant("entity", row[0]), grant("permitem", row[1])})) {
                QFilter[] held = {grant("role", old.get("role")), grant("entity", row[2]), grant("permitem", row[3])};
                if (helper.query("id", held).length == 0) {
                    DynamicObject twin = helper.generateEmptyDynamicObject();
                    twin.set("role", old.get("role"));
                    twin.set("entity", row[2]);
                    twin.set("permitem", row[3]);
                    helper.saveOne(twin);
                }
            }
        }
        return new PermResult(true, msg.toString());
    }

    private static QFilter grant(String property, Object value) {
        return new QFilter(property, "=", value);
    }
}
