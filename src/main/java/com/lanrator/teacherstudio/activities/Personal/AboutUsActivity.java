/*
 * Shows a fixed web page inside a WebView under a toolbar with a back arrow and a refresh button,
 * all wired once in initViews. The back, reload and web-client helpers each receive this activity.
 * The WebView, URL, failure flag and error layout are package-private fields, so those helpers in
 * the same package can reach them.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private Button refreshButton;
    /**
     * Package-private, together with the next three fields, so the helper classes that are handed
     * this activity can reach them.
     */
    WebView webView;
    String url;
    boolean loadFailed;
    LinearLayout errorLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.about_us));
        errorLayout = (LinearLayout) findViewById(R.id.layout_about_error);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new AboutUsBackListener(this));
        refreshButton.setOnClickListener(new AboutUsReloadListener(this));
        url = "http://portal.example/web/index.php/Home/Page/about";
        webView = (WebView) findViewById(R.id.web_about_us);
        WebSettings settings = webView.getSettings();
        // JavaScript is switched on before the first load so that scripts on the about page can
        // run.
        settings.setJavaScriptEnabled(true);
        // The page request is issued here, and the custom web client is attached on the next line,
        // after the request has started.
        webView.loadUrl(url);
        webView.setWebViewClient(new AboutUsWebViewClient(this));
    }
}
