/*
 * Stand-in for the host platform's set factory.
 */
package kd.wtc.wtbs.common.util.third.collect;

import java.util.HashSet;

public class Sets {
    public static <E> HashSet<E> newHashSetWithExpectedSize(int size) {
        return new HashSet<>(size * 2);
    }
}
