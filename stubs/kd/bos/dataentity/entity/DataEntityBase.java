/*
 * Stand-in for the host platform's data entity base: the primary key is the "id" value.
 */
package kd.bos.dataentity.entity;

public abstract class DataEntityBase {
    public abstract Object get(String property);

    public Object getPkValue() {
        return get("id");
    }
}
