/*
 * Stand-in for the host platform that loads this module: loads a data file into the store, calls
 * one public method of a service class, prints its result as JSON and writes the store back.
 * Usage: ServiceHost DATA.json CLASS METHOD [ARGS], ARGS being a JSON array of the arguments.
 */
package host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class ServiceHost {
    public static void main(String[] args) throws Exception {
        JSON.DEFFAULT_DATE_FORMAT = "yyyy-MM-dd";
        Path data = Paths.get(args[0]);
        load(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
        Class<?> type = Class.forName(args[1]);
        JSONArray json = args.length > 3 ? JSON.parseArray(args[3]) : new JSONArray();
        for (Method method : type.getMethods()) {
            if (method.getName().equals(args[2]) && method.getParameterCount() == json.size()) {
                Object[] values = new Object[json.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = json.getObject(i, method.getGenericParameterTypes()[i]);
                }
                Object result = method.invoke(type.newInstance(), values);
                System.out.println(JSON.toJSONString(result, SerializerFeature.WriteDateUseDateFormat));
                Files.write(data, JSON.toJSONString(HRBaseServiceHelper.STORE, SerializerFeature.WriteDateUseDateFormat,
                        SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        throw new NoSuchMethodException(args[1] + "." + args[2] + " with " + json.size() + " arguments");
    }

    /** Replaces the store with the rows of a JSON object {"entity": [rows]}. */
    public static void load(String json) {
        HRBaseServiceHelper.STORE.clear();
        for (Map.Entry<String, Object> entity : JSON.parseObject(json).entrySet()) {
            List<DynamicObject> rows = new ArrayList<>();
            for (Object row : (JSONArray) entity.getValue()) {
                rows.add(toDynamicObject(entity.getKey(), (JSONObject) row));
            }
            HRBaseServiceHelper.STORE.put(entity.getKey(), rows);
        }
    }

    private static DynamicObject toDynamicObject(String name, JSONObject json) {
        DynamicObject row = new DynamicObject(new MainEntityType(name));
        for (Map.Entry<String, Object> field : json.entrySet()) {
            Object value = field.getValue();
            if (value instanceof JSONObject) {
                value = toDynamicObject(field.getKey(), (JSONObject) value);
            } else if (value instanceof JSONArray && (((JSONArray) value).isEmpty()
                    || ((JSONArray) value).get(0) instanceof JSONObject)) {
                DynamicObjectCollection entries = new DynamicObjectCollection();
                for (Object entry : (JSONArray) value) {
                    entries.add(toDynamicObject(field.getKey(), (JSONObject) entry));
                }
                value = entries;
            }
            row.set(field.getKey(), value);
        }
        return row;
    }
}
