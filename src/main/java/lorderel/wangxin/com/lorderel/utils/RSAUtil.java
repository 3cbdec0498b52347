package lorderel.wangxin.com.lorderel.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The RSA half of the protocol (all parts Base64, standard alphabet):
 * request head = RSA_pub(json) when the JSON fits one RSA block, else RSA_pub(aesKey) + "." + AES(json);
 * reply = RSA_priv(aesKey) + "." + AES(json), opened here with the public key.
 */
public class RSAUtil {

    private static final String RSA = "RSA/ECB/PKCS1Padding";
    /** A 1024-bit key with PKCS#1 padding takes at most 128 - 11 bytes. */
    private static final int MAX_BLOCK = 117;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getNetHead(String json) throws Exception {
        PublicKey key = publicKey(HttpUtils.PUBLIC_KEY_STR);
        byte[] data = json.getBytes(UTF8);
        if (data.length <= MAX_BLOCK) {
            return base64(rsa(Cipher.ENCRYPT_MODE, key, data));
        }
        byte[] aesKey = AESUtils.newKey();
        return base64(rsa(Cipher.ENCRYPT_MODE, key, aesKey)) + "." + base64(AESUtils.encrypt(aesKey, data));
    }

    public static String decryptByAesAndRsaPublickey(String body, String publicKey) throws Exception {
        String[] parts = body.split("\\.");
        byte[] aesKey = rsa(Cipher.DECRYPT_MODE, publicKey(publicKey), Base64.decode(parts[0], Base64.DEFAULT));
        return new String(AESUtils.decrypt(aesKey, Base64.decode(parts[1], Base64.DEFAULT)), UTF8);
    }

    private static PublicKey publicKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64, Base64.DEFAULT)));
    }

    private static byte[] rsa(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static String base64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
