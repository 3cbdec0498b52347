/*
 * Gson model of a page of news. Each row field is mapped through @SerializedName to its JSON key,
 * so the Java names end in X while the keys on the wire do not.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Paged list of news and notices.
 */
public class NewListBean implements Serializable {

    /**
     * Bound to the JSON key isLastPage; true marks the final page.
     */
    @SerializedName("isLastPage")
    public boolean isLastPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        @SerializedName("url")
        public String urlX;
        @SerializedName("f_title")
        public String f_titleX;
        @SerializedName("f_publish_date")
        public String f_publish_dateX;
        @SerializedName("f_views")
        public String f_viewsX;
        @SerializedName("video_url")
        public String video_urlX;
        @SerializedName("video_url_jpg")
        public String video_url_jpgX;
        /**
         * Image addresses; the server sends [] when there is none.
         */
        @SerializedName("imageList")
        public List<String> imageListX;
    }
}
