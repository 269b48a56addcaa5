/*
 * Stand-in for the host platform's delete service: removes the rows that match every filter.
 */
package kd.bos.servicehelper.operation;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class DeleteServiceHelper {
    public static void delete(String entityName, QFilter[] filters) {
        HRBaseServiceHelper helper = new HRBaseServiceHelper(entityName);
        helper.delete(Arrays.stream(helper.query("id", filters)).map(DynamicObject::getPkValue).toArray());
    }
}
