/*
 * Gson model of one page of a company's positions, bound row by row by PositionAdmBinder; ecd200
 * is the id sent back with each action.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Paged positions of a company (released or not).
 */
public class PositionAdmBean implements Serializable {

    @SerializedName("isLastPage")
    public boolean isLastPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String ecd200;
        public String aaq001;
        public String ecd217;
        public String aab301;
        public String aac011;
        public String eec103;
        /**
         * A string; the binder appends 人 before showing it.
         */
        public String ecc07n;
        public String aae036;
    }
}
