/*
 * Stand-in for the host platform's metadata service.
 */
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;

public class MetadataServiceHelper {
    public static MainEntityType getDataEntityType(String name) {
        return new MainEntityType(name);
    }
}
