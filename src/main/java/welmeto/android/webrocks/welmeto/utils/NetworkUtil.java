/*
 * Classifies the current connection from the active network's type, as the numbers in the class
 * comment give them.
 */
package welmeto.android.webrocks.welmeto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the kind of connection: 1 wifi, 2 mobile or other, 3 none.
 */
public class NetworkUtil {

    public static int getStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing network and a network that is present but not connected both count as none.
        if (info == null || !info.isConnected()) {
            return 3;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 2;
    }
}
