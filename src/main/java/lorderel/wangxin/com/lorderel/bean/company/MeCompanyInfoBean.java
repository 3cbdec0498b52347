package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;

/**
 * The logged-in company's profile (cd01).
 */
public class MeCompanyInfoBean implements Serializable {

    public Cd01Bean cd01;

    public static class Cd01Bean implements Serializable {

        public String ecd001;
        /**
         * Company status code, compared with AppStatusManager.CompanyStatus1.
         */
        public String eae052;
        public String aab004;
        /**
         * Registration (card) number.
         */
        public String aab003;
        public String aae005;
        public String aae006;
        public String logo_url;
    }
}
