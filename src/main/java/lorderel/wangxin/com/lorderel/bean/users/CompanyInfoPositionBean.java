package lorderel.wangxin.com.lorderel.bean.users;

import java.io.Serializable;

/**
 * Position detail (cd20). isApply and isCollect are "0" or "1"; the *_name fields are names, not
 * codes.
 */
public class CompanyInfoPositionBean implements Serializable {

    public String ecd200;
    public String aaq001;
    public String match;
    public String isApply;
    public String isCollect;
    public String acb216;
    public String acb204;
    public String ecd210;
    public String ecd217;
    public String ecc07n;
    public String aab301_name;
    public String aac011_name;
    public String eec103_name;
}
