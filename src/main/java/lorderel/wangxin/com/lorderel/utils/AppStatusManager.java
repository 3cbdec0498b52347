package lorderel.wangxin.com.lorderel.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppStatusManager {

    /** sp_save_usertype of a job seeker. */
    public static final String loginUserType = "1";
    /** sp_save_usertype of a company. */
    public static final String loginCompanyType = "2";
    /** Company status (cd01.eae052) of a blocked company. */
    public static final String CompanyStatus1 = "1";

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows "yyyy-MM-dd[ HH:mm...]" short: the time of day for today, "MM-dd" for this year, else the date.
     */
    public void TimeCompare(String time, TextView tv) {
        if (time == null || time.length() < 10) {
            tv.setText(time);
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (time.startsWith(today)) {
            tv.setText(time.length() >= 16 ? time.substring(11, 16) : "今天");
        } else if (time.startsWith(today.substring(0, 5))) {
            tv.setText(time.substring(5, 10));
        } else {
            tv.setText(time.substring(0, 10));
        }
    }
}
