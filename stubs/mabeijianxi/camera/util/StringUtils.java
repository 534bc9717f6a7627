/*
 * Stand-in for StringUtils of the small-video recorder library (mabeijianxi.camera), which no
 * registry serves: a text test handed on to android.text.TextUtils.
 */
package mabeijianxi.camera.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
