package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * "About us" text of the app.
 */
public class AboutWeBean implements Serializable {

    public String name;
    public String version;
    public String content;
}
