/*
 * Gson model of a page of job fairs, with two helpers for the list rows: isShow picks the button
 * text from ecd021, and isTimes tells whether the fair has ended.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 招聘会列表（我的招聘会、展位导航），一页
 */
public class JobFairInfoBean {
    public List<ListBean> list;
    public boolean isLastPage;

    public static class ListBean {
        /** 招聘会 */
        public String ecd031;
        /** 本企业的摊位申请，没有申请时为空 */
        public String ecd021;
        public String acb304;
        public String acb30g;
        public String acb30b;
        public String acb30b_a;
        public String acb30e_a;
        public String acb30i;
        public String acb320;
        public String leftnum;
        public String finish;
        public String statusflag;
        /** "1"：招聘会已经开始 */
        public String flag1;
        public String ischange;

        /** 右侧按钮：没有摊位时"申请"，已有摊位时"撤销" */
        public String isShow() {
            // Null and "" both give 申请; any other value, even blank spaces, gives 撤销.
            return ecd021 == null || ecd021.isEmpty() ? "申请" : "撤销";
        }

        /** 招聘会的结束时间已过 */
        public boolean isTimes() {
            try {
                // Parses acb30e_a as yyyy-MM-dd HH:mm in Locale.CHINA; a null or unparsable value
                // is caught and reads as not ended.
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(acb30e_a).before(new Date());
            } catch (Exception e) {
                return false;
            }
        }
    }
}
