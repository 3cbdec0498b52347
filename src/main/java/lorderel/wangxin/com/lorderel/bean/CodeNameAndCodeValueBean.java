package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * One entry of a code table: code_value is sent to the server, code_name is shown. Pickers show
 * toString(), so it returns the name.
 */
public class CodeNameAndCodeValueBean implements Serializable {

    public String code_name;
    public String code_value;
    /**
     * Which filter list posted this bean on the RxBus (1 salary, 2 education, 3 experience,
     * 4 work type, 5 sex, 7 city).
     */
    public int code_count;
    /**
     * "1" marks a checked row of a multi-select list.
     */
    public String selected = "0";
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return code_name;
    }
}
