package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lorderel.wangxin.com.lorderel.bean.NewListBean;

/**
 * Paged notices for a company; rows are news rows.
 */
public class NewsNociteBean implements Serializable {

    @SerializedName("isLastPage")
    public boolean isLastPage;
    public List<NewListBean.ListBean> list;
}
