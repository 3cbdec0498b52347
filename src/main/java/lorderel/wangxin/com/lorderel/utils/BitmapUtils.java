/*
 * Holds one shared xUtils ImageOptions that crops head pictures to fill their view and draws them
 * as circles.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;

public class BitmapUtils {

    /** Round head pictures. */
    public static ImageOptions headOptions = new ImageOptions.Builder()
            .setCircular(true)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
}
