package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * A banner or company image. Home banners carry imgPath; company images carry file_path, so a
 * list of these is also the banner list of a company page.
 */
public class CompanyImgBean extends MapCompanyInfo.ImagesBean implements Serializable {

    public String imgPath;
}
