/*
 * Creates an ApiClient from getParent() in onCreate and reports each resume and pause to the Umeng
 * MobclickAgent analytics, so subclasses that call through to super in these callbacks get both
 * behaviors.
 */
package com.lanrator.teacherstudio.activities.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanrator.teacherstudio.request.ApiClient;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new ApiClient(getParent());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
