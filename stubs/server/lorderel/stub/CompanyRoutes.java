// Stands in for the backend's company endpoints: received and collected resumes, feedback, positions, interviews,
// company files, code values by parent, and the resume and file pages (db "applies", "collects", "styles").
package lorderel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static lorderel.stub.StartRoutes.company;
import static lorderel.stub.StartRoutes.find;
import static lorderel.stub.StartRoutes.str;

public final class CompanyRoutes {
    private static final String API = "/wxjy-api";

    public static void register(StubServer s) {
        for (JsonElement e : s.db.getAsJsonArray("resumes")) {
            JsonObject r = e.getAsJsonObject();
            s.html("/resume/" + str(r, "eec001"), "<html><body><h3>" + str(r, "aac003") + "</h3><p>"
                    + ("1".equals(str(r, "aac004")) ? "男" : "女") + " · " + str(r, "age") + "岁 · " + str(r, "aac011_name")
                    + " · " + str(r, "eec103_name") + "</p><p>求职意向：" + str(r, "ecc024") + "，" + str(r, "acb21i_name")
                    + "，" + str(r, "aab301_name") + "</p></body></html>");
        }
        for (JsonElement e : s.db.getAsJsonArray("styles")) {
            JsonObject f = e.getAsJsonObject();
            s.html("/style/" + str(f, "bus_uuid"), "<html><body><img src=\"" + str(f, "path") + "\"/><p>"
                    + str(f, "file_bus_description") + "</p></body></html>");
        }
        // 代码值：代码类别下的全部值，或某地区下的地区
        s.post(API + "/codetype/getChildrenByParentId", req -> {
            JsonObject codes = s.db.getAsJsonObject("codes");
            String parent = str(req, "parentId");
            if (codes.has(parent) && codes.get(parent).isJsonArray()) return codes.get(parent);
            JsonObject areas = codes.getAsJsonObject("AAB301");
            return areas.has(parent) ? areas.get(parent) : new JsonArray();
        });
        // 收到的简历：投递到本企业职位的简历，新的在前
        s.post(API + "/company/queryCe33list", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject a : applies(s, str(req, "ecd001"))) {
                rows.add(resumeRow(s, str(a, "eec001"), str(a, "eec034"), position(s, str(a, "ecd200")).get("aaq001"), str(a, "aae036")));
            }
            return StubServer.page(rows, req);
        });
        // 收藏的简历
        s.post(API + "/company/compCollectResumeList", req -> {
            String ecd001 = str(company(s, req), "ecd001");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject c : sorted(s, "collects", ecd001, "aae036")) {
                JsonObject r = find(s.db.getAsJsonArray("resumes"), "eec001", str(c, "eec001"));
                rows.add(resumeRow(s, str(c, "eec001"), "", r.get("ecc024"), str(c, "aae036")));
            }
            return StubServer.page(rows, req);
        });
        // 简历反馈：结果（ECC095）与原因记在投递上，再次反馈覆盖
        s.post(API + "/company/saveFeedback", req -> {
            JsonObject apply = find(s.db.getAsJsonArray("applies"), "eec034", str(req, "eec034"));
            String ecd001 = str(company(s, req), "ecd001");
            if (apply == null || !ecd001.equals(str(position(s, str(apply, "ecd200")), "ecd001"))) {
                throw new StubServer.Fail("该投递不存在");
            }
            JsonObject result = find(s.db.getAsJsonObject("codes").getAsJsonArray("ECC095"), "code_value", str(req, "ecc095"));
            if (result == null) throw new StubServer.Fail("请选择反馈结果");
            if (str(req, "aae013").trim().isEmpty()) throw new StubServer.Fail("反馈原因不能为空");
            apply.addProperty("ecc095", str(req, "ecc095"));
            apply.addProperty("ecc095_name", str(result, "code_name"));
            apply.addProperty("aae013", str(req, "aae013"));
            apply.addProperty("ecc096", now());
            return null;
        });
        // 面试邀请：反馈为“通知面试”（01）的投递
        s.post(API + "/company/resultFeedbackList", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject a : applies(s, str(req, "ecd001"))) {
                if (!"01".equals(str(a, "ecc095"))) continue;
                JsonObject r = find(s.db.getAsJsonArray("resumes"), "eec001", str(a, "eec001"));
                JsonObject row = new JsonObject();
                for (String key : new String[]{"eec001", "aac003", "aac004", "file_rel_path"}) row.addProperty(key, str(r, key));
                row.addProperty("ecd200", str(a, "ecd200"));
                row.addProperty("aae005", str(find(s.db.getAsJsonArray("accounts"), "eec001", str(a, "eec001")), "phone"));
                row.addProperty("aaq001", str(position(s, str(a, "ecd200")), "aaq001"));
                row.addProperty("eec122", str(a, "ecc009").isEmpty() ? str(a, "ecc096") : str(a, "ecc009"));
                rows.add(row);
            }
            return StubServer.page(rows, req);
        });
        s.post(API + "/company/saveInterview", req -> {
            JsonObject invited = null;
            for (JsonObject a : applies(s, str(req, "ecd001"))) {
                if (str(a, "eec001").equals(str(req, "eec001")) && str(a, "ecd200").equals(str(req, "ecd200"))
                        && "01".equals(str(a, "ecc095"))) invited = a;
            }
            if (invited == null) throw new StubServer.Fail("没有该面试邀请");
            if (str(req, "ecc009").trim().isEmpty() || str(req, "aae006").trim().isEmpty()) {
                throw new StubServer.Fail("请填写面试时间和地点");
            }
            invited.addProperty("ecc009", str(req, "ecc009"));
            invited.addProperty("aae006", str(req, "aae006"));
            return null;
        });
        // 职位管理：已发布（置顶的在前，再按刷新时间）与未发布
        s.post(API + "/company/postPublish/Select1", req -> positions(s, req, "1"));
        s.post(API + "/company/postPublish/Select2", req -> positions(s, req, "0"));
        s.post(API + "/company/postPublish/top", req -> {
            released(s, req, "1", "职位未发布，不能置顶").addProperty("top", "1");
            return null;
        });
        s.post(API + "/company/postPublish/rest", req -> {
            released(s, req, "1", "职位未发布，不能刷新").addProperty("ecd210", now());
            return null;
        });
        s.post(API + "/company/postPublish/Offline", req -> {
            JsonObject p = released(s, req, "1", "职位已下线");
            p.addProperty("released", "0");
            p.remove("top");
            return null;
        });
        s.post(API + "/company/postPublish/Release", req -> {
            JsonObject p = released(s, req, "0", "职位已发布");
            p.addProperty("released", "1");
            p.addProperty("ecd210", now());
            return null;
        });
        s.post(API + "/company/postPublish/del", req -> {
            s.db.getAsJsonArray("positions").remove(position(s, str(req, "ecd200")));
            return null;
        });
        // 企业风采：本企业上传的文件，新的在前
        s.post(API + "/company/getUploadInfo", req -> {
            return StubServer.page(new ArrayList<>(sorted(s, "styles", str(req, "ecd001"), "file_addtime_date")), req);
        });
        s.post(API + "/company/uploadInfo/delete", req -> {
            JsonObject f = find(s.db.getAsJsonArray("styles"), "bus_uuid", str(req, "bus_uuid"));
            if (f == null || !str(f, "ecd001").equals(str(req, "ecd001"))) throw new StubServer.Fail("文件不存在");
            s.db.getAsJsonArray("styles").remove(f);
            return null;
        });
    }

    /** A row of ReceivedResumeBean for the resume eec001. */
    private static JsonObject resumeRow(StubServer s, String eec001, String eec034, JsonElement aaq001, String time) {
        JsonObject r = find(s.db.getAsJsonArray("resumes"), "eec001", eec001);
        JsonObject row = new JsonObject();
        row.addProperty("eec034", eec034);
        row.addProperty("base_url", s.url() + "resume/" + eec001);
        row.addProperty("aac003", str(r, "aac003"));
        row.add("aaq001", aaq001);
        row.addProperty("file_rel_path", str(r, "file_rel_path"));
        row.addProperty("eec103", str(r, "eec103_name"));
        row.addProperty("aac011", str(r, "aac011_name"));
        row.addProperty("eec358", str(r, "aab301_name"));
        row.addProperty("ecd217", str(r, "acb21i_name"));
        row.addProperty("eec122", time);
        return row;
    }

    /** The applications to the positions of company ecd001, newest first. */
    private static List<JsonObject> applies(StubServer s, String ecd001) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("applies")) {
            JsonObject p = find(s.db.getAsJsonArray("positions"), "ecd200", str(e.getAsJsonObject(), "ecd200"));
            if (ecd001.equals(str(p, "ecd001"))) rows.add(e.getAsJsonObject());
        }
        rows.sort(Comparator.comparing((JsonObject a) -> str(a, "aae036")).reversed());
        return rows;
    }

    /** The rows of db key of company ecd001, newest (by timeKey) first. */
    private static List<JsonObject> sorted(StubServer s, String key, String ecd001, String timeKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray(key)) {
            if (ecd001.equals(str(e.getAsJsonObject(), "ecd001"))) rows.add(e.getAsJsonObject());
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, timeKey)).reversed());
        return rows;
    }

    private static JsonObject positions(StubServer s, JsonObject req, String released) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("positions")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "ecd001").equals(str(req, "ecd001")) && released.equals(str(p, "released"))) rows.add(p);
        }
        rows.sort(Comparator.comparing((JsonObject p) -> "1".equals(str(p, "top"))).thenComparing(p -> str(p, "ecd210")).reversed());
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject p : rows) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ecd200", "aaq001", "ecd217", "ecc07n"}) row.addProperty(key, str(p, key));
            for (String key : new String[]{"aab301", "aac011", "eec103"}) row.addProperty(key, str(p, key + "_name"));
            row.addProperty("aae036", str(p, "ecd210"));
            list.add(row);
        }
        return StubServer.page(list, req);
    }

    /** The position of req's ecd200 when its released flag is the given one; else Fail with message. */
    private static JsonObject released(StubServer s, JsonObject req, String released, String message) {
        JsonObject p = position(s, str(req, "ecd200"));
        if (!released.equals(str(p, "released"))) throw new StubServer.Fail(message);
        return p;
    }

    private static JsonObject position(StubServer s, String ecd200) {
        JsonObject p = find(s.db.getAsJsonArray("positions"), "ecd200", ecd200);
        if (p == null) throw new StubServer.Fail("职位不存在");
        return p;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
