package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * One row of a job list: position id and name, company, salary, area, education, experience and
 * publish date (names, not codes).
 */
public class JobList implements Serializable {

    public String ecd200;
    public String aaq001;
    public String aab004;
    public String ecd217;
    public String aab301;
    public String aac011;
    public String eec103;
    public String aae036;

    public String getEcd200() {
        return ecd200;
    }
}
