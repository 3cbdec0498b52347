package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * Company record (cd01) of a position or of a map company. Coordinates are strings.
 */
public class CompanyInfoBean implements Serializable {

    public String ecd001;
    public String aab004;
    public String aae005;
    public String aae006;
    public String eab025;
    public String aab024;
    public String aab019;
    public String ecc106;
    public String gps_lon;
    public String gps_lat;
}
