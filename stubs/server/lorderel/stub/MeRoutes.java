// Stands in for the backend's "me" endpoints of a job seeker: profile, applications, favorites, interview
// invitations, who viewed the resume, and the resume itself (db "accounts", "applies", "favorites",
// "resumeViews", "resumes" with acc486/acc302/dzStr/addressAll/languages, "codes").
package lorderel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static lorderel.stub.StartRoutes.find;
import static lorderel.stub.StartRoutes.resumeOf;
import static lorderel.stub.StartRoutes.str;

public final class MeRoutes {
    private static final String API = "/wxjy-api";

    public static void register(StubServer s) {
        s.post(API + "/person/info", req -> {
            JsonObject account = find(s.db.getAsJsonArray("accounts"), "userId", str(req, "userid"));
            if (account == null) throw new StubServer.Fail("请先登录");
            JsonObject obj = new JsonObject();
            obj.addProperty("aac003", str(account, "aac003"));
            obj.addProperty("aae005", str(account, "phone"));
            obj.addProperty("logo_url", str(resumeOf(s, str(req, "userid")), "file_rel_path"));
            return obj;
        });
        // 职位申请：我的投递，新的在前，带单位的反馈
        s.post(API + "/person/feedback/getInfo", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject a : mine(s, "applies", req)) {
                JsonObject row = jobRow(s, a);
                row.addProperty("eec122", str(a, "aae036"));
                row.addProperty("eec310", str(a, "ecc095_name"));
                rows.add(row);
            }
            return StubServer.page(rows, req);
        });
        // 收藏职位
        s.post(API + "/person/jobfavorites/getInfo", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject f : mine(s, "favorites", req)) {
                JsonObject row = jobRow(s, f);
                row.addProperty("eec112", str(f, "aae036"));
                rows.add(row);
            }
            return StubServer.page(rows, req);
        });
        // 面试邀请：单位反馈“通知面试”（01）的投递；时间地点以单位安排的为准
        s.post(API + "/person/interviewnotice/getInfo", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject a : mine(s, "applies", req)) {
                if (!"01".equals(str(a, "ecc095"))) continue;
                JsonObject p = find(s.db.getAsJsonArray("positions"), "ecd200", str(a, "ecd200"));
                JsonObject c = find(s.db.getAsJsonArray("companies"), "ecd001", str(p, "ecd001"));
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ecd001", "aab004", "aae005", "gps_lon", "gps_lat"}) row.addProperty(key, str(c, key));
                row.addProperty("aae004", str(c, "aab004"));
                row.addProperty("aae006", str(a, "aae006").isEmpty() ? str(c, "aae006") : str(a, "aae006"));
                row.addProperty("ecd200", str(p, "ecd200"));
                row.addProperty("aca112", str(p, "aaq001"));
                row.addProperty("ecd217", str(p, "ecd217"));
                row.addProperty("ecc009", str(a, "ecc009").isEmpty() ? str(a, "ecc096") : str(a, "ecc009"));
                rows.add(row);
            }
            return StubServer.page(rows, req);
        });
        // 谁看过我的简历：查看过的单位，新的在前
        s.post(API + "/person/whoreadresume/getInfo", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject v : mine(s, "resumeViews", req)) {
                JsonObject c = find(s.db.getAsJsonArray("companies"), "ecd001", str(v, "ecd001"));
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ecd001", "aab004", "aae006", "eab025", "aab024", "logo_url"}) row.addProperty(key, str(c, key));
                row.addProperty("eec112", str(v, "aae036"));
                rows.add(row);
            }
            return StubServer.page(rows, req);
        });
        s.post(API + "/person/resume/info", req -> {
            JsonObject r = resume(s, req);
            JsonObject obj = new JsonObject();
            for (String key : new String[]{"acc486", "acc302", "dzStr", "addressAll"}) obj.addProperty(key, str(r, key));
            obj.addProperty("acc302_name", str(find(s.db.getAsJsonObject("codes").getAsJsonArray("ACC302"), "code_value", str(r, "acc302")), "code_name"));
            obj.add("languages", r.has("languages") ? r.get("languages") : new JsonArray());
            return obj;
        });
        s.post(API + "/person/resume/selfdesc", req -> {
            JsonObject r = resume(s, req);
            if (str(req, "acc486").trim().isEmpty()) throw new StubServer.Fail("自我评价内容不能为空");
            if (str(req, "acc486").length() > 800) throw new StubServer.Fail("自我评价不能超过800字");
            r.addProperty("acc486", str(req, "acc486"));
            return null;
        });
        s.post(API + "/person/resume/status", req -> {
            JsonObject r = resume(s, req);
            if (find(s.db.getAsJsonObject("codes").getAsJsonArray("ACC302"), "code_value", str(req, "acc302")) == null) {
                throw new StubServer.Fail("请选择简历公开程度");
            }
            r.addProperty("acc302", str(req, "acc302"));
            return null;
        });
        s.post(API + "/codetype/list", req -> {
            JsonElement codes = s.db.getAsJsonObject("codes").get(str(req, "codeType"));
            if (codes == null || !codes.isJsonArray()) throw new StubServer.Fail("没有该代码类别");
            return codes;
        });
        s.post(API + "/person/resume/language/del", req -> {
            JsonObject r = resume(s, req);
            JsonObject lang = r.has("languages") ? find(r.getAsJsonArray("languages"), "eec005", str(req, "ecc005")) : null;
            if (lang == null) throw new StubServer.Fail("该语言能力不存在");
            r.getAsJsonArray("languages").remove(lang);
            return null;
        });
        // 期望工作地点：",code" 与 ",name" 两个一一对应的列表，最多 3 个
        s.post(API + "/person/resume/area", req -> {
            JsonObject r = resume(s, req);
            String codes = str(req, "dzStr");
            String names = str(req, "addressAll");
            if (codes.split(",", -1).length != names.split(",", -1).length) throw new StubServer.Fail("地区代码与名称不符");
            if (codes.split(",", -1).length > 4) throw new StubServer.Fail("最多选择3个地区");
            r.addProperty("dzStr", codes);
            r.addProperty("addressAll", names);
            return null;
        });
    }

    /** The resume of the request's userid; Fail when there is none. */
    private static JsonObject resume(StubServer s, JsonObject req) {
        JsonObject r = resumeOf(s, str(req, "userid"));
        if (r == null) throw new StubServer.Fail("请先登录求职者账号");
        return r;
    }

    /** The rows of db[key] of the request's eec001, newest (aae036) first; Fail when eec001 is empty. */
    private static List<JsonObject> mine(StubServer s, String key, JsonObject req) {
        String eec001 = str(req, "eec001");
        if (eec001.isEmpty()) throw new StubServer.Fail("请先登录求职者账号");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray(key)) {
            if (eec001.equals(str(e.getAsJsonObject(), "eec001"))) rows.add(e.getAsJsonObject());
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "aae036")).reversed());
        return rows;
    }

    /** A list row of the position that row names, with its company. */
    private static JsonObject jobRow(StubServer s, JsonObject row) {
        JsonObject p = find(s.db.getAsJsonArray("positions"), "ecd200", str(row, "ecd200"));
        JsonObject job = new JsonObject();
        job.addProperty("ecd200", str(row, "ecd200"));
        job.addProperty("ecd001", str(p, "ecd001"));
        job.addProperty("aaq001", str(p, "aaq001"));
        job.addProperty("aab004", str(find(s.db.getAsJsonArray("companies"), "ecd001", str(p, "ecd001")), "aab004"));
        job.addProperty("ecd217", str(p, "ecd217"));
        job.addProperty("aab301", str(p, "aab301_name"));
        job.addProperty("aac011", str(p, "aac011_name"));
        job.addProperty("eec103", str(p, "eec103_name"));
        return job;
    }
}
