/*
 * Shows the message board of one activity as a pull-to-refresh list that can load more pages.
 * Users can post, comment on and like messages, and a user who is not logged in goes to the login
 * screen first. initViews reads the activity id from the intent and starts the first load. The
 * request callbacks return to onMessagesLoaded, onMoreMessagesLoaded or the error methods, which
 * fill the adapter and clear loading. page and lastCursor are kept by these methods and feed the
 * next load-more request. The row listeners and onActivityResult share guestbooks and
 * clickedPosition, so a position saved before another screen opens is read again when that screen
 * returns.
 */
package com.lanrator.teacherstudio.activities.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.ActionMessageAdapter;
import com.lanrator.teacherstudio.activities.AddMessageActivity;
import com.lanrator.teacherstudio.activities.CommentsActivity;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.model.LeaveMessageList;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 老师空间 活动 列表留言
 */
public class ActionMessageActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. After a
     * successful login, the add and comment login codes re-open the step the user had started.
     */
    public static final int REQUEST_CODE_ADD_MESSAGE = 10001;
    public static final int REQUEST_CODE_COMMENTS = 10002;
    public static final int REQUEST_CODE_LOGIN_FOR_ADD = 10003;
    public static final int REQUEST_CODE_LOGIN_FOR_COMMENT = 10004;
    public static final int REQUEST_CODE_LOGIN_FOR_PRAISE = 10005;

    ApiClient httpClient;

    RecyclerView recyclerView;
    PullToLoadView pullToLoadView;

    //RecyclerView 相关数据
    String lastCursor = null;
    /**
     * Read from the "activity_id" intent extra. It is sent as guestbook_to_id on every list
     * request and forwarded to the add-message screen.
     */
    String activityId;

    ActionMessageAdapter adapter;

    /**
     * The text view of the most recently tapped like button. It is disabled while its request
     * runs, and PraiseCallback enables it again.
     */
    TextView praiseButton;
    /**
     * Reported to the pull widget as its busy state; set before each request and cleared in
     * updateCursor, showEmptyState or showError.
     */
    boolean loading = false;
    /**
     * True once the server reports is_end_page == 1 for the latest page.
     * MessagePullListener.isLoadingMore returns it to the pull widget.
     */
    boolean endOfPage = false;

    Toolbar toolbar;
    TextView titleView;
    private ImageView addButton;
    /**
     * Page number for the next load-more request. It is set to 2 after a non-empty first page and
     * raised by one after each further page, e.g. 2, then 3, then 4. It stays 0 until a first page
     * with messages arrives.
     */
    int page;
    /**
     * The list handed to the adapter. The click listeners and onActivityResult read it by adapter
     * position. It is replaced on each full reload.
     */
    List<LeaveMessageList.GuestbooksEntity> guestbooks;
    int clickedPosition;//评论时点击的位置，用来刷新item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_message_list);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        httpClient = new ApiClient(this);

        pullToLoadView = (PullToLoadView) findViewById(R.id.pullToLoadView);
        recyclerView = pullToLoadView.getRecyclerView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The loading view stays until the first reply leads to showContent, showEmptyMessage or
        // showError.
        pullToLoadView.showLoading();

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        // The title is drawn by titleView, so the toolbar's own title is blanked.
        toolbar.setTitle("");
        titleView.setText(R.string.leave_message);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new MessageBackListener(ActionMessageActivity.this));

        activityId = getIntent().getStringExtra("activity_id");
        loadMessages("activity", activityId);

        pullToLoadView.setLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new MessagePullListener(ActionMessageActivity.this));

        addButton = (ImageView) toolbar.findViewById(R.id.image_toolbar);
        addButton.setImageResource(R.drawable.selector_add_message);
        addButton.setOnClickListener(new AddMessageClickListener(ActionMessageActivity.this));
    }

    /**
     * 加载数据
     *
     * @param type 读取留言类型
     */
    public void loadMessages(String type, String id) {
        loading = true;
        RequestParams params = new RequestParams();
        params.putString("type", type);
        params.putString("guestbook_to_id", id);

        // Sends no page or last_cursor, unlike loadMoreMessages. MessageLoadCallback passes the
        // parsed list to onMessagesLoaded, or the error to onLoadError.
        httpClient.postForm("guestbook/list", params, new MessageLoadCallback(this, this));
    }

    /**
     * 加载更多数据
     *
     * @param type       读取留言类型
     * @param lastCursor 上次加载的信息id
     */
    public void loadMoreMessages(String type, String id, int page, String lastCursor) {
        loading = true;
        RequestParams params = new RequestParams();
        params.putString("type", type);
        params.putString("guestbook_to_id", id);
        params.putInt("page", page);
        params.putString("last_cursor", lastCursor);

        // The page number also goes to the callback. Page 2 or higher ends in
        // onMoreMessagesLoaded, and page 1 or lower is handled like a first load.
        httpClient.postForm("guestbook/list", params, new MessagePageCallback(this, this, page));
    }

    public void onMessagesLoaded(LeaveMessageList result) {
        // A null result or an empty list counts as empty: the list is cleared and the empty
        // message shown, and the cursor is not updated.
        if (result != null && result.getGuestbooks().size() != 0) {
            // This reply was page 1, so the next load-more asks for page 2.
            page = 2;
            guestbooks = result.getGuestbooks();

            // The adapter is made once and reused on refresh, where setItems swaps in the new
            // list.
            if (adapter == null) {
                adapter = new MessageAdapter(this, this, guestbooks);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(guestbooks);
            }
            updateCursor(result);
        } else {
            showEmptyState();
        }
    }

    public void onLoadError(Error error, int requestID) {
        showError(error);
    }

    /**
     * error may be null (onMoreMessagesLoaded passes null). It is not read here, and the toast
     * always shows the generic network error text.
     */
    public void showError(Error error) {
        pullToLoadView.finishLoading();
        pullToLoadView.showError();
        loading = false;
        ToastUtil.show(this, getString(R.string.net_error));
    }

    /**
     * Stores the server's paging state for the next loadMoreMessages call and ends the loading
     * state. Any is_end_page other than 1 counts as more pages left.
     */
    private void updateCursor(LeaveMessageList res) {
        if (res.getIs_end_page() == 1) {
            //已加载到最后一页
            endOfPage = true;
        } else {
            endOfPage = false;
        }

        lastCursor = res.getLast_cursor();
        pullToLoadView.showContent();
        pullToLoadView.finishLoading();
        loading = false;
    }

    /**
     * Existing rows are cleared so that a refresh finding nothing leaves no old messages behind
     * the empty text.
     */
    public void showEmptyState() {
        if (adapter != null) {
            adapter.clearItems();
        }
        pullToLoadView.showEmptyMessage(getString(R.string.no_message));
        pullToLoadView.finishLoading();
        loading = false;
    }

    /**
     * Appends one more page. page is raised before updateCursor runs, so a reply for page 2 leaves
     * page at 3 for the next request.
     */
    public void onMoreMessagesLoaded(LeaveMessageList result) {
        // An empty body parses to null and counts as a failed load.
        if (result == null) {
            showError(null);
            return;
        }
        page++;
        adapter.addItems(result.getGuestbooks());
        updateCursor(result);
    }

    public void onMoreLoadError(Error error, int requestID) {
        showError(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled add, comment or login leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_MESSAGE) {
                // The new message is built locally from the add screen's extras and the session
                // user rather than fetched again. It starts with zero comments and zero likes, and
                // the current local time is its creation time.
                LeaveMessageList.GuestbooksEntity message = new LeaveMessageList.GuestbooksEntity();
                message.setContent(data.getStringExtra("content"));
                message.setGuestbook_id(data.getStringExtra("guestbook_id"));
                message.setComment_number(0);
                message.setCreate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                message.setPraise_number(0);

                LeaveMessageList.GuestbooksEntity.UserEntity userEntity = new LeaveMessageList.GuestbooksEntity.UserEntity();
                userEntity.setHead(SessionStore.getUser(this).getUser().getHead());
                userEntity.setName(SessionStore.getUser(this).getUser().getName());
                userEntity.setUser_id(SessionStore.getUser(this).getUser().getUser_id());
                message.setUser(userEntity);

                // No adapter exists yet when the first load was empty or failed. In that case
                // guestbooks gets a new list holding only this message, and that list is handed to
                // a NewMessageAdapter.
                if (adapter == null) {
                    guestbooks = new ArrayList<>();
                    guestbooks.add(0, message);
                    adapter = new NewMessageAdapter(this, this, guestbooks);
                    recyclerView.setAdapter(adapter);
                } else {
                    // Inserted at index 0 so the new message is shown first.
                    adapter.addItem(message, 0);
                }

                // Replaces any empty or error view, since there is now at least one row.
                pullToLoadView.showContent();

            } else if (requestCode == REQUEST_CODE_COMMENTS) {
                // -1 marks a missing extra. Only a count of 0 or more updates the row at
                // clickedPosition, which was saved when the comment button was tapped.
                int number = data.getIntExtra("number", -1);
                if (number >= 0) {
                    adapter.setCommentNumber(clickedPosition, number);
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == REQUEST_CODE_LOGIN_FOR_ADD) {
                // After a successful login, the add screen opens as if the add button had been
                // tapped. Type 2 is the same value AddMessageClickListener sends.
                Intent intent = new Intent(ActionMessageActivity.this, AddMessageActivity.class);
                intent.putExtra("activity_id", activityId);
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUEST_CODE_ADD_MESSAGE);
            } else if (requestCode == REQUEST_CODE_LOGIN_FOR_COMMENT) {
                Intent intent = new Intent(ActionMessageActivity.this, CommentsActivity.class);
                intent.putExtra("type", 2);
                // The comment listener saved clickedPosition before the login screen opened, so
                // the same message's comments open now.
                intent.putExtra("activity", guestbooks.get(clickedPosition).getGuestbook_id());
                startActivityForResult(intent, REQUEST_CODE_COMMENTS);
            }
        }
    }

    /**
     * 点赞
     *
     * @param state=0 取消点赞
     * @param state=1 点赞
     */
    public void praiseMessage(String id, int state, int position) {
        // state 1 sends a like and state 0 an unlike. PraiseCallback keeps the row position and
        // the state, so the row changes only after the server replies.
        RequestParams params = new RequestParams();
        params.putString("type", "activity_guestbook");
        params.putString("praise_to_id", id);
        params.putInt("is_praise", state);

        PraiseCallback callback = new PraiseCallback(this, this, position, state);
        httpClient.postForm("praise", params, callback);

    }
}
