/*
 * Messages of the settlement task service.
 */
package kd.wtc.wtte.common.constants;

/**
 * Fixed English messages returned as the error text of AttSettleTaskResp. The service test
 * compares them for equality, so changing a text changes what callers receive.
 */
public class AttSettleKDString {
    public static String getSettleTypeIsNotAllowedToBeEmptyTips() {
        return "The settle type is not allowed to be empty.";
    }

    public static String getPeriodIdNotAllowedToBeEmptyTips() {
        return "The period id is not allowed to be empty.";
    }

    /**
     * The test expects this message for a request that has neither org ids nor file ids.
     */
    public static String getAttFileAndAdminOrgIsNotAllowedToBeEmptyTips() {
        return "The attendance file ids and the admin org ids are not allowed to be both empty.";
    }

    /**
     * Expected when the given orgs and files resolve to no wtp_attfilebase row.
     */
    public static String getAttFileNotObtainedTips() {
        return "No attendance file was obtained.";
    }

    public static String getAttPeriodEntryNotObtainedTips() {
        return "No attendance period entry was obtained.";
    }
}
