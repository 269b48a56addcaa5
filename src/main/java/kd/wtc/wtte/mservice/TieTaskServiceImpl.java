/*
 * Generates tie tasks: genTask hands each request to a new TieTaskGenerator, and genTaskByMap
 * offers a Map-in, Map-out variant by converting through fastjson.
 */
package kd.wtc.wtte.mservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.sdk.wtc.wtte.business.tietask.TieTaskReq;
import kd.sdk.wtc.wtte.business.tietask.TieTaskResp;
import kd.wtc.wtte.business.tietask.TieTaskGenerator;
import kd.wtc.wtte.mservice.api.ITieTaskService;

public class TieTaskServiceImpl implements ITieTaskService {

    @Override
    public TieTaskResp genTask(TieTaskReq req) {
        return new TieTaskGenerator().execute(req);
    }

    /**
     * Fields are mapped by name from the JSON object onto TieTaskReq, and the response bean comes
     * back as a JSONObject, which is a Map.
     */
    private JSONObject genTaskByJson(JSONObject reqJson){
        TieTaskReq tieTaskReq = JSON.toJavaObject(reqJson, TieTaskReq.class);
        TieTaskResp tieTaskResp = genTask(tieTaskReq);
        return (JSONObject) JSONObject.toJSON(tieTaskResp);
    }

    @Override
    public Map genTaskByMap(Map reqMap) {
        return genTaskByJson(new JSONObject(reqMap));
    }
}
