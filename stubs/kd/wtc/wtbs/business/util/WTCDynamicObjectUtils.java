/*
 * Stand-in for the host platform's DynamicObject utilities.
 */
package kd.wtc.wtbs.business.util;

import kd.bos.dataentity.entity.DynamicObject;

public class WTCDynamicObjectUtils {
    /** The id of a reference, the number itself when a number was set, 0 when unset. */
    public static long getBaseDataId(DynamicObject dy, String property) {
        Object value = dy.get(property);
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
