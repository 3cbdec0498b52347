/*
 * Gson target for a paged response whose records, one ListBean each, carry company fields such as
 * logo_url and bus_uuid next to the shared paging counters. Nothing here computes or checks the
 * counters; they stay as the JSON sends them.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WhoLookPositionBean implements Serializable {

    @SerializedName("pageNum")
    public int pageNum;
    @SerializedName("pageSize")
    public int pageSize;
    public int size;
    @SerializedName("startRow")
    public int startRow;
    @SerializedName("endRow")
    public int endRow;
    public int total;
    public int pages;
    @SerializedName("firstPage")
    public int firstPage;
    @SerializedName("prePage")
    public int prePage;
    @SerializedName("nextPage")
    public int nextPage;
    @SerializedName("lastPage")
    public int lastPage;
    @SerializedName("isFirstPage")
    public boolean isFirstPage;
    @SerializedName("isLastPage")
    public boolean isLastPage;
    /**
     * Null when the response has no list key; otherwise Gson builds an ArrayList, which keeps the
     * page Serializable.
     */
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String aae004;
        public String aab004;
        public String aae006;
        public String eac153;
        public String aab301;
        public String edc325;
        public String eec112;
        public String ecd001;
        public String aab024;
        public String eab025;
        /**
         * logo_url and bus_uuid use the same keys as in CompanyInfosBean.Cd01Bean.
         */
        public String logo_url;
        public String bus_uuid;
        public String cs;
        public int curpage;
        public int limit;
        public int offset;
    }
}
