// Stands in for the backend's job-fair and booth endpoints (db "fairs", "boothApplies", company positions in "positions").
package lorderel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FairRoutes {
    private static final String API = "/wxjy-api";

    public static void register(StubServer s) {
        // 我的招聘会：全部招聘会，带上本企业的摊位申请
        s.post(API + "/company/boothApplyList", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement f : s.db.getAsJsonArray("fairs")) rows.add(row(s, f.getAsJsonObject(), str(req, "ecd001")));
            return StubServer.page(rows, req);
        });
        // 展位导航：本企业有摊位的招聘会
        s.post(API + "/company/boothSearchList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement f : s.db.getAsJsonArray("fairs")) {
                JsonObject row = row(s, f.getAsJsonObject(), str(req, "ecd001"));
                if (!str(row, "ecd021").isEmpty()) rows.add(row);
            }
            JsonObject obj = new JsonObject();
            obj.add("list", rows);
            obj.addProperty("isLastPage", true);
            return obj;
        });
        s.post(API + "/company/boothCancel", req -> {
            JsonObject apply = apply(s, str(req, "ecd031"), str(req, "ecd001"));
            if (apply == null) throw new StubServer.Fail("没有可撤销的摊位");
            if (started(fair(s, str(req, "ecd031")))) throw new StubServer.Fail("您好，当前招聘会已经开始不能撤销摊位！");
            s.db.getAsJsonArray("boothApplies").remove(apply);
            return null;
        });
        // 招聘会的摊位，他人已选的不能再选
        s.post(API + "/company/gotoInterview2", req -> {
            JsonArray cd36 = new JsonArray();
            for (JsonElement b : fair(s, str(req, "ecd031")).getAsJsonArray("booths")) {
                JsonObject booth = new JsonObject();
                booth.addProperty("acb320", b.getAsString());
                JsonObject taken = holder(s, str(req, "ecd031"), b.getAsString());
                booth.addProperty("flag", taken == null ? "0" : "1");
                cd36.add(booth);
            }
            JsonObject obj = new JsonObject();
            obj.add("cd36", cd36);
            return obj;
        });
        s.post(API + "/company/saveJobFairApplyNotInfo", req -> {
            String ecd031 = str(req, "ecd031");
            if (apply(s, ecd031, str(req, "ecd001")) != null) throw new StubServer.Fail("您已申请过该招聘会的摊位");
            if (holder(s, ecd031, str(req, "acb320")) != null) throw new StubServer.Fail("不能选择已选摊位");
            JsonObject apply = new JsonObject();
            apply.addProperty("ecd021", "a" + System.nanoTime());
            apply.addProperty("ecd031", ecd031);
            apply.addProperty("ecd001", str(req, "ecd001"));
            apply.addProperty("acb320", str(req, "acb320"));
            apply.add("positions", new JsonArray());
            s.db.getAsJsonArray("boothApplies").add(apply);
            return null;
        });
        s.post(API + "/common/jobFairInfo", req -> {
            JsonObject fair = fair(s, str(req, "ecd031"));
            JsonObject obj = row(s, fair, "");
            JsonArray booths = new JsonArray();
            for (JsonElement b : fair.getAsJsonArray("booths")) {
                JsonObject booth = new JsonObject();
                booth.addProperty("acb320", b.getAsString());
                JsonObject holder = holder(s, str(fair, "ecd031"), b.getAsString());
                booth.addProperty("aab004", holder == null ? "" : companyName(s, str(holder, "ecd001")));
                booths.add(booth);
            }
            obj.add("booths", booths);
            return obj;
        });
        s.post(API + "/company/boothMaintain/sel", req -> positions(s, req, true));
        s.post(API + "/company/boothMaintain/unSelect", req -> positions(s, req, false));
        s.post(API + "/company/addBoothMaintain", req -> {
            JsonArray at = byId(s, str(req, "ecd021")).getAsJsonArray("positions");
            JsonPrimitive ecd200 = new JsonPrimitive(str(req, "ecd200"));
            if (!at.contains(ecd200)) at.add(ecd200);
            return null;
        });
        s.post(API + "/company/delBoothMaintain", req -> {
            byId(s, str(req, "ecd021")).getAsJsonArray("positions").remove(new JsonPrimitive(str(req, "ecd200")));
            return null;
        });
    }

    /** 一行招聘会，带上企业 ecd001 的申请 */
    private static JsonObject row(StubServer s, JsonObject fair, String ecd001) throws Exception {
        JsonObject row = fair.deepCopy();
        row.remove("booths");
        String ecd031 = str(fair, "ecd031");
        int total = fair.getAsJsonArray("booths").size();
        int taken = 0;
        for (JsonElement a : s.db.getAsJsonArray("boothApplies")) {
            if (ecd031.equals(str(a.getAsJsonObject(), "ecd031"))) taken++;
        }
        JsonObject apply = apply(s, ecd031, ecd001);
        row.addProperty("acb30b", str(fair, "acb30b_a"));
        row.addProperty("acb30i", total + "");
        row.addProperty("leftnum", (total - taken) + "");
        row.addProperty("flag1", started(fair) ? "1" : "0");
        row.addProperty("statusflag", apply == null ? "0" : "1");
        row.addProperty("ecd021", apply == null ? "" : str(apply, "ecd021"));
        row.addProperty("acb320", apply == null ? "" : str(apply, "acb320"));
        return row;
    }

    private static boolean started(JsonObject fair) throws Exception {
        return !new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(str(fair, "acb30b_a")).after(new Date());
    }

    /** 企业在摊位上（at）或不在摊位上的职位 */
    private static JsonObject positions(StubServer s, JsonObject req, boolean at) {
        JsonObject apply = byId(s, str(req, "ecd021"));
        JsonArray chosen = apply == null ? new JsonArray() : apply.getAsJsonArray("positions");
        JsonArray rows = new JsonArray();
        for (JsonElement p : s.db.getAsJsonArray("positions")) {
            JsonObject pos = p.getAsJsonObject();
            if (!str(req, "ecd001").equals(str(pos, "ecd001")) || chosen.contains(pos.get("ecd200")) != at) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"ecd200", "aaq001", "eec103_name", "ecc06z_name", "ecc07n"}) row.addProperty(key, str(pos, key));
            row.addProperty("acb21i", str(pos, "ecd217"));
            row.addProperty("aac011", str(pos, "aac011_name"));
            row.addProperty("aab301", str(pos, "aab301_name"));
            rows.add(row);
        }
        JsonObject obj = new JsonObject();
        obj.add("list", rows);
        return obj;
    }

    private static JsonObject fair(StubServer s, String ecd031) {
        for (JsonElement f : s.db.getAsJsonArray("fairs")) {
            if (ecd031.equals(str(f.getAsJsonObject(), "ecd031"))) return f.getAsJsonObject();
        }
        throw new StubServer.Fail("招聘会不存在");
    }

    private static JsonObject apply(StubServer s, String ecd031, String ecd001) {
        return find(s, "ecd031", ecd031, "ecd001", ecd001);
    }

    private static JsonObject holder(StubServer s, String ecd031, String acb320) {
        return find(s, "ecd031", ecd031, "acb320", acb320);
    }

    private static JsonObject byId(StubServer s, String ecd021) {
        return find(s, "ecd021", ecd021, "ecd021", ecd021);
    }

    private static JsonObject find(StubServer s, String k1, String v1, String k2, String v2) {
        for (JsonElement a : s.db.getAsJsonArray("boothApplies")) {
            JsonObject o = a.getAsJsonObject();
            if (v1.equals(str(o, k1)) && v2.equals(str(o, k2))) return o;
        }
        return null;
    }

    private static String companyName(StubServer s, String ecd001) {
        for (JsonElement c : s.db.getAsJsonArray("companies")) {
            if (ecd001.equals(str(c.getAsJsonObject(), "ecd001"))) return str(c.getAsJsonObject(), "aab004");
        }
        return ecd001;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
