/*
 * Runs a one-off upgrade task that adds permission-item authorizations for six detail entities.
 * getJobId and getScheduleId give the base upgrade class its fixed identifiers. process builds one
 * mapping row per entity and sends all of them to
 * PermissionServiceHelper.appendPermItemAuthUpgrade in a single call. The task reports success
 * exactly when that call's result is ok.
 */
package kd.wtc.wtte.mservice.upgrade;

import java.util.List;

import kd.bos.permission.constant.PermApiConst;
import kd.bos.permission.model.PermResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.common.util.third.collect.Lists;

/**
 * 明细权限项升级
 */
public class QTDettailItemUpgrade extends AbstractWtcTaskUpgrade {
    @Override
    protected String getJobId() {
        return "4K+4NSDVDUZ5";
    }

    @Override
    protected String getScheduleId() {
        return "4K+5LWABU0ZU";
    }

    @Override
    protected boolean process() {
        // Room for 16 rows is reserved, although only six are added below.
        List<Object[]> oldEntPerItem2NewMapList = Lists.newArrayListWithCapacity(16);

        // Each row holds the source entity, the source permission item, the target entity, the
        // target permission item, and a Long array of entry ids; source and target entity are the
        // same, so only the permission item differs.
        oldEntPerItem2NewMapList.add(
                new Object[]{"wtte_odinvliddetail","47150e89000000ac","wtte_odinvliddetail","4730fc9f000004ae",
                        new Long[]{PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID}
                }
        );
        oldEntPerItem2NewMapList.add(
                new Object[]{"wtte_cdeddetail","47150e89000000ac","wtte_cdeddetail","4730fc9f000004ae",
                        new Long[]{PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID}
                }
        );

        oldEntPerItem2NewMapList.add(
                new Object[]{"wtte_owndetail","47150e89000000ac","wtte_owndetail","4730fc9f000004ae",
                        new Long[]{PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID}
                }
        );

        oldEntPerItem2NewMapList.add(
                new Object[]{"wtte_pastdetail","47150e89000000ac","wtte_pastdetail","4730fc9f000004ae",
                        new Long[]{PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID}
                }
        );

        oldEntPerItem2NewMapList.add(
                new Object[]{"wtte_useddetail","47150e89000000ac","wtte_useddetail","4730fc9f000004ae",
                        new Long[]{PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID}
                }
        );

        oldEntPerItem2NewMapList.add(
                new Object[]{"wtte_useoddetail","47150e89000000ac","wtte_useoddetail","4730fc9f000004ae",
                        new Long[]{PermApiConst.THREE_STRATEGY_3_SECURITY_ENTRYID}
                }
        );

        // The StringBuilder is never read afterwards, so any message written into it is dropped
        // here.
        PermResult permResult = PermissionServiceHelper.appendPermItemAuthUpgrade(oldEntPerItem2NewMapList, new StringBuilder());

        // Only isOk decides the upgrade result; no other detail from the PermResult is used.
        return permResult.isOk();
    }
}
