package lorderel.wangxin.com.lorderel.utils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpUtils {

    /** The server's RSA public key (X.509, Base64). */
    public static final String PUBLIC_KEY_STR = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiux4nNE4OZ1zlGp3g5ZXzT9jYo9p+BvIMmwiNse6zXQKdV0G8SBktg3ubDyyR+6Bb7+eWLE5vc8nd7w+lOJa1S1FChUf+EBhepsVSPoRGQbnooXf+Hd8+3ixPiKDhUM2US09OjWNliTgseO18rpAJH3KPIaTj+RGbQrvYZLVquwIDAQAB";

    /** The request body: {"sign": md5 of the JSON, "head": the encrypted JSON}. */
    public static RequestBody getRequestBody(String md5, String head) {
        Map<String, String> map = new HashMap<>();
        map.put("sign", md5);
        map.put("head", head);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
