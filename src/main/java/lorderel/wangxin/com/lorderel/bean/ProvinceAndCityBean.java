package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Province, city and district tree of R.raw.province. childred is present at the province and
 * city levels (maybe empty).
 */
public class ProvinceAndCityBean implements Serializable {

    public List<ObjBean> obj;

    public static class ObjBean implements Serializable {

        public String code_name;
        public String code_value;
        public List<ChildredBeanX> childred;

        public static class ChildredBeanX implements Serializable {

            public String code_name;
            public String code_value;
            public List<ChildredBean> childred;

            public static class ChildredBean implements Serializable {

                public String code_name;
                public String code_value;
            }
        }
    }
}
