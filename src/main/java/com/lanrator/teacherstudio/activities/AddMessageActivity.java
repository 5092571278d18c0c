/*
 * Lets the user write a guestbook message for a studio or an activity and posts it to
 * "guestbook/create". initViews reads the "type" extra once: 1 picks the "studio_id" extra as the
 * target and 2 picks "activity_id". The same field later decides the "type" value sent with the
 * request. The commit view starts disabled. Listener objects get the activity itself, and
 * sendMessage and setCommitEnabled are its package-private entry points.
 */
package com.lanrator.teacherstudio.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

public class AddMessageActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;
    EditText messageInput;
    TextView commitView;
    /**
     * Set only by initViews; stays null when type is neither 1 nor 2.
     */
    String targetId;

    /**
     * 1 means studio, 2 means activity, and 0 is the default when the intent carries no "type"
     * extra.
     */
    private int type;


    MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_add_message);

        initViews();

    }

    private void initViews() {

        // Read before the target is chosen, because the branch below depends on it.
        type = getIntent().getIntExtra("type", 0);

        String studioId = getIntent().getStringExtra("studio_id");
        String activityId = getIntent().getStringExtra("activity_id");

        if (type == 1) {
            targetId = studioId;
        } else if (type == 2) {
            targetId = activityId;
        }

        messageInput = (EditText) findViewById(R.id.edit_add_message);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        commitView = (TextView) findViewById(R.id.tv_message_commit);

        // Clearing the toolbar's own title leaves only the custom titleView text visible.
        toolbar.setTitle("");
        titleView.setText(getString(R.string.add_message));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new AddMessageBackListener(this));

        // Starts disabled; within this class only setCommitEnabled changes it.
        commitView.setEnabled(false);

        messageInput.requestFocus();
        messageInput.addTextChangedListener(new AddMessageTextWatcher(this));
        commitView.setOnClickListener(new AddMessageSubmitListener(this));

    }

    /**
     * The target comes from the caller, not the field; the "type" param is left out entirely when
     * type is neither 1 nor 2.
     */
    final void sendMessage(String targetId, String message) {

        ApiClient apiClient = new ApiClient(this);
        RequestParams requestParams = new RequestParams();
        requestParams.putString("guestbook_to_id", targetId);
        requestParams.putString("guestbook", message);
        if (type == 1) {
            requestParams.putString("type", "studio");
        } else if (type == 2) {
            requestParams.putString("type", "activity");
        }

        // The message text also goes to the callback, along with the activity passed twice as its
        // first two arguments.
        apiClient.postForm("guestbook/create", requestParams, new AddMessageCallback(this, this, message));

    }


    final void setCommitEnabled(boolean enable) {
        commitView.setEnabled(enable);
    }

}
