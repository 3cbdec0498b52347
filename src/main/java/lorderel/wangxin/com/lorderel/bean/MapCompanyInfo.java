package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * Company images as the company pages show them in their banner.
 */
public class MapCompanyInfo implements Serializable {

    public static class ImagesBean implements Serializable {

        public String file_path;
    }
}
