/*
 * Gson model of one page of interview invitations; row fields are strings as sent, and isMan
 * derives the sex from aac004.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Paged people a company invited to an interview.
 */
public class YaoInterViewBean implements Serializable {

    @SerializedName("isLastPage")
    public boolean isLastPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String eec001;
        public String ecd200;
        public String aac003;
        /**
         * Sex code, "1" for a man.
         */
        public String aac004;
        public String aae005;
        public String aaq001;
        public String file_rel_path;
        public String eec122;

        public boolean isMan() {
            // Only the exact string "1" is a man; null, "2" or any other value gives false.
            return "1".equals(aac004);
        }
    }
}
