/*
 * Shows one discussion talk passed in the talks extra: a WebView loads its detail URL, a footer
 * offers comment and like actions, and the toolbar icon opens the share panel that shareTalk
 * fills. Liking flips praiseState, disables the like button and posts to praise; PraiseCallback
 * then updates the count and icon, or reverts the state on failure. Comment counts come back from
 * CommentsActivity through onActivityResult. ScrollListener hides and shows the footer as the page
 * scrolls, and both back paths broadcast the final counts so a list can refresh its row.
 */
package com.lanrator.teacherstudio.activities.discuess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.CommentsActivity;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.activities.base.BaseShareActivity;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.model.DiscuessList;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.UpDownWebView;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class DiscuessDetialsActivity extends BaseShareActivity implements View.OnClickListener {

    /**
     * Request code used when starting CommentsActivity; onActivityResult only reads the returned
     * count when this code comes back with RESULT_OK.
     */
    public static final int commentRequestCode = 10001;

    private TextView titleText, zanCountText, commentCountText, toolbarTitleText;

    private LinearLayout footerLayout;

    /**
     * Package-private so PraiseCallback can re-enable zanLayout; commentLayout and zanLayout are
     * also matched by identity in onClick.
     */
    LinearLayout commentLayout, zanLayout, errorLayout;

    private Button refreshButton;

    private ImageView zanIcon, commentIcon, shareIcon;

    private Toolbar toolbar;

    /**
     * Custom WebView that reports each scroll to ScrollListener as a top, middle or bottom event.
     */
    UpDownWebView webView;
    /**
     * Taken from the talk once in initViews and loaded again by the refresh button.
     */
    private String detailUrl;

    /**
     * Package-private so BackClickListener can read them. commentCount and praiseCount start from
     * the talk and change on comment results and successful likes; position is the list index from
     * the position extra.
     */
    int commentCount, praiseCount, position;

    private DiscuessList.TalksEntity talk;

    /**
     * loadFailed is only cleared here and on refresh. While it is false, the share icon opens the
     * panel.
     */
    boolean loadFailed, footerVisible = true;

    /**
     * 1 means liked by this user; any other value counts as not liked, so a tap sets it to 1. It
     * stays -1 if no talk was passed.
     */
    int praiseState = -1;

    /**
     * One-shot flags set by ScrollListener at the top and bottom of the page; each suppresses one
     * footer toggle on the next middle scroll in the matching direction.
     */
    boolean skipShowFooter = false, skipHideFooter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuess_detial);
        // The SDK setup already ran in BaseShareActivity.onCreate.
        initViews();
    }


    /**
     * Binds views and fills them from the talk before wiring listeners. The like icon uses the
     * fixed selected drawable when is_praise is 1, otherwise the pressable selector. shareTalk
     * runs here, once, so share content is set before the user can tap the share icon.
     */
    private void initViews() {
        zanIcon = (ImageView) findViewById(R.id.image_discuess_zan);
        commentIcon = (ImageView) findViewById(R.id.image_discuess_comment);
        commentCountText = (TextView) findViewById(R.id.tv_discuess_comment_num);
        zanCountText = (TextView) findViewById(R.id.tv_discuess_zan_num);
        titleText = (TextView) findViewById(R.id.tv_discuess_title);
        webView = (UpDownWebView) findViewById(R.id.web_discuess_detial);
        errorLayout = (LinearLayout) findViewById(R.id.layout_discuess_error);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        shareIcon = (ImageView) toolbar.findViewById(R.id.image_toolbar);
        shareIcon.setImageResource(R.drawable.selector_share);
        shareIcon.setOnClickListener(new ShareClickListener(
                DiscuessDetialsActivity.this
        ));
        toolbar.setTitle("");
        toolbarTitleText = (TextView) toolbar
                .findViewById(R.id.tv_toolbar_title);
        // If the extra is absent this is null, every field read below is skipped, and both counts
        // stay at 0.
        talk = (DiscuessList.TalksEntity) getIntent().getSerializableExtra("talks");
        // Without "position" (opened from a studio's talks) -1 goes back, which the talks tab
        // ignores.
        position = getIntent().getIntExtra("position", -1);
        if (talk != null) {
            if (talk.getTitle() != null) {
                toolbarTitleText.setText(talk.getTitle());
            }
            if (talk.getDetail_url() != null) {
                detailUrl = talk.getDetail_url();
            }
            praiseCount = talk.getPraise_number();
            zanCountText.setText(praiseCount + "");
            commentCount = talk.getComment_number();
            commentCountText.setText(commentCount + "");
            praiseState = talk.getIs_praise();
            if (praiseState == 1) {
                zanIcon.setBackgroundResource(R.drawable.btn_zan1_sel);
            } else {
                zanIcon.setBackgroundResource(R.drawable.selector_discuess_detial_zan);
            }
            shareTalk(talk);
        }
        // JavaScript has to be enabled before loadUrl for scripts in the detail page to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(detailUrl);
        webView.setWebViewClient(new DetailWebViewClient(this));
        LogUtil.e("detialUrl" + detailUrl);
        footerLayout = (LinearLayout) findViewById(R.id.layout_discuess_bottom);
        commentLayout = (LinearLayout) findViewById(R.id.layout_discuess_comment);
        zanLayout = (LinearLayout) findViewById(R.id.layout_discuess_zan);
        commentLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        // The toolbar's own title was blanked above, so only toolbarTitleText shows the talk title
        // once the toolbar becomes the action bar.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new BackClickListener(
                DiscuessDetialsActivity.this
        ));
        webView.setOnUpDownScrollChangeListener(new ScrollListener(
                DiscuessDetialsActivity.this
        ));
        refreshButton.setOnClickListener(this);

    }

    /**
     * Comment and like both require a login; without one, LoginActivity opens and no state
     * changes. Comment starts CommentsActivity with type 1 and the talk id, expecting a result.
     */
    @Override
    public void onClick(View v) {
        if (v == commentLayout) {
            if (SessionStore.isLogin(DiscuessDetialsActivity.this)) {
                Intent intent = new Intent(DiscuessDetialsActivity.this, CommentsActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("talk", talk.getTalk_id());
                startActivityForResult(intent, commentRequestCode);
            } else {
                startActivity(new Intent(DiscuessDetialsActivity.this, LoginActivity.class));
            }
        } else if (v == zanLayout) {
            LogUtil.e("isPrise" + praiseState);
            if (SessionStore.isLogin(DiscuessDetialsActivity.this)) {
                // Disabled until PraiseCallback answers, so a second tap cannot send another
                // request while one is pending. Example: praiseState 1 sends 0, and on success a
                // count of 5 becomes 4.
                zanLayout.setEnabled(false);
                // praiseState flips before the request. On failure PraiseCallback flips it back.
                if (praiseState == 1) {
                    praiseState = 0;
                    sendPraise(praiseState);
                } else {
                    praiseState = 1;
                    sendPraise(praiseState);
                }
            } else {
                startActivity(new Intent(DiscuessDetialsActivity.this, LoginActivity.class));
            }
        } else if (v == refreshButton) {
            // Reloads the same detailUrl; loadFailed is cleared at once, before the new load has
            // finished.
            webView.loadUrl(detailUrl);
            loadFailed = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Keeps footerVisible in step with the footer's real visibility; ScrollListener reads that
     * flag to decide whether a toggle is needed, so set visibility only through this method.
     */
    void setFooterVisible(Boolean visible) {
        if (visible) {
            footerVisible = true;
            footerLayout.setVisibility(View.VISIBLE);
            footerLayout.startAnimation(AnimationUtils.loadAnimation(
                    DiscuessDetialsActivity.this, R.anim.anim_footer_appear
            ));
        } else {
            footerVisible = false;
            footerLayout.setVisibility(View.GONE);
            footerLayout.startAnimation(AnimationUtils.loadAnimation(
                    DiscuessDetialsActivity.this, R.anim.anim_footer_disappear
            ));
        }
    }

    /**
     * Builds the share text for each platform and hands it to the base class. QQ, QZone, WeChat
     * and Moments get the studio name as text; Sina gets the title in brackets followed by the
     * studio name. Null or empty names and titles fall back to the come_form_stuido string.
     * Example: title Algebra and studio Room 3 give Sina text [Algebra]Room 3 and title Algebra on
     * every platform.
     */
    public void shareTalk(DiscuessList.TalksEntity talk) {
        String stuidoName, title, shareContent;
        if (talk.getStudio().getName() != null && !talk.getStudio().getName().equals("")) {
            stuidoName = talk.getStudio().getName();
        } else {
            stuidoName = getString(R.string.come_form_stuido);
        }
        if (talk.getTitle() != null && !talk.getTitle().equals("")) {
            title = talk.getTitle();
        } else {
            title = getString(R.string.come_form_stuido);
        }
        if (talk.getTitle() != null && !talk.getTitle().equals("")) {
            shareContent = "[" + talk.getTitle() + "]";
            if (talk.getStudio().getName() != null && !talk.getStudio()
                    .getName().equals("")) {
                shareContent = shareContent + talk.getStudio().getName();
            }
        } else {
            shareContent = getString(R.string.come_form_stuido);
        }
        // All five contents share this target URL and one launcher-icon UMImage.
        String url = talk.getShare_url();
        UMImage image = new UMImage(this, R.drawable.ic_launcher);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(stuidoName);
        qqShareContent.setTargetUrl(url);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(image);
        shareQq(qqShareContent);

        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setShareContent(stuidoName);
        qZoneShareContent.setTargetUrl(url);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareImage(image);
        shareQZone(qZoneShareContent);

        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(stuidoName);
        weiXinShareContent.setTargetUrl(url);
        weiXinShareContent.setTitle(title);
        weiXinShareContent.setShareImage(image);
        shareWeixin(weiXinShareContent);

        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setShareContent(stuidoName);
        circleShareContent.setTargetUrl(url);
        circleShareContent.setTitle(title);
        circleShareContent.setShareImage(image);
        shareCircle(circleShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(shareContent);
        sinaShareContent.setTargetUrl(url);
        sinaShareContent.setTitle(title);
        sinaShareContent.setShareImage(image);
        shareSina(sinaShareContent);
    }

    /**
     * isPraise is 1 to like and 0 to unlike. The callback gets the same value to update the view.
     */
    private void sendPraise(int isPraise) {
        // A new ApiClient is built for each request, with this activity as its context.
        ApiClient apiClient = new ApiClient(DiscuessDetialsActivity.this);
        RequestParams requestParams = new RequestParams();
        requestParams.putInt("is_praise", isPraise);
        requestParams.putString("praise_to_id", talk.getTalk_id());
        requestParams.putString("type", "talk");
        // The callback is handed the same isPraise, so the count moves in the direction that was
        // sent rather than one read from praiseState later.
        apiClient.postForm("praise",
                requestParams, new PraiseCallback(DiscuessDetialsActivity.this, DiscuessDetialsActivity.this, isPraise));
    }

    /**
     * Called from PraiseCallback on success only. isPraise 0 lowers praiseCount by one and
     * restores the unliked icon and text_2 color; any other value raises it by one with the liked
     * icon and text_5 color. Example: 7 with isPraise 1 gives 8.
     */
    final void updatePraiseView(int isPraise) {
        if (isPraise == 0) {
            zanCountText.setTextColor(getResources().getColor(R.color.text_2));
            zanIcon.setBackgroundResource(R.drawable.selector_discuess_detial_zan);
            praiseCount = praiseCount - 1;
            zanCountText.setText(String.valueOf(praiseCount));
        } else {
            zanCountText.setTextColor(getResources().getColor(R.color.text_5));
            praiseCount = praiseCount + 1;
            zanCountText.setText(String.valueOf(praiseCount));
            zanIcon.setBackgroundResource(R.drawable.btn_zan1_sel);
        }
    }


    /**
     * super runs first so BaseShareActivity can pass SSO results to their handler. A missing
     * number extra reads as -1 and is ignored, while 0 is still accepted as a real count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == commentRequestCode) {
            int number = data.getIntExtra("number", -1);
            if (number >= 0) {
                commentCount = number;
                commentCountText.setText(String.valueOf(number));
            }
        }
    }

    /**
     * Sends the same broadcast as BackClickListener: action update with mPosition, comment_number,
     * praise_number and isPrise, so a receiver can refresh the row at that position. Keep the two
     * in step when adding extras.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("mPosition", position);
        intent.putExtra("comment_number", commentCount);
        intent.putExtra("praise_number", praiseCount);
        intent.putExtra("isPrise", praiseState);
        intent.setAction("update");
        sendBroadcast(intent);
        finish();

    }

}
