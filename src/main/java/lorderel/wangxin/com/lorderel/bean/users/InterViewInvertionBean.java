/*
 * Gson target for one page of a paged response, with the same paging fields as
 * CollectionPositionBean and the records in list. Missing keys leave counters 0, booleans false
 * and Strings null, so a response without a list key gives a null list rather than an empty one.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InterViewInvertionBean implements Serializable {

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

        public String aae004;
        public String aae005;
        public String aae006;
        public String aae045;
        public String eac153;
        public String aab004;
        public String ecd200;
        public String ecd217;
        public String acb21i;
        public String aca112;
        public String ecc008;
        public String ecc009;
        public String aaq001;
        /**
         * Coordinates arrive as Strings, so code that plots them must parse them; a null or
         * non-numeric value makes Double.valueOf throw, as it would in
         * FuJinFragment.LocatiopnAddress.
         */
        public String gps_lon;
        public String gps_lat;
        public String ecd001;
        public int curpage;
        public int limit;
        public int offset;
    }
}
