/*
 * Stand-in for the host platform's object utilities.
 */
package kd.hr.hbp.common.util;

import java.util.Collection;

public class HRObjectUtils {
    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value) || value instanceof Collection && ((Collection<?>) value).isEmpty();
    }
}
