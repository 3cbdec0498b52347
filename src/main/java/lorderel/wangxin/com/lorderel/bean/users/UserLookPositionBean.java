/*
 * Gson target for a paged response: paging counters at the top level and one ListBean per record
 * in list. Both classes are Serializable so a page or a single record can go into an Intent extra.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserLookPositionBean implements Serializable {

    /**
     * Only the annotated fields keep their JSON key if renamed; size, total, pages and list are
     * matched by their Java names.
     */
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
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String aab004;
        public String aac011;
        public String aae045;
        public String ecd217;
        public String eac153;
        public String eec103;
        public String eec122;
        public String eec310;
        /**
         * offset, limit and curpage are read per record, apart from the top-level counters, and a
         * missing key leaves them 0.
         */
        public int offset;
        public int limit;
        public int curpage;
        public String aaq001;
        public String ecd200;
        public String ecd001;
    }
}
