/*
 * Runs the task services end to end against fixture rows that are loaded before each test: two
 * attendance files in admin orgs 100 and 101, period entry 7001, one org, a disabled schedule and
 * some role permission grants. Each launch is checked by loading the wtc_task row it created and
 * reading that row's category and params map through task and param. The settlement tests cover
 * the saved document, the rejection of bad requests and the file scope of a settle storage. The
 * other tests cover exception-calculation, DC and tie tasks and the two upgrade actions on the
 * schedule and the permissions.
 */
package kd.wtc.wtte.mservice;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.ServiceHost;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtte.business.qttask.QTDcTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;
import kd.sdk.wtc.wtte.business.settle.AttSettleTaskReq;
import kd.sdk.wtc.wtte.business.settle.AttSettleTaskResp;
import kd.sdk.wtc.wtte.business.tietask.TieTaskReq;
import kd.sdk.wtc.wtte.business.tietask.TieTaskResp;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtte.business.settle.SettleFormService;
import kd.wtc.wtte.common.constants.AttSettleKDString;
import kd.wtc.wtte.common.vo.settle.SettleTaskReqVo;
import kd.wtc.wtte.mservice.upgrade.QTDettailItemUpgrade;

class TaskServicesTest {
    @BeforeEach
    void load() {
        // File 3001 (boid 2001) is in org 100 and file 3002 (boid 2002) is in org 101. The role
        // grants pair roles 11, 12 and 13 with three entities, and role 12 already holds both
        // permission items.
        ServiceHost.load("{\"wtp_attfilebase\":[{\"id\":3001,\"boid\":2001,\"affiliateadminorg\":{\"id\":100}},"
                + "{\"id\":3002,\"boid\":2002,\"affiliateadminorg\":{\"id\":101}}],"
                + "\"wtp_attperiodentry\":[{\"id\":7001,\"begindate\":\"2026-11-01\",\"enddate\":\"2026-11-30\"}],"
                + "\"bos_org\":[{\"id\":1}],\"sch_schedule\":[{\"id\":\"4K+5LWABU0ZU\",\"enable\":false}],"
                + "\"perm_roleperm\":[{\"role\":11,\"entity\":\"wtte_owndetail\",\"permitem\":\"47150e89000000ac\"},"
                + "{\"role\":12,\"entity\":\"wtte_useddetail\",\"permitem\":\"47150e89000000ac\"},"
                + "{\"role\":12,\"entity\":\"wtte_useddetail\",\"permitem\":\"4730fc9f000004ae\"},"
                + "{\"role\":13,\"entity\":\"wtte_other\",\"permitem\":\"47150e89000000ac\"}]}");
    }

    /**
     * Loads the wtc_task row that a launch created.
     */
    private static DynamicObject task(long id) {
        return new HRBaseServiceHelper("wtc_task").loadSingle(id);
    }

    /**
     * Reads one entry of that task's params map; a name with no entry gives null.
     */
    private static Object param(long taskId, String name) {
        return ((Map<?, ?>) task(taskId).get("params")).get(name);
    }

    /**
     * A null org or file id becomes a null set, not an empty one; the rejection test uses this for
     * its both-empty case.
     */
    private static AttSettleTaskReq settleReq(String settleType, Long periodId, Long orgId, Long fileId) {
        AttSettleTaskReq req = new AttSettleTaskReq();
        req.setSettleType(settleType);
        req.setPeriodId(periodId);
        req.setAffiliateAdminOrgIds(orgId == null ? null : Collections.singleton(orgId));
        req.setAttFileIds(fileId == null ? null : Collections.singleton(fileId));
        return req;
    }

    @Test
    void settleTaskSavesTheDocumentAndLaunchesOverTheOrgsFiles() {
        // Settle type 1 over period 7001 for org 100, with no file ids.
        AttSettleTaskResp resp = new SettleTaskService().genTask(settleReq("1", 7001L, 100L, null));
        assertTrue(resp.isStatus());
        DynamicObject settle = HRBaseServiceHelper.STORE.get("wtte_settle").get(0);
        assertEquals(7001L, settle.getLong("settleperiod.id"));
        // The saved document gets org 1, the only bos_org row.
        assertEquals(1L, settle.getLong("org"));
        assertEquals("wtte_settle", task(resp.getTaskId()).getString("category"));
        SettleTaskReqVo vo = (SettleTaskReqVo) param(resp.getTaskId(), "settleTaskReqVo");
        // Org 100 resolves to the file version id 3001, not to its boid 2001.
        assertEquals(Collections.singleton(3001L), vo.getAttFileIds());
        assertEquals(settle.getLong("id"), vo.getId());
        // No dates were passed, so the request takes the period's begindate.
        assertEquals("2026-11-01", WTCDateUtils.date2Str(vo.getStartDate(), "yyyy-MM-dd"));
    }

