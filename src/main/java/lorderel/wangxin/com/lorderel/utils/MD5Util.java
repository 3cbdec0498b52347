/*
 * Hashes text as UTF-8 with MD5 and renders the 16-byte digest as 32 lower-case hex characters.
 */
package lorderel.wangxin.com.lorderel.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String MD5Encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xf after the
                // shift stops sign extension, so byte -1 gives "ff", and 0x05 keeps its leading
                // zero as "05".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this wrap of the checked exception is
            // not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
