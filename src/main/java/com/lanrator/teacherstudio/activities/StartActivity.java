package com.lanrator.teacherstudio.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.util.UUID;

public class StartActivity extends BaseActivity {
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ApiClient client = new ApiClient(StartActivity.this);
        RequestParams params = new RequestParams();
        if (SessionStore.getBaseData(StartActivity.this) != null) {
            // With cached base data the main screen opens after 3000 ms whatever the request does;
            // the request only refreshes the cache in the background.
            new Handler().postDelayed(new LaunchMainRunnable(StartActivity.this), 3000);
            client.postForm("base/data", params, new BaseDataCallback(StartActivity.this, StartActivity.this));
        } else {
            // Without cached data, MainActivity is opened by the callback, on success or failure,
            // so startup waits on the network.
            client.postForm("base/data", params, new BaseDataLaunchCallback(StartActivity.this, StartActivity.this));
        }

    }

    // Builds a UUID from the Android id, the device id and the SIM serial number.
    public String getDeviceUuid() {
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Most significant 64 bits come from the Android id hash; least significant take the
        // device hash in the upper 32 bits ORed with the serial hash's 32 bits.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        return deviceUuid.toString();
    }
}
