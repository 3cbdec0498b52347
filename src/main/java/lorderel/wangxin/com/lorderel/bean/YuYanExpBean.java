package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * One language of a resume: row id, language, level and remark names.
 */
public class YuYanExpBean implements Serializable {

    public String eec005;
    public String acc334_name;
    public String acc335_name;
    public String aae013_name;
}
