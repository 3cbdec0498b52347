package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;
import java.util.List;

/**
 * Files the company uploaded: type, description, date, thumbnail path and page address.
 */
public class CompanyStyleBean implements Serializable {

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String bus_uuid;
        public String file_type;
        public String file_bus_description;
        public String file_addtime_date;
        public String path;
        public String file_app_path;
    }
}
