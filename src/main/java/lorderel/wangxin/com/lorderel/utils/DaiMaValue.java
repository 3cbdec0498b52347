package lorderel.wangxin.com.lorderel.utils;

public class DaiMaValue {

    private static final DaiMaValue INSTANCE = new DaiMaValue();

    public static DaiMaValue getInstance() {
        return INSTANCE;
    }

    /** The client version code sent as eec117: the system version, prefixed with the platform. */
    public String iphoneVersion(String systemVersion) {
        return "android" + systemVersion;
    }
}
