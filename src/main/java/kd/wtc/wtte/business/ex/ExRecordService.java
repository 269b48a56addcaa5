/*
 * Exception record logic shared by the services: the operations of a processing scheme, and the
 * confirmations of the same person and day.
 */
package kd.wtc.wtte.business.ex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ExRecordService {
    /**
     * The operation ids of the scheme entry rows for this item and exception attribute, in row order.
     */
    public static List<String> getRecordOperationIds(DynamicObjectCollection entry, long itemId, long exAttributeId) {
        return entry.stream()
                .filter(row -> row.getLong("attitemid.id") == itemId && row.getLong("exattributeid.id") == exAttributeId)
                .map(row -> String.valueOf(row.getLong("operationid.id"))).collect(Collectors.toList());
    }

    /**
     * For each confirmation, keyed by its id, the other confirmations of the same person and exception
     * date; the given confirmations themselves are left out.
     */
    public static Map<Long, List<DynamicObject>> querySameConfirmRecord(List<DynamicObject> confirms) {
        Set<Long> givenIds = confirms.stream().map(confirm -> confirm.getLong("id")).collect(Collectors.toSet());
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtte_exrecordconfirm");
        Map<Long, List<DynamicObject>> sameConfirms = new HashMap<>(confirms.size() * 2);
        for (DynamicObject confirm : confirms) {
            DynamicObject[] same = helper.query("id,personid,exdate", new QFilter[] {
                new QFilter("personid", "=", confirm.getLong("personid")),
                new QFilter("exdate", "=", confirm.getDate("exdate"))});
            sameConfirms.put(confirm.getLong("id"), Arrays.stream(same)
                    .filter(row -> !givenIds.contains(row.getLong("id"))).collect(Collectors.toList()));
        }
        return sameConfirms;
    }
}
