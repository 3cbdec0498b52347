/*
 * Gson target for one page of a paged response: paging counters at the top level and the records
 * in list. Both classes are Serializable so a page can travel in an Intent extra, and that needs
 * each ListBean to be Serializable too.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CollectionPositionBean implements Serializable {

    /**
     * Annotated fields keep their JSON key if renamed; unannotated ones such as size, total and
     * pages are matched by field name, so renaming them changes the key Gson looks for.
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
        public String aab019;
        public String aab301;
        public String aac011;
        public String aaq001;
        public String aca112;
        public String acb21i;
        public int curpage;
        public String ecc06z;
        public String ecc07n;
        public String ecd001;
        public String ecd200;
        public String ecd217;
        public String eec001;
        public String eec103;
        public String eec112;
        public String isApply;
        public int limit;
        public int offset;

        /**
         * Parses a single record. Keys absent from the JSON leave Strings null and ints 0, and
         * malformed JSON makes Gson throw JsonSyntaxException.
         */
        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }
    }
}
