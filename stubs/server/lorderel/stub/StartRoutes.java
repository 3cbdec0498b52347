// Stands in for the backend's start endpoints: banner, SMS-code login, home job list, city codes, company home.
package lorderel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class StartRoutes {
    private static final String API = "/wxjy-api";
    private static final SecureRandom random = new SecureRandom();

    public static void register(StubServer s) {
        s.post(API + "/common/index/banner", req -> s.db.getAsJsonArray("banners"));
        // 验证码：发到手机（打印出来），记在账号上
        s.post(API + "/common/verifyCode/getMobileLoginCord", req -> {
            JsonObject account = find(s.db.getAsJsonArray("accounts"), "phone", str(req, "mobile"));
            if (account == null) throw new StubServer.Fail("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            account.addProperty("smsCode", code);
            System.out.println("stub: SMS to " + str(req, "mobile") + ": 验证码 " + code);
            return null;
        });
        s.post(API + "/common/login/mobile", req -> {
            JsonObject account = find(s.db.getAsJsonArray("accounts"), "phone", str(req, "mobile"));
            if (account == null || str(account, "smsCode").isEmpty() || !str(account, "smsCode").equals(str(req, "code"))) {
                throw new StubServer.Fail("验证码错误");
            }
            account.remove("smsCode");
            JsonObject obj = new JsonObject();
            obj.addProperty("userid", str(account, "userId"));
            obj.addProperty("usertype", str(account, "usertype"));
            obj.addProperty("baseinfoid", str(account, "baseinfoid"));
            obj.addProperty("eec001", str(account, "eec001"));
            obj.addProperty("ecd001", str(account, "ecd001"));
            return obj;
        });
        // 首页职位：已发布的职位，新的在前；求职者期望城市的职位排在最前
        s.post(API + "/person/job/list", req -> {
            JsonObject resume = resumeOf(s, str(req, "userid"));
            String city = resume == null ? "" : str(resume, "aab301");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("positions")) {
                if ("1".equals(str(e.getAsJsonObject(), "released"))) rows.add(e.getAsJsonObject());
            }
            rows.sort(Comparator.comparing((JsonObject p) -> !city.isEmpty() && city.equals(str(p, "aab301")))
                    .thenComparing(p -> str(p, "ecd210")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject p : rows) {
                JsonObject job = new JsonObject();
                job.addProperty("ecd200", str(p, "ecd200"));
                job.addProperty("aaq001", str(p, "aaq001"));
                job.addProperty("aab004", str(find(s.db.getAsJsonArray("companies"), "ecd001", str(p, "ecd001")), "aab004"));
                job.addProperty("ecd217", str(p, "ecd217"));
                job.addProperty("aab301", str(p, "aab301_name"));
                job.addProperty("aac011", str(p, "aac011_name"));
                job.addProperty("eec103", str(p, "eec103_name"));
                job.addProperty("aae036", str(p, "ecd210"));
                list.add(job);
            }
            return list;
        });
        s.post(API + "/codetype/multicode", req -> {
            JsonObject type = s.db.getAsJsonObject("codes").getAsJsonObject(str(req, "codeType"));
            return type != null && type.has(str(req, "parentCode")) ? type.get(str(req, "parentCode")) : new JsonArray();
        });
        // 企业的基本信息：登录企业的 cd01
        s.post(API + "/company/index", req -> {
            JsonObject obj = new JsonObject();
            obj.add("cd01", find(s.db.getAsJsonArray("companies"), "ecd001", str(company(s, req), "ecd001")));
            return obj;
        });
        // 搜索简历：按所选条件过滤，空条件不过滤，更新时间新的在前
        s.post(API + "/company/queryResumeList", req -> {
            company(s, req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("resumes")) {
                if (matches(e.getAsJsonObject(), req)) rows.add(e.getAsJsonObject());
            }
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "ecc063")).reversed());
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject r : rows) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"eec001", "aac003", "file_rel_path", "ecc024", "ecc063"}) {
                    row.addProperty(key, str(r, key));
                }
                for (String key : new String[]{"eec103", "aac011", "acb21i"}) {
                    row.addProperty(key, str(r, key + "_name"));
                }
                row.addProperty("ecc028", str(r, "aab301_name"));
                row.addProperty("base_url", s.url() + "resume/" + str(r, "eec001"));
                list.add(row);
            }
            return StubServer.page(list, req);
        });
    }

    private static boolean matches(JsonObject resume, JsonObject req) {
        for (String key : new String[]{"acb21i", "aac011", "eec103", "ecc06z", "aab301", "aac004"}) {
            if (!str(req, key).isEmpty() && !str(req, key).equals(str(resume, key))) return false;
        }
        String keyword = str(req, "keyword");
        if (!keyword.isEmpty() && !str(resume, "aac003").contains(keyword) && !str(resume, "ecc024").contains(keyword)) return false;
        int age = Integer.parseInt(str(resume, "age"));
        if (!str(req, "age_min").isEmpty() && age < Integer.parseInt(str(req, "age_min"))) return false;
        if (!str(req, "age_max").isEmpty() && age > Integer.parseInt(str(req, "age_max"))) return false;
        return str(resume, "ecc063").compareTo(str(req, "ecc063")) >= 0;
    }

    /** The company account the request's userid or baseinfoid names; Fail when there is none. */
    static JsonObject company(StubServer s, JsonObject req) {
        for (JsonElement e : s.db.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if ("2".equals(str(a, "usertype")) && (str(a, "userId").equals(str(req, "userid"))
                    || str(a, "baseinfoid").equals(str(req, "baseinfoid")))) {
                return a;
            }
        }
        throw new StubServer.Fail("请先登录企业账号");
    }

    /** The resume of the job seeker with this userId, or null. */
    static JsonObject resumeOf(StubServer s, String userId) {
        JsonObject account = find(s.db.getAsJsonArray("accounts"), "userId", userId);
        return account == null ? null : find(s.db.getAsJsonArray("resumes"), "eec001", str(account, "eec001"));
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (!value.isEmpty() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
