/*
 * Gson target for the whole nearby-jobs reply, parsed in HttpApi.getMapSearchJob from the full
 * decrypted JSON rather than from its obj alone. Each company in obj.list carries its own
 * coordinates as strings plus two job lists; recommend_job_list feeds MapJobListAdapter.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole reply of the nearby-jobs search: obj.list holds the companies near the given point.
 */
public class MapWorkBean implements Serializable {

    public ObjBean obj;

    public static class ObjBean implements Serializable {

        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String ecd001;
            public String aab004;
            public String aab024;
            public String eab025;
            /**
             * Kept as the received text; FuJinCompanyBinder shows it unchanged.
             */
            public String distance;
            public String logo_url;
            public String gps_lat;
            public String gps_lon;
            public List<JobListBean> job_list;
            public List<RecommendJobListBean> recommend_job_list;

            public static class JobListBean implements Serializable {

                public String ecd001;
            }

            public static class RecommendJobListBean implements Serializable {

                public String ecd200;
                public String aaq001;
                public String ecd217;
            }
        }
    }
}
