/*
 * Constants of the exception record service.
 */
package kd.wtc.wtte.common.constants;

public class ExRecordConstants {
    public static final int NUMBER_OF_INITSIZE_FOUR = 4;
}
