// Stands in for the backend's job seeker endpoints: job search, position detail, collect and apply, the nearby
// companies, and the company pages (db "positions", "companies" with their "images"/"video", "applies", "favorites").
package lorderel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static lorderel.stub.StartRoutes.find;
import static lorderel.stub.StartRoutes.resumeOf;
import static lorderel.stub.StartRoutes.str;

public final class SeekerRoutes {
    private static final String API = "/wxjy-api";
    /** Companies within this many metres count as nearby. */
    private static final double NEARBY = 5000;

    public static void register(StubServer s) {
        // 职位搜索：已发布职位，职位名或单位名含关键字，地区以所选地区开头
        s.post(API + "/common/jobSearchList", req -> {
            String keyword = str(req, "aaq001");
            String area = str(req, "aab301").replaceAll("(00)+$", "");
            List<JsonElement> rows = new ArrayList<>();
            for (JsonObject p : released(s, null)) {
                String company = str(company(s, str(p, "ecd001")), "aab004");
                if ((str(p, "aaq001").contains(keyword) || company.contains(keyword)) && str(p, "aab301").startsWith(area)) {
                    rows.add(jobRow(s, p));
                }
            }
            return StubServer.page(rows, req);
        });
        // 职位详情：单位、职位（对此用户的申请、收藏状态和匹配度）、单位图片与视频
        s.post(API + "/person/position/info", req -> {
            JsonObject p = find(s.db.getAsJsonArray("positions"), "ecd200", str(req, "ecd200"));
            if (p == null) throw new StubServer.Fail("该职位不存在");
            String eec001 = str(find(s.db.getAsJsonArray("accounts"), "userId", str(req, "userid")), "eec001");
            JsonObject cd20 = p.deepCopy();
            cd20.addProperty("isApply", mine(s, "applies", eec001, p) == null ? "0" : "1");
            cd20.addProperty("isCollect", mine(s, "favorites", eec001, p) == null ? "0" : "1");
            cd20.addProperty("match", match(resumeOf(s, str(req, "userid")), p));
            JsonObject obj = companyInfo(s, str(p, "ecd001"));
            obj.add("cd20", cd20);
            return obj;
        });
        // 收藏/取消收藏：按用户切换
        s.post(API + "/person/position/collect", req -> {
            JsonObject p = position(s, req);
            String eec001 = seeker(s, req);
            JsonObject row = mine(s, "favorites", eec001, p);
            if (row != null) {
                s.db.getAsJsonArray("favorites").remove(row);
            } else {
                row = new JsonObject();
                row.addProperty("eec001", eec001);
                row.addProperty("ecd200", str(p, "ecd200"));
                row.addProperty("aae036", now());
                s.db.getAsJsonArray("favorites").add(row);
            }
            return null;
        });
        // 申请职位：一次投递；再次申请失败
        s.post(API + "/person/position/apply", req -> {
            JsonObject p = position(s, req);
            String eec001 = seeker(s, req);
            if (mine(s, "applies", eec001, p) != null) throw new StubServer.Fail("您已申请过该职位");
            JsonArray applies = s.db.getAsJsonArray("applies");
            int n = applies.size() + 1;
            while (find(applies, "eec034", "ce" + n) != null) n++;
            JsonObject row = new JsonObject();
            row.addProperty("eec034", "ce" + n);
            row.addProperty("eec001", eec001);
            row.addProperty("ecd200", str(p, "ecd200"));
            row.addProperty("aae036", now());
            applies.add(row);
            return null;
        });
        // 附近：gps_lat/gps_lon 周围的单位，近的在前，带距离、职位和推荐职位
        s.post(API + "/person/job/map", req -> {
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (str(req, "gps_lat").isEmpty() || str(c, "gps_lat").isEmpty()) continue;
                double m = metres(Double.parseDouble(str(req, "gps_lat")), Double.parseDouble(str(req, "gps_lon")),
                        Double.parseDouble(str(c, "gps_lat")), Double.parseDouble(str(c, "gps_lon")));
                if (m > NEARBY) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ecd001", "aab004", "aab024", "eab025", "logo_url", "gps_lat", "gps_lon"}) {
                    row.addProperty(key, str(c, key));
                }
                row.addProperty("metres", m);
                row.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000));
                JsonArray jobs = new JsonArray();
                JsonArray recommend = new JsonArray();
                for (JsonObject p : released(s, str(c, "ecd001"))) {
                    JsonObject job = new JsonObject();
                    job.addProperty("ecd001", str(p, "ecd001"));
                    jobs.add(job);
                    if (recommend.size() < 3) {
                        JsonObject r = new JsonObject();
                        for (String key : new String[]{"ecd200", "aaq001", "ecd217"}) {
                            r.addProperty(key, str(p, key));
                        }
                        recommend.add(r);
                    }
                }
                row.add("job_list", jobs);
                row.add("recommend_job_list", recommend);
                near.add(row);
            }
            near.sort(Comparator.comparing(r -> r.get("metres").getAsDouble()));
            JsonArray list = new JsonArray();
            near.forEach(list::add);
            JsonObject obj = new JsonObject();
            obj.add("list", list);
            return obj;
        });
        // 单位信息（附近页）：cd01、图片、视频
        s.post(API + "/common/company/info", req -> companyInfo(s, str(req, "ecd001")));
        // 单位信息与其职位（CompanyInfosBean）
        s.post(API + "/common/company", req -> {
            JsonObject obj = companyInfo(s, str(req, "ecd001"));
            JsonArray cd20List = new JsonArray();
            for (JsonObject p : released(s, str(req, "ecd001"))) {
                cd20List.add(jobRow(s, p));
            }
            obj.add("cd20List", cd20List);
            return obj;
        });
    }

    /** {"cd01": the company, "images": [{"file_path"}], "video": {} or {"file_path", "file_path_jpg"}}. */
    private static JsonObject companyInfo(StubServer s, String ecd001) {
        JsonObject c = company(s, ecd001);
        if (c == null) throw new StubServer.Fail("该单位不存在");
        JsonObject cd01 = c.deepCopy();
        cd01.remove("images");
        cd01.remove("video");
        JsonArray images = new JsonArray();
        if (c.has("images")) {
            for (JsonElement path : c.getAsJsonArray("images")) {
                JsonObject image = new JsonObject();
                image.add("file_path", path);
                images.add(image);
            }
        }
        JsonObject obj = new JsonObject();
        obj.add("cd01", cd01);
        obj.add("images", images);
        obj.add("video", c.has("video") ? c.get("video") : new JsonObject());
        return obj;
    }

    /** A row of JobList: names, not codes. */
    private static JsonObject jobRow(StubServer s, JsonObject p) {
        JsonObject job = new JsonObject();
        job.addProperty("ecd200", str(p, "ecd200"));
        job.addProperty("aaq001", str(p, "aaq001"));
        job.addProperty("aab004", str(company(s, str(p, "ecd001")), "aab004"));
        job.addProperty("ecd217", str(p, "ecd217"));
        job.addProperty("aab301", str(p, "aab301_name"));
        job.addProperty("aac011", str(p, "aac011_name"));
        job.addProperty("eec103", str(p, "eec103_name"));
        job.addProperty("aae036", str(p, "ecd210"));
        return job;
    }

    /** Released positions, of one company when ecd001 is not null, newest first. */
    private static List<JsonObject> released(StubServer s, String ecd001) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("positions")) {
            JsonObject p = e.getAsJsonObject();
            if ("1".equals(str(p, "released")) && (ecd001 == null || ecd001.equals(str(p, "ecd001")))) rows.add(p);
        }
        rows.sort(Comparator.comparing((JsonObject p) -> str(p, "ecd210")).reversed());
        return rows;
    }

    private static JsonObject company(StubServer s, String ecd001) {
        return find(s.db.getAsJsonArray("companies"), "ecd001", ecd001);
    }

    private static JsonObject position(StubServer s, JsonObject req) {
        JsonObject p = find(s.db.getAsJsonArray("positions"), "ecd200", str(req, "ecd200"));
        if (p == null) throw new StubServer.Fail("该职位不存在");
        return p;
    }

    /** The eec001 of the job seeker whose userid the request carries; Fail when there is none. */
    private static String seeker(StubServer s, JsonObject req) {
        String eec001 = str(find(s.db.getAsJsonArray("accounts"), "userId", str(req, "userid")), "eec001");
        if (eec001.isEmpty()) throw new StubServer.Fail("请先登录求职者账号");
        return eec001;
    }

    /** The row of db[key] of this job seeker and position, or null. */
    private static JsonObject mine(StubServer s, String key, String eec001, JsonObject p) {
        for (JsonElement e : s.db.getAsJsonArray(key)) {
            JsonObject row = e.getAsJsonObject();
            if (!eec001.isEmpty() && eec001.equals(str(row, "eec001")) && str(p, "ecd200").equals(str(row, "ecd200"))) {
                return row;
            }
        }
        return null;
    }

    /** The share of area, education and experience where the resume meets the position, like "67%". */
    private static String match(JsonObject resume, JsonObject p) {
        if (resume == null) return "";
        int n = 0;
        for (String key : new String[]{"aab301", "aac011", "eec103"}) {
            if (str(resume, key).equals(str(p, key))) n++;
        }
        return n * 100 / 3 + "%";
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
