/*
 * Checks ExRecordServiceImpl against one fixture that is loaded before every test: nine exception
 * records of person 1001, a processing scheme and a confirmation on record 1, two attendance file
 * rows and a three-segment shift. The query tests read exception days by month, by each file's own
 * date range and by a single day, and they check the detail maps built for a day. The last test
 * deletes the records of two files and then queries again. record builds each row with attfilevid
 * set to the file id plus 1000, so boid 2001 lines up with file row 3001. Expected day lists are
 * compared after sorting, so the order of results is not tested.
 */
package kd.wtc.wtte.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.ServiceHost;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.Tuple;
import kd.wtc.wtbs.common.util.WTCDateUtils;

class ExRecordServiceImplTest {
    /**
     * Exception types used by most queries; record 9 has type 503, which is not in this set, so
     * every query that uses the set leaves it out.
     */
    private static final Set<Long> TYPES = new HashSet<>(Arrays.asList(501L, 502L));

    private final ExRecordServiceImpl service = new ExRecordServiceImpl();

    /**
     * Builds one wtte_exrecord row as JSON for person 1001. The more argument is appended last, so
     * a key it repeats, such as punchcardpoint, comes after the 09:30 default, and the day tests
     * expect the value from more to win.
     */
    private static String record(int id, int file, String date, int item, int value, int type, String more) {
        return String.format("{\"id\":%d,\"personid\":1001,\"attfileid\":{\"id\":%d},\"attfilevid\":%d,\"recorddate\":\"%s\","
                + "\"attitemid\":{\"id\":%d},\"attitemvalue\":%d,\"exattributeid\":{\"id\":%d},\"punchcardpoint\":\"09:30\"%s}",
                id, file, file + 1000, date, item, value, type, more);
    }

    @BeforeEach
    void load() {
        // Processing scheme 801 maps (item, type) pairs to operations: (401,501) gives 901,
        // (402,501) gives 902 and (401,502) gives 903. Record 1 is item 401 with type 501, so only
        // 901 applies, as ExRecordService.getRecordOperationIds picks it. The scheme row also
        // links shift 5001 and confirmation 6001.
        String scheme = ",\"shiftid\":{\"id\":5001},\"exprocessid\":{\"id\":801,\"entryentity\":["
                + "{\"attitemid\":{\"id\":401},\"exattributeid\":{\"id\":501},\"operationid\":{\"id\":901}},"
                + "{\"attitemid\":{\"id\":402},\"exattributeid\":{\"id\":501},\"operationid\":{\"id\":902}},"
                + "{\"attitemid\":{\"id\":401},\"exattributeid\":{\"id\":502},\"operationid\":{\"id\":903}}]},"
                + "\"punchcardpoint\":\"09:12,2026-11-03 18:00\",\"filtertype\":\"1\",\"exrecordconfirmid\":{\"id\":6001}";
        // Records 4 and 5 lie just outside the month, record 6 has item value 0, record 8 belongs
        // to file 2003, which has no file row, and record 9 has type 503. Confirmations 6001 and
        // 6002 share person and day, 6003 has another person and 6004 another day.
        ServiceHost.load("{\"wtte_exrecord\":[" + String.join(",",
                record(1, 2001, "2026-11-03", 401, 1, 501, scheme),
                record(2, 2001, "2026-11-03", 402, 2, 502, ",\"punchcardpoint\":\"12:00\",\"filtertype\":\"2\""),
                record(3, 2001, "2026-11-30", 401, 1, 501, ""),
                record(4, 2001, "2026-12-01", 401, 1, 501, ""),
                record(5, 2001, "2026-10-31", 401, 1, 501, ""),
                record(6, 2001, "2026-11-05", 401, 0, 501, ""),
                record(7, 2002, "2026-11-02", 401, 1, 501, ""),
                record(8, 2003, "2026-11-10", 401, 1, 502, ""),
                record(9, 2001, "2026-11-12", 401, 1, 503, "")) + "],"
                + "\"wtte_exrecordconfirm\":[{\"id\":6001,\"personid\":1001,\"exdate\":\"2026-11-03\"},"
                + "{\"id\":6002,\"personid\":1001,\"exdate\":\"2026-11-03\"},{\"id\":6003,\"personid\":1002,\"exdate\":\"2026-11-03\"},"
                + "{\"id\":6004,\"personid\":1001,\"exdate\":\"2026-11-04\"}],"
                + "\"wtp_attfilebase\":[{\"id\":3001,\"boid\":2001,\"firstbsed\":\"2026-11-01\"},{\"id\":3002,\"boid\":2002,\"firstbsed\":\"2026-11-02\"}],"
                + "\"wts_shift\":[{\"id\":5001,\"entryentity\":["
                + "{\"outworktype\":\"W\",\"worktimestart\":true,\"shiftstartdatestr\":\"09:00\",\"shiftenddatestr\":\"12:00\"},"
                + "{\"outworktype\":\"R\",\"worktimestart\":true,\"worktimeend\":true,\"shiftstartdatestr\":\"12:00\",\"shiftenddatestr\":\"13:00\"},"
                + "{\"outworktype\":\"S\",\"worktimeend\":true,\"shiftstartdatestr\":\"13:00\",\"shiftenddatestr\":\"18:00\"}]}]}");
    }

