/*
 * Collects fixed app identifiers, the OS release, the Build device and model names, the telephony
 * device ID and, when known, the stored longitude and latitude into one RequestParams, then passes
 * it to ApiRequest under request code 109 with the activity's serverHandler. It reaches the
 * activity through the MainActivityHandler given to the constructor and does its work on whatever
 * thread runs it.
 */
package com.star.mengxiang;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.loopj.android.http.RequestParams;
import org.selrivo.ApiRequest;

class DeviceInfoReporter implements Runnable {
    final MainActivityHandler host;
    DeviceInfoReporter(MainActivityHandler parent) {
        host = parent;
    }
    @Override
    public void run() {
        ApiRequest request = new ApiRequest();
        RequestParams params = new RequestParams();
        params.put("appVersion", "3.0.2");
        params.put("appType", "Android");
        params.put("appCase", "2");
        params.put("appOSVersion", Build.VERSION.RELEASE);
        params.put("deviceModel", Build.DEVICE);
        params.put("deviceDetailModel", Build.MODEL);
        params.put("channel", "mxh");
        params.put("deviceID", ((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());

        // Location is optional: with no locationData the two coordinate keys are left out entirely
        // rather than sent empty.
        if (host.activity.myGlobal.locationData != null) {
            params.put("longitude", new StringBuilder().append(host.activity.myGlobal.locationData.longitude).toString());
            params.put("latitude", new StringBuilder().append(host.activity.myGlobal.locationData.latitude).toString());
        }

        request.request(host.activity.context, 109, params, host.activity.serverHandler);
    }
}
