/*
 * Service interface for attendance exception records.
 */
package kd.wtc.wtte.mservice.api;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.wtc.wtbs.common.util.Tuple;

public interface IExRecordService {
    /**
     * yearMonth is expected as year and month joined by a hyphen; per the test, a value that does
     * not parse gives an empty list.
     */
    List<String> getExDateByPersonMonth(Long personId, String yearMonth, Set<Long> ids);

    /**
     * Each file boid maps to its own start and end dates, and only days inside that file's range,
     * both ends included, are counted.
     */
    List<String> getExRecordByAttFileBo(Long personId, Map<Long, Tuple<Date, Date>> attFileBoidMap, Set<Long> ids);

    List<Map<String, String>> getExInfoByAttFileBidDay(Long attFileBid, String day, Set<Long> ids);

    List<Map<String, String>> getExInfoByPersonDay(Long personId, String day, Set<Long> ids);

    /**
     * Takes file boids; the test expects their records and the confirmations of the same person
     * and day to be removed.
     */
    void deleteExRecord(List<Long> attFileBoIdList);
}
