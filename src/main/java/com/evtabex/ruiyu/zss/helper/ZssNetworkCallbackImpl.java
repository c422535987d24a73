/*
 * Turns Android connectivity callbacks into EventBus messages that carry a string action, so
 * subscribers learn the current network kind without querying ConnectivityManager themselves. A
 * capability change posts one of three actions, but only once the network is validated. Wi-Fi is
 * checked before cellular, and any other transport gets the third action. A lost network posts the
 * none action, while onAvailable only logs. An instance receives nothing until it is registered
 * with a ConnectivityManager.
 */
package com.evtabex.ruiyu.zss.helper;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.evtabex.ruiyu.zss.message.ZssMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ZssNetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public static final String TAG = "ZssNetworkCallbackImpl";
    //网络已连接
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        Log.d(TAG, "onAvailable: 网络已连接");
    }
    // 网络连接变化
    @Override
    public void onCapabilitiesChanged(Network netWork, NetworkCapabilities networkCapabilities) {

        super.onCapabilitiesChanged(netWork, networkCapabilities);

        // Unvalidated capability updates post nothing, so subscribers hear about a network only
        // after the system has confirmed it reaches the internet.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {

            // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular transports is
            // announced as Wi-Fi.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {

                Log.d(TAG, "onCapabilitiesChanged: 网络类型为wifi");

                EventBus.getDefault().post(new ZssMessageEvent("zss_action_nettype_wifi"));

            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                Log.d(TAG, "onCapabilitiesChanged: 蜂窝网络");

                EventBus.getDefault().post(new ZssMessageEvent("zss_action_nettype_cmwap"));

            }else {
                // Any other validated transport, such as Ethernet, ends up here.
                Log.d(TAG, "onCapabilitiesChanged: 其他网络");
                EventBus.getDefault().post(new ZssMessageEvent("zss_action_nettype_auto"));
            }

        }
    }

    //网络已断开
    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Log.e(TAG, "onLost: 网络已断开");
        // Unlike onCapabilitiesChanged, no validation check applies here, so every onLost call
        // posts the none action.
        EventBus.getDefault().post(new ZssMessageEvent("zss_action_nettype_none"));
    }


}
