/*
 * Gson model of one page of resume hits: isLastPage is bound to the same-named key, and every row
 * field is a string taken as sent.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Paged result of the resume search.
 */
public class CompanySearchResumeBean implements Serializable {

    @SerializedName("isLastPage")
    public boolean isLastPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        /**
         * Address of the resume page.
         */
        public String base_url;
        public String aac003;
        public String file_rel_path;
        public String eec103;
        public String aac011;
        public String ecc028;
        public String acb21i;
        public String ecc024;
        public String ecc063;
    }
}
