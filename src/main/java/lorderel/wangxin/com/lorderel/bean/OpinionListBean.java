package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Paged mailbox list: letter title, type name, content, reply and time.
 */
public class OpinionListBean implements Serializable {

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String eec045;
        public String eec049_name;
        public String eec046;
        public String eec047;
        public String aae036;
    }
}
