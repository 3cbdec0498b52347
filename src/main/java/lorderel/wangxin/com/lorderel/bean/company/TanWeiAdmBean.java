package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;
import java.util.List;

/**
 * Positions of a company for one booth (chosen or not).
 */
public class TanWeiAdmBean implements Serializable {

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String ecd200;
        public String aaq001;
        public String acb21i;
        public String eec103_name;
        public String aac011;
        public String ecc06z_name;
        public String aab301;
        public String ecc07n;
        /**
         * Set by the row before it is posted: true to add the position to the booth, false to
         * remove it.
         */
        public boolean ischange;
        public String isType;
    }
}
