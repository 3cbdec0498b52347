/*
 * Gson target for one company's detail response: a main record in cd01, one video, and the lists
 * cd20List, images and cd01List. Its keys cd01, images, and video with file_path and
 * file_path_jpg, are the ones FuJinFragment.initData reads by hand from the company-info JSON.
 * Every nested class is Serializable because the outer object's fields hold them.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompanyInfosBean implements Serializable {

    public Cd01Bean cd01;
    public VideoBean video;
    @SerializedName("cd20List")
    public List<Cd20ListBean> cd20List;
    public List<ImagesBean> images;
    @SerializedName("cd01List")
    public List<Cd01ListBean> cd01List;

    public static class Cd01Bean implements Serializable {

        public String aab004;
        public String ecd001;
        public String aab024;
        public String aab019;
        public String edc325;
        public String eab025;
        public String ecc106;
        public String aae004;
        public String aae005;
        public String aae006;
        public String aae007;
        public String aae159;
        public String logo_url;
        /**
         * Coordinates are doubles here, while InterViewInvertionBean.ListBean keeps gps_lat and
         * gps_lon as Strings, so each bean's field types must suit the JSON its own response
         * carries.
         */
        public double gps_lat;
        public double gps_lon;
        public String bus_uuid;
    }

    public static class VideoBean implements Serializable {

        public String file_path;
        public String file_path_jpg;
        public String aae013;
        public String bus_uuid;
    }

    public static class Cd20ListBean implements Serializable {

        public String ecd200;
        public String isCollect;
        public String isApply;
        public String aca112;
        /**
         * ecc07n is an int here but a String in CollectionPositionBean.ListBean; a missing key
         * leaves it 0.
         */
        public int ecc07n;
        public String aab301;
        public String aac011;
        public String ecd210;
        public String ecd217;
        public String aaq001;
        public String eec103;
        public int offset;
        public int limit;
        public int curpage;
    }

    public static class Cd01ListBean implements Serializable {

        public String ecd001;
        public String aab004;
    }

    public static class ImagesBean implements Serializable {

        public String file_path;
        public String aae013;
        public String bus_uuid;
    }
}
