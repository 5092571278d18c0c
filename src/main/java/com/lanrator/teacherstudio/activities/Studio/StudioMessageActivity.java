/*
 * Shows a studio's guestbook messages in a pull-to-load RecyclerView, one page at a time from the
 * "guestbook/list" endpoint. It also puts a message the user has just written at the top of the
 * list. initViews sets up the toolbar, with an add button handled by
 * StudioMessageAddClickListener, wires StudioMessageRefreshListener as the pull callback, and
 * sends the first request. StudioMessageRequestCallback gets no page number, unlike the action and
 * talk screens. It passes results to showMessages, appendMessages or the error methods, which
 * share the package-visible pageIndex, lastCursor, loading and isEndPage. onActivityResult builds
 * a local entry from the write screen's result and the stored user, so the new message shows
 * without a reload.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.StudioMessageAdapter;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class StudioMessageActivity extends BaseActivity {
    private StudioMessageAdapter messageAdapter;
    /**
     * Request code that onActivityResult matches, together with RESULT_OK, before adding a written
     * message.
     */
    public static final int REQUEST_WRITE_MESSAGE = 10001;
    private ApiClient apiClient;
    String studioId;
    private RecyclerView recyclerView;
    private List<LeaveMessageList.GuestbooksEntity> messages;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView addButton;
    private PullToLoadView pullView;
    /**
     * Next page to ask for: 2 after the first page, then one more per appended page.
     */
    int pageIndex;
    /**
     * Cursor from the last successful response, sent with the next page.
     */
    String lastCursor;
    /**
     * True from requestMessages until a success, empty or error path runs.
     */
    boolean loading;
    boolean isEndPage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_message);
        apiClient = new ApiClient(this);
        initViews();
    }

    private void initViews() {
        studioId=getIntent().getStringExtra("studio_id");
        toolbar =  (Toolbar)findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        toolbarTitle=(TextView)toolbar.findViewById(R.id.tv_toolbar_title);
        // The title is a fixed string, not the studio name, and no name is read from the intent.
        toolbarTitle.setText(getString(R.string.action_detail_message));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new StudioMessageBackListener(this));

        addButton=(ImageView)toolbar.findViewById(R.id.image_toolbar);
        addButton.setImageResource(R.drawable.selector_add_message);
        addButton.setOnClickListener(new StudioMessageAddClickListener(this));

        pullView =(PullToLoadView) findViewById(R.id.pullToLoadView);
        recyclerView =pullView.getRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        pullView.showLoading();
        pullView.refresh();
        pullView.setLoadMoreEnabled(true);
        // Here the pull callback is set before the first request is sent.
        pullView.setPullCallback(new StudioMessageRefreshListener(this));
        loadMessages(studioId);

    }

    /**
     * First load: page -1 keeps page and cursor out of the parameters.
     */
    void loadMessages(String studioId) {
        requestMessages(studioId, -1, "-1");
}
    final void requestMessages(String studioId, int page, String lastCursor) {
        loading = true;
        RequestParams params = new RequestParams();
        // The guestbook is chosen by the target id plus type "studio". Both are sent on every
        // request.
        params.putString("guestbook_to_id", studioId);
        params.putString("type", "studio");
        if (page != -1) {
            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }
        apiClient.postForm("guestbook/list", params, new StudioMessageRequestCallback(this, this));
    }

    /**
     * Empty state: clears any shown messages, shows the studio_message_empty text and ends
     * loading.
     */
    final void showEmpty() {
        if (messageAdapter != null) {
            messageAdapter.clear();
        }
        pullView.showEmptyMessage(getString(R.string.studio_message_empty));
        pullView.finishLoading();
        loading = false;
    }

    /**
     * Load and refresh errors end in the same handling.
     */
    final void onLoadError(Error error, int statusCode) {
        showError(error, statusCode);
    }

    final void onRefreshError(Error error, int statusCode) {
        showError(error, statusCode);
    }

    /**
     * Adds a later page using the adapter showMessages created, so a first page must have loaded
     * first.
     */
    void appendMessages(LeaveMessageList list) {
        // An empty body parses to null and counts as a failed load.
        if (list == null) {
            showError(null, 0);
            return;
        }
        pageIndex++;
        messageAdapter.addMessages(list.getGuestbooks());
        finishLoad(list);
    }

    final void showMessages( LeaveMessageList leaveMessageList) {
        // A null list short-circuits before getGuestbooks is called and shows the empty state, as
        // an empty list does.
        if (leaveMessageList==null||leaveMessageList.getGuestbooks() .size() == 0) {
            showEmpty();
        } else {
            // The first page counts as page 1, so the next one asked for is 2.
            pageIndex = 2;
            messages = leaveMessageList.getGuestbooks() ;
            // The adapter is built once, and its messages are replaced on later refreshes.
            if (messageAdapter == null) {
                messageAdapter = new StudioMessageAdapter(this, messages);
                recyclerView.setAdapter(messageAdapter);
            } else {
                messageAdapter.setMessages(messages);
            }
            finishLoad(leaveMessageList);
        }
    }
    /**
     * Shows the error view and the generic network-error toast, whatever error and status code
     * were passed in.
     */
    private void showError(Error error, int statusCode) {
        pullView.finishLoading();
        pullView.showError();
        loading = false;
        ToastUtil.show(this, getString(R.string.net_error));
    }

    private void finishLoad(LeaveMessageList leaveMessageList) {
        // The end-page flag is numeric, and only 1 marks the last page.
        if(leaveMessageList.getIs_end_page()==1){
            isEndPage = true;
        }else{
            isEndPage = false;
        }
        loading = false;
        lastCursor = leaveMessageList.getLast_cursor();
        pullView.showContent();
        pullView.finishLoading();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_WRITE_MESSAGE) {
            // Runs only for an OK result with the write request code, so data is expected to carry
            // the content and guestbook_id extras. Counters start at zero and the time is now,
            // formatted as "yyyy-MM-dd HH:mm:ss".
            LeaveMessageList.GuestbooksEntity entity = new LeaveMessageList.GuestbooksEntity();
            entity.setContent(data.getStringExtra("content"));
            entity.setGuestbook_id(data.getStringExtra("guestbook_id"));
            entity.setComment_number(0);
            entity.setCreate_time(DateFormatUtil.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
            entity.setPraise_number(0);
            LeaveMessageList.GuestbooksEntity.UserEntity userEntity = new LeaveMessageList.GuestbooksEntity.UserEntity();
            // The author's head, name and id come from the stored session user, which must be
            // present here.
            userEntity.setHead(SessionStore.getUser(StudioMessageActivity.this)
                    .getUser().getHead());
            userEntity.setName(SessionStore.getUser(StudioMessageActivity.this)
                    .getUser().getName());
            userEntity.setUser_id(SessionStore.getUser(StudioMessageActivity.this)
                    .getUser().getUser_id());
            entity.setUser(userEntity);
            // With a list already showing, the entry goes on top. pageIndex and lastCursor are
            // left as they were.
            if (messageAdapter != null) {
                messageAdapter.prependMessage(entity);
            } else {
                // With no adapter yet, after an empty or failed load, a one-item list is created
                // and the view switches from its empty or error state to content.
                List<LeaveMessageList.GuestbooksEntity> list =
                        new ArrayList<LeaveMessageList.GuestbooksEntity>();
                list.add(entity);
                messageAdapter = new StudioMessageAdapter(this, list);
                recyclerView.setAdapter(messageAdapter);
                pullView.showContent();
                pullView.finishLoading();
            }

        }
    }
}
