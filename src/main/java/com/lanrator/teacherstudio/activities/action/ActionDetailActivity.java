/*
 * Shows the details of one action, identified by the "action_id" intent extra. initViews looks up
 * every view, hides the details panel and the error layout, attaches the header, toolbar and
 * reload listeners, and posts to "activity/info". showActionInfo fills the screen from an
 * ActionInfo, prepares share content for five targets and binds the sign-up, attention, map and
 * grid listeners. showLoadError swaps in the error layout instead, and its refresh button can load
 * again. A RESULT_OK return under REQUEST_CODE reloads the same action, and every resume scrolls
 * back to the top.
 */
package com.lanrator.teacherstudio.activities.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseShareActivity;
import com.lanrator.teacherstudio.adapter.RecommendActivityAdapter;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;
import com.lanrator.teacherstudio.model.ActionInfo;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.ExpandView;
import com.lanrator.teacherstudio.view.UnGridView;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.List;

public class ActionDetailActivity extends BaseShareActivity {

    private ImageView shareButton;
    /**
     * Request code checked in onActivityResult: a RESULT_OK reply under this code triggers
     * loadActionInfo again for the same actionId.
     */
    public static final int REQUEST_CODE = 10001;
    Toolbar toolbar;
    RelativeLayout messageLayout;
    /**
     * error status var
     */
    LinearLayout contentLayout;
    /**
     * Shown in place of contentLayout by showLoadError and hidden again by showActionInfo;
     * initViews starts it hidden.
     */
    LinearLayout errorLayout;
    Button refreshButton;

    ScrollView scrollView;

    ImageView imageView;
    TextView titleText;
    TextView browseCountText;
    TextView signUpCountText;
    TextView attentionCountText;
    TextView timeText;
    TextView addressText;
    TextView studioNameText;
    TextView attentionStatusText;
    TextView signUpStatusText;
    UnGridView actionGrid;
    LinearLayout interestedLayout;
    RelativeLayout addressLayout;
    RelativeLayout signUpLayout;
    RelativeLayout attentionLayout;

    /**
     * Follow state from the last loaded info: 0 means not followed and any other value means
     * followed. It picks the attention label.
     */
    public int followStatus;
    /**
     * Order state from the last loaded info: 0, 1 and 2 each pick a sign-up label, and other
     * values leave the label unchanged.
     */
    public int orderStatus;
    /**
     * Kept from the intent so that onActivityResult can reload the same action later.
     */
    String actionId;

    ExpandView expandView;
    RelativeLayout expandCollapseLayout;
    RelativeLayout expandLayout;
    ImageView collapseArrow;
    ImageView expandArrow;
    ImageView statusIcon;

    ApiClient apiClient;

    MaterialDialog dialog;
    /**
     * Copied from the loaded activity's max order number on each showActionInfo call.
     */
    int maxOrderNumber;

