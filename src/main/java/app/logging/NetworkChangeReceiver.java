/*
 * Listens for connectivity broadcasts, reduces the device state to one int and reports it through
 * OnNetworkChangeListener. The two-argument constructor registers the receiver on the given
 * Context at once, and unregister detaches it. The no-argument constructor registers nothing and
 * leaves context null, so unregister then does nothing. Each broadcast recomputes networkType in
 * onReceive and then passes it to the listener.
 */
package app.logging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class NetworkChangeReceiver extends BroadcastReceiver {


    private Context context;
    public OnNetworkChangeListener listener;
    /**
     * Last computed value: ConnectivityManager.TYPE_MOBILE, TYPE_WIFI, or -1 for no connection. It
     * starts at 0, the same value as TYPE_MOBILE, until a broadcast arrives.
     */
    public int networkType;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context, OnNetworkChangeListener listener) {
        this.context = context;
        this.listener = listener;
        // Besides the system connectivity action, the filter accepts a second action string, and a
        // broadcast carrying it runs the same onReceive.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.cloudquestionbank_futures");
        this.context.registerReceiver(this, filter);
    }

    public void unregister() {
        // unregisterReceiver throws if the receiver is not registered, for example on a second
        // call; the catch prints the error and ignores it.
        try {
            if (context != null)
                context.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return;
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        // If neither radio has a NetworkInfo, the method returns early without updating
        // networkType or notifying the listener. A device with only one radio is still tracked.
        if (mobileInfo == null && wifiInfo == null) {
            return;
        }
        if (mobileInfo != null || wifiInfo != null) {
            if (activeInfo != null && activeInfo.isConnected()) {
                // Mobile is checked first, so if both report connected the result is TYPE_MOBILE.
                // If the active network is connected but neither of these two is, networkType
                // keeps its previous value.
                if (mobileInfo != null && mobileInfo.isConnected()) {
                    networkType = ConnectivityManager.TYPE_MOBILE;
                } else if (wifiInfo != null && wifiInfo.isConnected()) {
                    networkType = ConnectivityManager.TYPE_WIFI;
                }
            } else {
                networkType = -1;
            }
        }
        // The listener is called on every broadcast that passes the early returns, even when
        // networkType is unchanged.
        if (listener != null) {
            listener.onNetworkChanged(networkType);
        }
    }

    public interface OnNetworkChangeListener {
        void onNetworkChanged(int networkType);
    }
}
