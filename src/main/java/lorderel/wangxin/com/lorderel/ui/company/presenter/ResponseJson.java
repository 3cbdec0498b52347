package lorderel.wangxin.com.lorderel.ui.company.presenter;

/** The decrypted reply: {"success", "message", "obj"}; obj is read from the JSON itself. */
public class ResponseJson {

    public boolean success;
    public String message;

    public boolean isSuccess() {
        return success;
    }
}
