/*
 * Stand-in for the host platform's query filter: tests one stored row. A reference compares by its
 * id, numbers compare as numbers, and a Date value compares the row's value as a date.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String property;
    private final String compare;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public boolean test(DynamicObject row) {
        return matches(row) && ands.stream().allMatch(filter -> filter.test(row));
    }

    private boolean matches(DynamicObject row) {
        Object rowValue = row.get(property);
        if (rowValue instanceof DynamicObject) {
            rowValue = ((DynamicObject) rowValue).get("id");
        }
        if ("is null".equals(compare) || "is not null".equals(compare)) {
            return (rowValue == null) == "is null".equals(compare);
        }
        if (rowValue == null) {
            return false;
        }
        if ("in".equals(compare)) {
            for (Object item : (Collection<?>) value) {
                if (compare(row, rowValue, item) == 0) {
                    return true;
                }
            }
            return false;
        }
        int result = compare(row, rowValue, value);
        // Only =, >, >=, <, <=, in, is null and is not null are matched here, and any other
        // compare throws, whereas the platform's filter also takes others such as != and like.
        switch (compare) {
            case "=":
                return result == 0;
            case ">":
                return result > 0;
            case ">=":
                return result >= 0;
            case "<":
                return result < 0;
            case "<=":
                return result <= 0;
            default:
                throw new IllegalArgumentException("unknown compare: " + compare);
        }
    }

    private int compare(DynamicObject row, Object rowValue, Object other) {
        if (other instanceof Date) {
            return row.getDate(property).compareTo((Date) other);
        }
        if (rowValue instanceof Number && other instanceof Number) {
            return new BigDecimal(rowValue.toString()).compareTo(new BigDecimal(other.toString()));
        }
        return rowValue.toString().compareTo(String.valueOf(other));
    }
}