    /**
     * Recommended actions from the last loaded info, shown in actionGrid; each load that has
     * entries builds a new adapter over this list.
     */
    List<ActionInfo.RecommendActivitysEntity> recommendActivities;
    RecommendActivityAdapter recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_action);
        initViews();
    }

    private void initViews() {
        // Created first, so that loadActionInfo, followStudio and orderAction all post through
        // this one client.
        apiClient = new ApiClient(this);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        expandCollapseLayout = (RelativeLayout) findViewById(R.id.layout_for_expand_collapse);
        expandLayout = (RelativeLayout) findViewById(R.id.layout_for_expand_expand);
        expandLayout.setVisibility(View.GONE);

        collapseArrow = (ImageView) findViewById(R.id.iv_arrow_collapse);
        expandArrow = (ImageView) findViewById(R.id.iv_arrow_expand);

        expandView = (ExpandView) findViewById(R.id.expandview);

        browseCountText = (TextView) findViewById(R.id.tv_action_detail_browse);
        signUpCountText = (TextView) findViewById(R.id.tv_action_detail_signup);
        attentionCountText = (TextView) findViewById(R.id.tv_action_detail_attention);

        imageView = (ImageView) findViewById(R.id.iv_action_detail_image);
        titleText = (TextView) findViewById(R.id.tv_action_detail_title);

        timeText = (TextView) findViewById(R.id.tv_action_detail_time);
        addressText = (TextView) findViewById(R.id.tv_action_detail_address);

        studioNameText = (TextView) findViewById(R.id.tv_action_detail_studio_name);

        attentionStatusText = (TextView) findViewById(R.id.tv_action_detail_attention_statue);
        signUpStatusText = (TextView) findViewById(R.id.tv_action_detail_signup_statue);

        actionGrid = (UnGridView) findViewById(R.id.gradview_action_detail);
        interestedLayout = (LinearLayout) findViewById(R.id.layout_interested);

        addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
        statusIcon = (ImageView) findViewById(R.id.iv_action_detail_status);

        signUpLayout = (RelativeLayout) findViewById(R.id.layout_sign_up);
        attentionLayout = (RelativeLayout) findViewById(R.id.layout_action_detail_attention);
        messageLayout = (RelativeLayout) findViewById(R.id.layout_message);

        /**
         * bind
         */
        contentLayout = (LinearLayout) findViewById(R.id.layout_detail_content);

        errorLayout = (LinearLayout) findViewById(R.id.layout_error);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        // The details panel and the error layout start hidden; later, showActionInfo and
        // showLoadError switch between content and error.
        expandView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        actionGrid.setFocusable(false);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back_action_detail);
        toolbar.setNavigationOnClickListener(new ActionDetailBackListener(this));

        // check intent data for activity info
        actionId = getIntent().getStringExtra("action_id");
        // Every view is looked up above before the request goes out, because the reply path writes
        // into them.
        loadActionInfo(actionId);

        // The collapsed header gets the open listener and the expanded header gets the close
        // listener.
        expandCollapseLayout.setOnClickListener(new DetailPanelOpenListener(this));
        expandLayout.setOnClickListener(new DetailPanelCloseListener(this));

        shareButton = (ImageView) findViewById(R.id.image_toolbar_share);
        shareButton.setOnClickListener(new ShareClickListener(this));
        messageLayout.setOnClickListener(new OpenMessageClickListener(this));

        /**
         * bind
         */
        refreshButton.setOnClickListener(new ReloadClickListener(this));
    }

    /**
     * Static helper that posts ScrollToBottomRunnable through a Handler on the calling thread's
     * looper. The runnable therefore runs only after the current message is done, for example
     * after pending layout of the two views.
     */
    public static void scrollToBottom(View scroll, View content) {
        new Handler().post(new ScrollToBottomRunnable(scroll, content));
    }

    /**
     * Posts the id as "activity_id" to "activity/info"; the reply goes to an ActionInfoCallback
     * built with this activity as both arguments.
     */
    void loadActionInfo(String activityId) {
        RequestParams params = new RequestParams();
        params.putString("activity_id", activityId);
        apiClient.postForm("activity/info", params, new ActionInfoCallback(this, this));
    }

    /**
     * Fills the screen from one ActionInfo; a null argument changes nothing and leaves whichever
     * layout was visible. Each call rebinds the click listeners and the share content, so a reload
     * replaces them with ones built from the new data.
     */
    final void showActionInfo(ActionInfo info) {
        if (info != null) {
            errorLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            shareActionInfo(info);
            // Counts pass through String.valueOf because TextView.setText with a bare int would
            // treat it as a string resource id.
            browseCountText.setText(String.valueOf(info.getActivity().getHit_number()));
            signUpCountText.setText(String.valueOf(info.getActivity().getOrder_number()));
            attentionCountText.setText(String.valueOf(info.getActivity().getFollow_number()));

            titleText.setText(info.getActivity().getTitle());

            // Begin and end times are reformatted from the "yyyy-MM-dd HH:mm:ss" pattern to
            // "yyyy/MM/dd HH:mm", which drops the seconds, and joined with " - ".
            timeText.setText(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", info.getActivity().getBegin_time())
                    + " - "
                    + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", info.getActivity().getEnd_time()));
            addressText.setText(info.getActivity().getAddress());

            studioNameText.setText(info.getActivity().getStudio().getName());

            //check activity order status
            orderStatus = info.getOrder_status();
            maxOrderNumber = info.getActivity().getMax_order_number();
            // Order states 0 and 1 keep sign-up tappable but show different labels, while 2
            // disables it. The status block further down can still override this enabled state.
            if (orderStatus == 0) {
                signUpLayout.setEnabled(true);
                signUpStatusText.setText(getString(R.string.no_sign_up));
            } else if (orderStatus == 1) {
                signUpLayout.setEnabled(true);
                signUpStatusText.setText(getString(R.string.sign_up_ed));
            } else if (orderStatus == 2) {
                signUpLayout.setEnabled(false);
                signUpStatusText.setText(getString(R.string.sign_in_ed));
            }

            //expand view
            expandView.setDetails(info.getActivity().getActivity_type(), info.getActivity().getLevel().getName(), info.getActivity()
                    .getStage_subject(), info.getActivity().getParticipant(), String.valueOf(info.getActivity().getMax_order_number()), info
                    .getActivity().getLast_talk().getContent(), info.getActivity().getIntro());

            recommendActivities = info.getRecommend_activitys();
            // The section shows only when the list has entries. An empty list hides the whole
            // section and leaves any adapter set on an earlier load in actionGrid.
            if (recommendActivities.size() != 0) {
                interestedLayout.setVisibility(View.VISIBLE);
                recommendAdapter = new RecommendActivityAdapter(this, recommendActivities);
                actionGrid.setAdapter(recommendAdapter);
            } else {
                interestedLayout.setVisibility(View.GONE);
            }

            //check follow status
            followStatus = info.getIs_follow();
            // Only 0 shows the follow label; every other value, not just 1, shows the followed
            // label.
            if (followStatus == 0) {
                attentionStatusText.setText(getString(R.string.attention));
            } else {
                attentionStatusText.setText(getString(R.string.attentioned));
            }

            attentionLayout.setOnClickListener(new AttentionClickListener(this));

            //check info status
            if (info.getStatus() == 0) {
                // This block runs after the order-state block, so for statuses 0 to 3 its enabled
                // setting wins. For example, orderStatus 2 with status 0 first disables sign-up,
                // then this line enables it again. Any other status keeps the order-state result.
                statusIcon.setBackgroundResource(R.drawable.icon_bmz);
                signUpLayout.setEnabled(true);
                signUpStatusText.setTextColor(getResources().getColor(R.color.text_2));
            } else if (info.getStatus() == 1) {
                // Statuses 1, 2 and 3 each disable sign-up and grey the label with text_3; only
                // the icon differs between them.
                statusIcon.setBackgroundResource(R.drawable.icon_jiezhi);
                signUpLayout.setEnabled(false);
                signUpStatusText.setTextColor(getResources().getColor(R.color.text_3));
            } else if (info.getStatus() == 2) {
                statusIcon.setBackgroundResource(R.drawable.icon_jxz);
                signUpStatusText.setTextColor(getResources().getColor(R.color.text_3));
                signUpLayout.setEnabled(false);
            } else if (info.getStatus() == 3) {
                statusIcon.setBackgroundResource(R.drawable.icon_yjs);
                signUpLayout.setEnabled(false);
                signUpStatusText.setTextColor(getResources().getColor(R.color.text_3));
            }

            // The map listener receives this ActionInfo directly instead of reading it from a
            // field.
            addressLayout.setOnClickListener(new MapLocationClickListener(this, info));
            signUpLayout.setOnClickListener(new SignUpClickListener(this));

            //grid view action listener
            actionGrid.setOnItemClickListener(new ActionItemClickListener(this));

            // The header image spans the full display width at a 5:3 ratio. A 1080-pixel-wide
            // display gives 1080 * 3 / 5 = 648 pixels high, and integer division drops any
            // fraction.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = width * 3 / 5;
            // Picasso shows the placeholder until the image loads, then resizes the bitmap to
            // exactly width by height.
            Picasso.with(this)
                    .load(info.getActivity().getImage())
                    .placeholder(R.drawable.default_large_rectangle)
                    .resize(width, height)
                    .into(imageView);
        }
    }

    /**
     * Swaps the content for the error layout whatever the error or its number; the refresh button
     * inside that layout was wired in initViews.
     */
    void showLoadError(Error error, int errorNo) {
        errorLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK under REQUEST_CODE reloads. A cancelled return or any other request code
        // leaves the current info on screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            loadActionInfo(actionId);
        }
    }

    /**
     * Posts a follow change of type "activity" to "studio/follow". followStatus 0 sends is_follow
     * false and any other value sends true, so 1 gives true. The same followStatus is handed to
     * AttentionCallback along with the reply.
     */
    void followStudio(String followTo, int followStatus) {
        RequestParams params = new RequestParams();
        params.putString("type", "activity");
        params.putString("follow_to_id", followTo);
        if (followStatus == 0) {
            params.putBoolean("is_follow", false);
        } else {
            params.putBoolean("is_follow", true);
        }
        apiClient.postForm("studio/follow", params, new AttentionCallback(this, this, followStatus));
    }

    /**
     * Posts to "activity/order" with is_order false for orderStatus 0 and true for any other
     * value; the reply goes to ActionSignCallback.
     */
    final void orderAction(String activityId, int orderStatus) {
        RequestParams params = new RequestParams();
        params.putString("activity_id", activityId);
        if (orderStatus == 0) {
            params.putBoolean("is_order", false);
        } else {
            params.putBoolean("is_order", true);
        }
        apiClient.postForm("activity/order", params, new ActionSignCallback(this, this));
    }

    /**
     * Builds the QQ, QZone, WeiXin, Circle and Sina share contents from one ActionInfo. All five
     * use the same title, image and target URL, and only the Sina text is composed differently.
     */
    public void shareActionInfo(ActionInfo info) {

        String content;
        // An intro that is null or empty falls back to the come_form_stuido string; the title
        // below uses the same fallback.
        if (info.getActivity().getIntro() != null && !info.getActivity().getIntro().equals("")) {
            content = info.getActivity().getIntro();
        } else {
            content = getString(R.string.come_form_stuido);
        }

        String title;
        if (info.getActivity().getTitle() != null && !info.getActivity().getTitle().equals("")) {
            title = info.getActivity().getTitle();
        } else {
            title = getString(R.string.come_form_stuido);
        }

        String sinaContent;
        // The Sina text is the bracketed title followed by the intro when there is one. Title A
        // with intro B gives "[A]B", and title A with no intro gives "[A]". A missing title uses
        // the fallback string even when an intro exists.
        if (info.getActivity().getTitle() != null && !info.getActivity().getTitle().equals("")) {
            sinaContent = "[" + info.getActivity().getTitle() + "]";
            if (info.getActivity().getIntro() != null && !info.getActivity().getIntro().equals("")) {
                sinaContent = sinaContent + info.getActivity().getIntro();
            }
        } else {
            sinaContent = getString(R.string.come_form_stuido);
        }

        // One UMImage built from the activity's image is reused by every share content below.
        UMImage picture = new UMImage(this, info.getActivity().getImage());

        String targetUrl = info.getActivity().getShare_url();

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(content);
        qqShareContent.setTargetUrl(targetUrl);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(picture);
        shareQq(qqShareContent);

        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(content);
        qZoneShareContent.setTargetUrl(targetUrl);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareImage(picture);
        shareQZone(qZoneShareContent);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setTitle(title);
        weixinContent.setShareImage(picture);
        shareWeixin(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTargetUrl(targetUrl);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(picture);
        shareCircle(circleMedia);

        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(sinaContent);
        sinaShareContent.setTargetUrl(targetUrl);
        sinaShareContent.setTitle(title);
        sinaShareContent.setShareImage(picture);
        shareSina(sinaShareContent);
    }

    /**
     * Runs on every resume, including the first one after onCreate, and puts the scroll view back
     * at the top.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
    }
}
