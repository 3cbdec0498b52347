package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * Job seeker's profile: name, phone and head image address.
 */
public class UserInfo implements Serializable {

    public String aac003;
    public String aae005;
    public String logo_url;
}
