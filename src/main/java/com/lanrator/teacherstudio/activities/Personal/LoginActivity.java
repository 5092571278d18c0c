/*
 * Runs a two-step phone login: request an SMS verify code for a phone number, then submit the
 * phone number and code. onClick tells the two buttons apart, checks the inputs with the same
 * phone rules for both, and shows the same login-error toast for each rejected case. Accepted
 * input goes to one of two form posts through ApiClient, and a separate handler object receives
 * each response. showRequestError maps a failure code to one of two toasts.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.view.CountDownButton;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private TextView titleView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button loginButton;
    /**
     * Package-private, unlike the other views, so classes in this package can reach the countdown
     * button.
     */
    CountDownButton countDownButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews(){
        phoneEdit = (EditText) findViewById(R.id.edit_mobile);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        countDownButton = (CountDownButton) findViewById(R.id.btn_count_down);
        loginButton = (Button) findViewById(R.id.btn_login);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.login));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new LoginCloseListener(this));
        loginButton.setOnClickListener(this);
        countDownButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by identity; any other view is
        // ignored.
        if (v == countDownButton) {
            String phone = phoneEdit.getText().toString();
            // A phone passes only if it is non-empty, exactly 11 characters long and starts with
            // "1". For example, "13800000000" passes and "23800000000" fails. The length test runs
            // before substring, so substring never sees a short string.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(this, getString(R.string.login_error));
            } else if (phone.length() != 11) {
                ToastUtil.show(this, getString(R.string.login_error));
            } else if (!phone.substring(0, 1).equals("1")) {
                ToastUtil.show(this, getString(R.string.login_error));
            } else {
                // After a code request has been sent, focus moves to the code field so the user
                // can type the SMS code straight away.
                requestVerifyCode(phone);
                phoneEdit.clearFocus();
                codeEdit.requestFocus();
            }
        } else if (v == loginButton) {
            // The login path repeats the phone rules and also needs a non-empty code. The code's
            // length and content are not checked here.
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show(this, getString(R.string.login_error));
            } else if (phone.length() != 11) {
                ToastUtil.show(this, getString(R.string.login_error));
            } else if (!phone.substring(0, 1).equals("1")) {
                ToastUtil.show(this, getString(R.string.login_error));
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, getString(R.string.login_error));
            } else {
                requestLogin(phone, code);
            }
        }
    }

    /**
     * Creates a new ApiClient for each request and sends only the phone number as a form field.
     */
    private void requestVerifyCode(String phone){
        ApiClient apiClient = new ApiClient(this);
        RequestParams requestParams = new RequestParams();
        requestParams.putString("phone",phone);
        // The verify-code request passes its own handler, while the login request passes a
        // success handler.
        apiClient.postForm("login/verify_code",requestParams,new VerifyCodeHandler(this,this));
    }

    /**
     * Posts the phone number and the code as the fields "phone" and "verify_code". The response
     * goes to a success handler, which is also given this activity.
     */
    private void requestLogin(String phone,String code){
        ApiClient apiClient = new ApiClient(this);
        RequestParams requestParams = new RequestParams();
        requestParams.putString("phone",phone);
        requestParams.putString("verify_code",code);
        apiClient.postForm("login/validate",requestParams,new LoginSuccessHandler(this,this));
    }

    /**
     * Codes -1 and 500 show the network-failure text, and any other code shows the login-error
     * text. For example, 401 gives login_error and 500 gives dialog_net_failure.
     */
    void showRequestError(int code){
        if(code != -1 && code != 500)
            Toast.makeText(this,getString(R.string.login_error),Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this,getString(R.string.dialog_net_failure),Toast.LENGTH_SHORT).show();
    }
}
