/*
 * Stand-in for the host platform's attendance file query service, over wtp_attfilebase rows.
 */
package kd.wtc.wtbs.business.web.file;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

public class AttFileQueryServiceImpl {
    private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();

    public static AttFileQueryServiceImpl getInstance() {
        return INSTANCE;
    }

    public List<DynamicObject> queryAttFileByIds(String properties, List<Long> ids) {
        return query(properties, "id", ids);
    }

    public List<DynamicObject> queryAttFiles(AttFileQueryParam param) {
        return query(AttFileQueryParam.baseProperties, "boid", param.getSetBoIds());
    }

    private List<DynamicObject> query(String properties, String property, Collection<Long> ids) {
        return Arrays.asList(new HRBaseServiceHelper("wtp_attfilebase").query(properties, new QFilter(property, "in", ids).toArray()));
    }
}
