/*
 * Shows a paged comment list for a talk (type 1) or an activity guestbook (type 2), and lets the
 * user write a comment in a full-screen popup that posts to "comment/create". loadComments asks
 * "comment/list" for the first page with no page or cursor. The response then reaches
 * onFirstLoaded, which installs the adapter, or onMoreLoaded, which appends to it. finishLoading
 * records whether the end was reached and the cursor for the next page. The loading flag is set
 * when a request starts and cleared by finishLoading, showEmpty or showNetworkError. On back, the
 * item count is returned to the caller.
 */
package com.lanrator.teacherstudio.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evnefen.widget.PullToLoadView;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.CommentAdapter;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.CommentList;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;

import java.util.List;

public class CommentsActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;

    PullToLoadView loadView;
    RecyclerView recyclerView;
    private ApiClient apiClient;
    private RelativeLayout addLayout;
    private Button addButton;

    MaterialDialog dialog;
    PopupWindow writePopup;

    /**
     * 1 selects the "talk" extra and request type "talk"; 2 selects "activity" and
     * "activity_guestbook".
     */
    int type;
    /**
     * Id of the talk or activity whose comments are shown; null when type is neither 1 nor 2.
     */
    String talkId;

    /**
     * The first page's list, handed to the adapter and later mutated by it through appends and
     * clears.
     */
    private List<CommentList.CommentsEntity> comments;

    CommentAdapter adapter;

    /**
     * Overwritten by every finished page with the response's last_cursor.
     */
    String lastCursor;
    /**
     * Set to 2 by a non-empty first load and incremented by each onMoreLoaded, so after one extra
     * page it reads 3.
     */
    int page;
    /**
     * True only when the latest page reported is_end_page == 1.
     */
    boolean reachedEnd;
    /**
     * True from loadCommentPage until a finish, empty or error path clears it.
     */
    boolean loading;


    EditText commentInput;
    InputMethodManager inputManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // Created before initViews because initViews already issues the first list request through
        // it.
        apiClient = new ApiClient(this);

        initViews();


    }

    private void initViews() {


        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        toolbar.setTitle("");
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);

        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            talkId = getIntent().getStringExtra("talk");
            titleView.setText(getString(R.string.comment));
        } else if (type == 2) {
            talkId = getIntent().getStringExtra("activity");
            titleView.setText(getString(R.string.comment));
        }


        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new CommentsBackListener(this));

        addButton = (Button) findViewById(R.id.btn_comment_add);
        addLayout = (RelativeLayout) findViewById(R.id.layout_comment_add);

        loadView = (PullToLoadView) findViewById(R.id.pullToLoadView);

        recyclerView = loadView.getRecyclerView();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The loading state is shown before the first request goes out; later refreshes and
        // load-more go through CommentsRefreshListener.
        loadView.showLoading();
        loadView.refresh();
        loadView.setLoadMoreEnabled(true);
        loadView.setPullCallback(new CommentsRefreshListener(this));

        // The first page is requested with the type and talkId just read from the intent.
        loadComments(type, talkId);

        addButton.setOnClickListener(new CommentsInputClickListener(this));

    }


    /**
     * Builds a new popup on every call and replaces the writePopup and commentInput fields with
     * the new one's views.
     */
    final void showWritePopup() {


        LayoutInflater inflater = LayoutInflater.from(this);
        View popwindow = inflater.inflate(R.layout.popwindow_write_comment, null);


        // Full-screen popup, so it covers the whole activity while writing.
        writePopup = new PopupWindow(popwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView commentCloseView = (TextView) popwindow.findViewById(R.id.tv_comment_close);
        TextView commentSubmitView = (TextView) popwindow.findViewById(R.id.tv_comment_submit);
        commentInput = (EditText) popwindow.findViewById(R.id.edit_write_comment);

        LinearLayout layout = (LinearLayout) popwindow.findViewById(R.id.layout_input);

        LinearLayout layoutCopy = (LinearLayout) popwindow.findViewById(R.id.layout_copy);

        TextView copyButton = (TextView) popwindow.findViewById(R.id.tv_copy);
        TextView pasteButton = (TextView) popwindow.findViewById(R.id.tv_paste);

        writePopup.setTouchable(true);

        // Focusable is needed for the EditText inside the popup to receive keyboard input; outside
        // touches do not dismiss it.
        writePopup.setFocusable(true);
        writePopup.setOutsideTouchable(false);
        writePopup.setBackgroundDrawable(new BitmapDrawable());

        // The popup is resized when the keyboard opens, keeping the input visible.
        writePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentInput.requestFocus();
        // Submit starts disabled; CommentTextWatcher receives this view to toggle it.
        commentSubmitView.setEnabled(false);


        inputManager = (InputMethodManager) layout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard, then asks for it explicitly against the input layout.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        inputManager.showSoftInput(layout, 0);


        commentCloseView.setOnClickListener(new KeyboardDismissListener(this, layout));
        commentSubmitView.setOnClickListener(new CommentSendListener(this));

        commentInput.setOnLongClickListener(new CommentLongClickListener(this, layoutCopy, commentCloseView));

        copyButton.setOnClickListener(new CopyToBoardListener(this, commentCloseView, layoutCopy));
        pasteButton.setOnClickListener(new InsertTextListener(this, commentCloseView, layoutCopy));

        commentInput.addTextChangedListener(new CommentTextWatcher(this, commentSubmitView));


        // Shown at the bottom of layout_comment with no offset; being full screen, it fills the
        // window.
        writePopup.showAtLocation((View) findViewById(R.id.layout_comment), Gravity.BOTTOM, 0, 0);


    }


    /**
     * The target id comes from the caller; the popup and content are handed to
     * CommentSubmitCallback.
     */
    final void submitComment(PopupWindow writePopup, String talkId, String content) {
        RequestParams params = new RequestParams();

        if (type == 1) {
            params.putString("type", "talk");
        } else if (type == 2) {
            params.putString("type", "activity_guestbook");
        }

        // The same key carries either the activity id or the talk id, depending on type.
        params.putString("comment_to_id", talkId);//  activity_id              /  对话id
        params.putString("comment", content);

        apiClient.postForm("comment/create", params, new CommentSubmitCallback(this, this, content, writePopup));
    }


    /**
     * Clears any existing adapter rows, so a later back press reports 0, then shows the empty
     * message and stops loading.
     */
    final void showEmpty() {

        if (adapter != null) {
            adapter.clearItems();
        }

        loadView.showEmptyMessage(getString(R.string.comment_empty));
        loadView.finishLoading();
        loading = false;

    }



    /**
     * -1 is the sentinel for the first page; loadCommentPage then sends neither page nor
     * last_cursor.
     */
    void loadComments(int type, String talkId) {
        loadCommentPage(type, talkId, -1, "-1");
    }

    /**
     * Marks loading before the request. For any page other than -1 both page and lastCursor are
     * sent, so a caller must pass a cursor from an earlier finishLoading.
     */
    final void loadCommentPage(int type, String talkId, int page, String lastCursor) {

        loading = true;

        RequestParams params = new RequestParams();
        params.putString("comment_to_id", talkId);
        if (type == 1) {
            params.putString("type", "talk");
        } else if (type == 2) {
            params.putString("type", "activity_guestbook");
        }

        if (page != -1) {

            params.putInt("page", page);
            params.putString("last_cursor", lastCursor);
        }


        apiClient.postForm("comment/list", params, new CommentListCallback(this, this));


    }


    /**
     * Both error entry points end in the same error view and toast.
     */
    void onLoadError(Error error, int code) {

        showNetworkError(error, code);
    }

    final void onRefreshError(Error error, int code) {

        showNetworkError(error, code);
    }

    /**
     * Needs the adapter that onFirstLoaded creates; page is advanced before the rows are appended.
     */
    void onMoreLoaded(CommentList comments) {

        page++;
        adapter.appendItems(comments.getComments());
        finishLoading(comments);

    }

    /**
     * A null or empty response goes to showEmpty. Otherwise the adapter is created once and later
     * refreshes reuse it through setItems.
     */
    final void onFirstLoaded(CommentList comments) {
        if (comments != null && comments.getComments().size() != 0) {
            page = 2;

            this.comments = comments.getComments();

            if (adapter == null) {
                adapter = new CommentAdapter(this, this.comments);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(this.comments);
            }

            finishLoading(comments);

        } else {


            showEmpty();

        }
    }

    /**
     * Leaves reachedEnd and lastCursor as they were, so paging can resume from the last good page.
     */
    private void showNetworkError(Error error, int code) {


        loadView.finishLoading();

        loadView.showError();

        loading = false;

        ToastUtil.show(CommentsActivity.this, getString(R.string.net_error));


    }



    /**
     * Any is_end_page other than exactly 1 counts as more pages available.
     */
    private void finishLoading(CommentList commentList) {
        if (commentList.getIs_end_page() == 1) {
            reachedEnd = true;
        } else {
            reachedEnd = false;
        }

        loading = false;


        lastCursor = commentList.getLast_cursor();

        loadView.showContent();

        loadView.finishLoading();
    }


    /**
     * Returns the shown comment count as "number": for example, 15 after loading 15 comments, or
     * -2 when no non-empty page ever created the adapter.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();

        if (adapter != null) {
            intent.putExtra("number", adapter.getItemCount());
        } else {
            intent.putExtra("number", -2);
        }


        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Puts the trimmed text on the clipboard through android.text.ClipboardManager; text must be
     * non-null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setText(text.trim());

    }

    /**
     * Returns the clipboard text trimmed of surrounding whitespace.
     */
    public static String getClipboardText(Context context) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        CharSequence text = clipboard.getText();

        // an empty clipboard yields no text
        if (text == null) {
            return "";
        }

        return text.toString().trim();

    }

    /**
     * Shows a small copy/paste popup near the given view; the copy and paste buttons carry the
     * given text.
     */
    private void showCopyPopup(final View view, final String text) {

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View copyPopup = inflater.inflate(R.layout.popwindow_copy, null);

        final PopupWindow copyWindow = new PopupWindow(copyPopup,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Touching outside dismisses this popup, unlike the write popup.
        copyWindow.setOutsideTouchable(true);

        copyWindow.setBackgroundDrawable(new BitmapDrawable());

        TextView checkAllButton = (TextView) copyPopup.findViewById(R.id.tv_check_all);
        TextView copyButton = (TextView) copyPopup.findViewById(R.id.tv_copy);
        TextView pasteButton = (TextView) copyPopup.findViewById(R.id.tv_paste);



        copyButton.setOnClickListener(new CommentCopyListener(this, text, copyWindow));
        pasteButton.setOnClickListener(new CommentInsertListener(this,text, copyWindow));
        checkAllButton.setOnClickListener(new PopupDismissListener(this, copyWindow));


        // Window coordinates of the anchor view, x then y.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];

        // The popup's x is half the view's window x, converted from dp, and it sits 100px below
        // the view; a view at x=200 gives dip2px(100).
        copyWindow.showAtLocation(view,
                Gravity.TOP | Gravity.LEFT, DensityUtil.dip2px(getApplicationContext(), x/2), y + 100);



        // The popup fades from half to full opacity over 200 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);     //设置动画效果alpha 0.5f-->1.0f
        alphaAnimation.setDuration(200);

        // Grows from 50% to full size, pivoting on its left edge at half its height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(200);

        // false lets each child animation keep its own interpolator; both run together for 200 ms.
        AnimationSet animationSet = new AnimationSet(false);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        copyPopup.startAnimation(animationSet);


    }


}
