package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Paged resumes received or collected by a company.
 */
public class ReceivedResumeBean implements Serializable {

    @SerializedName("isLastPage")
    public boolean isLastPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        /**
         * Id of the application, sent with the feedback on it.
         */
        public String eec034;
        public String base_url;
        public String aac003;
        public String aaq001;
        public String file_rel_path;
        public String eec103;
        public String aac011;
        public String eec358;
        public String ecd217;
        public String eec122;
    }
}
