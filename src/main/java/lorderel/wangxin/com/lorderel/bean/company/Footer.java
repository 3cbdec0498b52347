package lorderel.wangxin.com.lorderel.bean.company;

/**
 * Last row of a paged list, showing its text (e.g. loading or no more data).
 */
public class Footer {

    public String value;

    public Footer(String value) {
        this.value = value;
    }
}
