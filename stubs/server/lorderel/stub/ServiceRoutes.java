// Stands in for the backend's service endpoints: articles by category, company notices, "about us", the mailbox list,
// and the article pages (db "articles", "notices", "aboutUs", "mails").
package lorderel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static lorderel.stub.StartRoutes.str;

public final class ServiceRoutes {
    private static final String API = "/wxjy-api";

    public static void register(StubServer s) {
        for (String key : new String[]{"articles", "notices"}) {
            for (JsonElement e : s.db.getAsJsonArray(key)) {
                s.html("/article/" + str(e.getAsJsonObject(), "id"), page(e.getAsJsonObject()));
            }
        }
        // 资讯：某栏目（f_type 0-5）的文章，新的在前
        s.post(API + "/article/getList", req -> StubServer.page(rows(s, "articles", "f_type", str(req, "f_type")), req));
        // 通知公告：发给该企业的通知，新的在前
        s.post(API + "/company/queryNoticeList", req -> StubServer.page(rows(s, "notices", "ecd001", str(req, "ecd001")), req));
        s.post(API + "/common/app/info", req -> s.db.get("aboutUs"));
        // 信箱：该用户的信件，新的在前
        s.post(API + "/common/SecretaryMailList/getSecretaryMailListIphone", req -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("mails")) {
                if (str(e.getAsJsonObject(), "userid").equals(str(req, "userid"))) rows.add(e);
            }
            rows.sort(Comparator.comparing((JsonElement e) -> str(e.getAsJsonObject(), "aae036")).reversed());
            return StubServer.page(rows, req);
        });
    }

    /** The rows of key whose field equals value, newest first, each with the url of its page. */
    private static List<JsonElement> rows(StubServer s, String key, String field, String value) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray(key)) {
            JsonObject row = e.getAsJsonObject();
            if (!value.isEmpty() && value.equals(str(row, field))) {
                JsonObject copy = row.deepCopy();
                copy.addProperty("url", s.url() + "article/" + str(row, "id"));
                rows.add(copy);
            }
        }
        rows.sort(Comparator.comparing((JsonElement e) -> str(e.getAsJsonObject(), "f_publish_date")).reversed());
        return rows;
    }

    private static String page(JsonObject a) {
        StringBuilder html = new StringBuilder("<html><body><h3>" + str(a, "f_title") + "</h3><p>"
                + str(a, "f_publish_date") + "</p>");
        if (!str(a, "video_url").isEmpty()) {
            html.append("<video controls src=\"").append(str(a, "video_url")).append("\" poster=\"")
                    .append(str(a, "video_url_jpg")).append("\"></video>");
        }
        for (JsonElement img : a.getAsJsonArray("imageList")) {
            html.append("<img src=\"").append(img.getAsString()).append("\"/>");
        }
        return html.append("<p>").append(str(a, "content")).append("</p></body></html>").toString();
    }
}
