/*
 * A stateless facade for exception-calculation tasks, so calls are independent. genTask packs the
 * request flags and ids into a parameter map and passes it to QTTaskGenerator with the expected
 * date range, type ids and file ids, returning the new task id. startTask and startDcTask pass
 * their requests straight to the SDK generators and return their start results.
 */
package kd.wtc.wtte.mservice;

import java.util.HashMap;
import java.util.Map;

import kd.sdk.wtc.wtte.business.qttask.QTDcTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;
import kd.wtc.wtte.business.utils.QTDCTaskSDKGenerator;
import kd.wtc.wtte.business.utils.QTTaskGenerator;
import kd.wtc.wtte.business.utils.QTTaskSDKGenerator;
import kd.wtc.wtte.mservice.api.QTTaskService;

/**
 * <pre>
 * 异常计算相关接口
 * </pre>
 */
public class QTTaskServiceImpl implements QTTaskService {

    /**
     * <pre>
     * 生成异常计算任务并返回任务ID。
     * 传给任务的参数：
     *     savestep: 是否保存步骤
     *     planIdStr: 排班方案ID
     *     tiePlanIdStr: 绑定排班方案ID
     *     creatorId: 创建人ID
     *     extParams: 扩展参数
     * </pre>
     *
     * @param req 构建所需参数，详细参数参考{@link QTTaskReq}
     * @return 异常计算任务ID
     */
    @Override
    public long genTask(QTTaskReq req) {
        // Plan, tied-plan and creator ids go in as strings via String.valueOf, savestep stays a
        // boolean, and extParams is passed unchanged.
        Map<String, Object> map = new HashMap<>(8);
        map.put("savestep", req.isSaveStep());
        map.put("planIdStr", String.valueOf(req.getPlanId()));
        map.put("tiePlanIdStr", String.valueOf(req.getTiePlanId()));
        map.put("creatorId", String.valueOf(req.getCreatorId()));

        map.put("extParams", req.getExtParams());

        // The dates, type ids and file ids go as separate arguments; only the map carries the
        // remaining settings.
        return QTTaskGenerator.startTaskWithParam(req.getExpectStartDate(),
                req.getExpectEndDate(),
                req.getQtTypeIds(),
                req.getAttFileBoIds(),
                map);

    }

    /**
     * <pre>
     * 生成异常计算任务并执行
     * </pre>
     *
     * @param req 异常计算任务信息
     * @return 任务启动结果
     */
    @Override
    public QTTaskStartRes startTask(QTTaskStartReq req) {
        return QTTaskSDKGenerator.genAndStartTask(req);
    }

    /**
     * <pre>
     * 生成DC计算任务并执行
     * </pre>
     *
     * @param req 任务信息
     * @return 任务启动结果
     */
    @Override
    public QTTaskStartRes startDcTask(QTDcTaskStartReq req) {
        return QTDCTaskSDKGenerator.genAndStartTask(req);
    }
}
