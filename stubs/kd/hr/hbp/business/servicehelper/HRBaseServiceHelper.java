/*
 * Stand-in for the host platform's entity service: keeps every entity's rows in memory, in one
 * store shared by all stand-ins, the example host and the tests.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {
    /** Entity name to its rows. */
    public static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    private List<DynamicObject> rows() {
        return STORE.computeIfAbsent(entityName, name -> new ArrayList<>());
    }

    /**
     * selectFields is ignored here and the store's own row objects come back, so edits reach the
     * store unsaved; the platform loads just the listed fields into fresh objects.
     */
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return rows().stream().filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .toArray(DynamicObject[]::new);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return query("*", filters);
    }

    public DynamicObject loadSingle(Object id) {
        DynamicObject[] found = query("*", new QFilter("id", "=", id).toArray());
        return found.length == 0 ? null : found[0];
    }

    public DynamicObject generateEmptyDynamicObject() {
        return new DynamicObject(new MainEntityType(entityName));
    }

    public void saveOne(DynamicObject row) {
        if (row.getPkValue() == null) {
            row.set("id", DB.genGlobalLongId());
        } else {
            delete(new Object[] {row.getPkValue()});
        }
        rows().add(row);
    }

    public void delete(Object[] ids) {
        QFilter filter = new QFilter("id", "in", Arrays.asList(ids));
        rows().removeIf(filter::test);
    }
}
