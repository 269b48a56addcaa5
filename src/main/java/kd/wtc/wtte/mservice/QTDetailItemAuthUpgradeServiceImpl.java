/*
 * An upgrade step: when the framework calls upgradeAction, it enables one fixed scheduled job by
 * its id. The version, iteration, database key and script name arguments are not used.
 */
package kd.wtc.wtte.mservice;

import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

/**
 * @Description 升级时启用定时任务
 */
public class QTDetailItemAuthUpgradeServiceImpl extends WTCUpgradeService {

    private static final Log LOG = LogFactory.getLog(QTDetailItemAuthUpgradeServiceImpl.class);

    /**
     * 启用指定的定时任务，失败时仅记录日志
     */
    @Override
    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        List<String> scheduleIds = new ArrayList<>();
        scheduleIds.add("4K+5LWABU0ZU");
        // A failure is logged as a warning and not rethrown, and the exception itself is not
        // logged.
        try {
            ScheduleServiceHelper.enableSchedule(scheduleIds);
        } catch (Exception ex) {
            LOG.warn("QTDetailItemAuthUpgradeServiceImpl.upgradeAction is error");
        }
    }
}