    /**
     * A TreeSet both sorts and removes duplicates, so any size check is made on the raw list
     * before sorting.
     */
    private static Set<String> sorted(List<String> days) {
        return new TreeSet<>(days);
    }

    @Test
    void exceptionDaysOfAMonthCountTheLastDayOnceEachAndNotTheNextMonth() {
        // The days come from record 7, records 1 and 2 (one shared day, listed once), record 8 and
        // record 3. Records 6 and 9 drop out by value 0 and type 503, and records 4 and 5 by
        // month.
        List<String> days = service.getExDateByPersonMonth(1001L, "2026-11", TYPES);
        assertEquals(4, days.size());
        assertEquals("[2026-11-02, 2026-11-03, 2026-11-10, 2026-11-30]", sorted(days).toString());
        // A yearMonth that does not parse gives an empty list, not an exception.
        assertTrue(service.getExDateByPersonMonth(1001L, "November", TYPES).isEmpty());
    }

    @Test
    void exceptionDaysOfFilesStayInsideEachFilesOwnRange() {
        Map<Long, Tuple<Date, Date>> files = new HashMap<>();
        // The range of file 2001 includes both its first and its last day, so it yields records 1
        // and 2 (one day) and record 3; records 6 and 9 drop out by value and type.
        files.put(2001L, new Tuple<>(WTCDateUtils.str2Date("2026-11-03", "yyyy-MM-dd"), WTCDateUtils.str2Date("2026-11-30", "yyyy-MM-dd")));
        // This one-day range ends before record 7's day, so file 2002 adds nothing.
        files.put(2002L, new Tuple<>(WTCDateUtils.str2Date("2026-11-01", "yyyy-MM-dd"), WTCDateUtils.str2Date("2026-11-01", "yyyy-MM-dd")));
        assertEquals("[2026-11-03, 2026-11-30]", sorted(service.getExRecordByAttFileBo(1001L, files, TYPES)).toString());
    }

    @Test
    void exceptionsOfAFileDayCarryPunchPointsOwnOperationsShiftAndFilterType() {
        List<Map<String, String>> infos = service.getExInfoByAttFileBidDay(2001L, "2026-11-03", TYPES);
        // Sorting by exType puts record 1 (type 501) before record 2 (type 502).
        infos.sort((a, b) -> a.get("exType").compareTo(b.get("exType")));
        assertEquals(2, infos.size());
        // A time-only point gets the day put in front of it; a full date-time is kept as it is.
        assertEquals("2026-11-03 09:12,2026-11-03 18:00", infos.get(0).get("punchcardPoint"));
        assertEquals("901", infos.get(0).get("exProcess"));
        assertEquals("09:00,18:00", infos.get(0).get("shiftCard"));
        assertEquals("1", infos.get(0).get("filtertype"));
        assertEquals("502", infos.get(1).get("exType"));
        assertEquals("2026-11-03 12:00", infos.get(1).get("punchcardPoint"));
        // Record 2 has no processing scheme, so its operations come back as an empty string, not
        // null.
        assertEquals("", infos.get(1).get("exProcess"));
    }

    @Test
    void exceptionsOfAPersonDayKeepOnlyTheAskedTypes() {
        // Only type 501 is asked for, so record 2 on the same day is left out.
        List<Map<String, String>> infos = service.getExInfoByPersonDay(1001L, "2026-11-03", new HashSet<>(Arrays.asList(501L)));
        assertEquals(1, infos.size());
        assertEquals("501", infos.get(0).get("exType"));
        assertEquals("901", infos.get(0).get("exProcess"));
        assertEquals("09:00,18:00", infos.get(0).get("shiftCard"));
    }

    @Test
    void shiftCardHoldsTheWorkStartsAndEndsOfWorkSegments() {
        // 09:00 is the start of the W segment and 18:00 the end of the S segment; the R segment
        // carries both flags yet adds neither time.
        assertEquals("09:00,18:00", service.getShiftCard(5001L));
        // A shift id that matches no row gives an empty string.
        assertEquals("", service.getShiftCard(5999L));
    }

    @Test
    void deletingFilesRemovesTheirRecordsFromTheEarliestStartAndTheSameDayConfirmations() {
        // Boids 2001 and 2002 match file rows 3001 and 3002 through their boid column.
        service.deleteExRecord(Arrays.asList(2001L, 2002L));
        // Record 5 lies before the firstbsed of file 3001 and is kept. Record 8 is kept because
        // its file 2003 is not in the list. Every other record is deleted, including record 4 from
        // the next month.
        assertEquals("[5, 8]", ids("wtte_exrecord"));
        // Record 1 links to 6001 and 6002 shares its person and day, so both are deleted; 6003 and
        // 6004 stay.
        assertEquals("[6003, 6004]", ids("wtte_exrecordconfirm"));
        // Only record 8's day is left for person 1001.
        assertEquals("[2026-11-10]", service.getExDateByPersonMonth(1001L, "2026-11", TYPES).toString());
    }

    private static String ids(String entity) {
        // Reads the in-memory store directly instead of going through the service, so the check
        // sees exactly which rows are left.
        List<DynamicObject> rows = HRBaseServiceHelper.STORE.get(entity);
        return rows.stream().map(row -> row.getLong("id")).sorted().collect(Collectors.toList()).toString();
    }
}
