/*
 * Drains an InputStream fully into a String decoded with the given charset, then closes the
 * stream.
 */
package lorderel.wangxin.com.lorderel.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LogUtils {

    /** Reads the whole stream as text and closes it. */
    public static String getString(InputStream in, String charset) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            // Copies in 4096-byte chunks until read returns -1, writing only the n bytes each read
            // actually filled.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // is wrapped below like a read failure.
            return out.toString(charset);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
