/*
 * Gson model of a booth list. Each booth derives a taken state, a label and a color for binding
 * from its fields, and carries a checked flag with accessors for selection in the list.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;
import java.util.List;

/**
 * Booths of a job fair to choose from.
 */
public class AddTanweiBean implements Serializable {

    public List<Cd36Bean> cd36;

    public static class Cd36Bean implements Serializable {

        /**
         * Booth number.
         */
        public String acb320;
        /**
         * "1" when the booth is taken already.
         */
        public String flag;
        private boolean checked;

        public boolean isChiose() {
            return "1".equals(flag);
        }

        public String isSelected() {
            // 已选择 for a taken booth, 可选择 otherwise; any flag other than "1", including null,
            // counts as free.
            return isChiose() ? "已选择" : "可选择";
        }

        public String isColor() {
            return "#ffffff";
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