    @Test
    void settleTaskRejectsBadRequestsAndSavesNothing() {
        SettleTaskService service = new SettleTaskService();
        // messages[i] is the expected answer to reqs[i]. The period message appears twice because
        // a null period id and a zero period id are both rejected with it.
        String[] messages = {AttSettleKDString.getSettleTypeIsNotAllowedToBeEmptyTips(),
            AttSettleKDString.getPeriodIdNotAllowedToBeEmptyTips(), AttSettleKDString.getPeriodIdNotAllowedToBeEmptyTips(),
            AttSettleKDString.getAttFileAndAdminOrgIsNotAllowedToBeEmptyTips(), AttSettleKDString.getAttFileNotObtainedTips(),
            AttSettleKDString.getAttPeriodEntryNotObtainedTips()};
        // The cases, in order: an empty type, a null period, period 0, neither orgs nor files, org
        // 999 with file 3999 (which match no file), and period 7999 (which matches no entry).
        AttSettleTaskReq[] reqs = {settleReq("", 7001L, 100L, null), settleReq("1", null, 100L, null),
            settleReq("1", 0L, 100L, null), settleReq("1", 7001L, null, null), settleReq("1", 7001L, 999L, 3999L),
            settleReq("1", 7999L, 100L, null)};
        for (int i = 0; i < reqs.length; i++) {
            AttSettleTaskResp resp = service.genTask(reqs[i]);
            assertFalse(resp.isStatus());
            // A rejected request carries task id 0.
            assertEquals(0L, resp.getTaskId());
            assertEquals(messages[i], resp.getErrorMsg());
        }
        // An empty filter array matches every row, so these checks prove that no rejected request
        // saved a document or a task.
        assertTrue(new HRBaseServiceHelper("wtte_settle").query("id", new QFilter[0]).length == 0);
        assertTrue(new HRBaseServiceHelper("wtc_task").query("id", new QFilter[0]).length == 0);
    }

    @Test
    void settleFilesOfOrgsAndFilesAreTheirUnionNarrowedByTheFilter() {
        DynamicObject storage = new HRBaseServiceHelper("wtte_settlestorage").generateEmptyDynamicObject();
        // byorg with org 100 gives file 3001 and byperson with file 3002 gives 3002; the result is
        // their union.
        storage.set("byorg", true);
        storage.getDynamicObjectCollection("orgentry").addNew().set("orgclass", ref(100));
        storage.set("byperson", true);
        storage.getDynamicObjectCollection("personentry").addNew().set("attfilebase", ref(3002));
        assertEquals(new HashSet<>(Arrays.asList(3001L, 3002L)), SettleFormService.getInstance().getSettleFileVid(storage, null));
        // The filter applies to both scopes: org 100's file 3001 fails affiliateadminorg = 101,
        // while 3002 passes.
        assertEquals(Collections.singleton(3002L),
                SettleFormService.getInstance().getSettleFileVid(storage, new QFilter("affiliateadminorg", "=", 101L)));
    }

    /**
     * A bare row that holds only an id, which is enough for entry paths such as orgclass.id to
     * resolve.
     */
    private static DynamicObject ref(long id) {
        DynamicObject ref = new HRBaseServiceHelper("ref").generateEmptyDynamicObject();
        ref.set("id", id);
        return ref;
    }

