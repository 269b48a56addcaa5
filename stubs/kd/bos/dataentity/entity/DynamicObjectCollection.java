/*
 * Stand-in for the host platform's DynamicObjectCollection: the entry rows of a DynamicObject.
 */
package kd.bos.dataentity.entity;

import java.util.ArrayList;

import kd.bos.entity.MainEntityType;

public class DynamicObjectCollection extends ArrayList<DynamicObject> {
    public DynamicObject addNew() {
        DynamicObject row = new DynamicObject(new MainEntityType("entry"));
        add(row);
        return row;
    }
}
