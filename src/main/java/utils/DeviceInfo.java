/*
 * Gives the device's ANDROID_ID, read through the context's content resolver.
 */
package utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {

    /**
     * The device's Settings.Secure.ANDROID_ID, which identifies its questions and its name.
     */
    public static String getDeviceID(Context context) {
        // Under Robolectric the value is whatever the tests put there beforehand.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