    @Test
    void exceptionCalculationTasksCarryTheRequest() {
        QTTaskServiceImpl service = new QTTaskServiceImpl();
        QTTaskReq req = new QTTaskReq();
        req.setSaveStep(true);
        req.setPlanId(11L);
        req.setAttFileBoIds(Collections.singleton(2001L));
        req.setExtParams(Collections.singletonMap("k", "v"));
        // genTask returns the task id itself, not a result object.
        long taskId = service.genTask(req);
        assertEquals("wtte_qt", task(taskId).getString("category"));
        // The test expects the plan id as the string 11 under planIdStr, and saveStep under the
        // lower-case name savestep.
        assertEquals("11", param(taskId, "planIdStr"));
        assertEquals(true, param(taskId, "savestep"));
        // On this path the test expects extParams inside the params map.
        assertEquals(req.getExtParams(), param(taskId, "extParams"));
        assertEquals(req.getAttFileBoIds(), param(taskId, "attFileBoIds"));

        QTDcTaskStartReq startReq = new QTDcTaskStartReq();
        startReq.setQtTypeIds(Collections.singleton(1L));
        startReq.setExtParams(req.getExtParams());
        // startTask launches wtte_qt even when it is given a QTDcTaskStartReq; the category
        // depends on the method called, not on the request type.
        QTTaskStartRes started = service.startTask(startReq);
        assertTrue(started.isSuccess());
        assertEquals("wtte_qt", task(started.getTaskId()).getString("category"));
        // Here extParams is expected on the task row itself, because QTTaskGenerator.launch sets
        // it with setExtParams.
        assertEquals(req.getExtParams(), task(started.getTaskId()).get("extParams"));
        assertEquals(startReq.getQtTypeIds(), param(started.getTaskId(), "qtTypeIds"));
        // startDcTask with the same request launches wtte_dc.
        assertEquals("wtte_dc", task(service.startDcTask(startReq).getTaskId()).getString("category"));
    }

    @Test
    void tieTasksLaunchFromABeanOrAMap() {
        TieTaskReq req = new TieTaskReq();
        req.setAttFileBoIds(Collections.singleton(2001L));
        TieTaskResp resp = new TieTaskServiceImpl().genTask(req);
        assertTrue(resp.isSuccess());
        assertEquals(req.getAttFileBoIds(), param(resp.getTaskId(), "attFileBoIds"));
        Map<String, Object> reqMap = new HashMap<>();
        // The map form passes attFileBoIds as a list.
        reqMap.put("attFileBoIds", Arrays.asList(2002L));
        Map<?, ?> respMap = new TieTaskServiceImpl().genTaskByMap(reqMap);
        assertEquals(true, respMap.get("success"));
        // taskId is read through Number, so the check works whether the value is boxed as Integer
        // or as Long.
        long taskId = ((Number) respMap.get("taskId")).longValue();
        assertEquals("wtte_tie", task(taskId).getString("category"));
        // The list comes back as a set in the task params.
        assertEquals(Collections.singleton(2002L), param(taskId, "attFileBoIds"));
    }

    @Test
    void upgradeActionEnablesTheScheduleAndOnlyWarnsWhenItIsMissing() {
        // The schedule row starts disabled in the fixture and must be enabled afterwards.
        new QTDetailItemAuthUpgradeServiceImpl().upgradeAction("1", "1", "db", "x.sql");
        assertTrue(new HRBaseServiceHelper("sch_schedule").loadSingle("4K+5LWABU0ZU").getBoolean("enable"));
        // After the schedule rows are removed, the action must still return normally.
        HRBaseServiceHelper.STORE.remove("sch_schedule");
        assertDoesNotThrow(() -> new QTDetailItemAuthUpgradeServiceImpl().upgradeAction("1", "1", "db", "x.sql"));
    }

    @Test
    void detailItemUpgradeGrantsTheNewItemToRolesOfTheOldOneThenDisablesItsSchedule() {
        // The schedule is enabled first so that the check below can see execute disable it.
        new HRBaseServiceHelper("sch_schedule").loadSingle("4K+5LWABU0ZU").set("enable", true);
        assertTrue(new QTDettailItemUpgrade().execute());
        HRBaseServiceHelper grants = new HRBaseServiceHelper("perm_roleperm");
        QFilter newItem = new QFilter("permitem", "=", "4730fc9f000004ae");
        // Role 11 held only the old item on wtte_owndetail and now also holds the new one.
        assertEquals(1, grants.query("id", new QFilter[] {newItem, new QFilter("role", "=", 11)}).length);
        // Role 12 already held the new item and still has exactly one grant of it, so no duplicate
        // is added.
        assertEquals(1, grants.query("id", new QFilter[] {newItem, new QFilter("role", "=", 12)}).length);
        // Role 13's entity wtte_other is not covered, so it gets nothing.
        assertEquals(0, grants.query("id", new QFilter[] {newItem, new QFilter("role", "=", 13)}).length);
        assertFalse(new HRBaseServiceHelper("sch_schedule").loadSingle("4K+5LWABU0ZU").getBoolean("enable"));
    }
}
