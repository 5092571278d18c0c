/*
 * Shows one studio's profile: a banner image, counts, category, intro, a member list, and the
 * latest activity and latest talk, loaded from "studio/info". initViews reads the studio id and
 * name from the intent, binds and sizes the views, hides the content, and calls loadStudio when an
 * id is present. StudioDetailRequestCallback passes the response to showStudio, which reveals the
 * content, fills the views and prepares share content through shareStudio. Taps on the
 * leave-message button, the latest activity and the latest talk open the message, action and
 * discussion screens. A tap on the empty view sends the request again. studioName starts as the
 * intent extra and is replaced by the server's name once showStudio runs.
 */
package com.lanrator.teacherstudio.activities.Studio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.adapter.StudioMemberAdapter;
import com.lanrator.teacherstudio.activities.base.BaseShareActivity;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.model.StudioInfo;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.WrapLinearLayoutManager;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

public class StudioDetialActivity extends BaseShareActivity implements View.OnClickListener{
    private Toolbar toolbar;
    private ImageView shareButton;
    private TextView toolbarTitle;
    private ImageView bigImage;
    private TextView  attentionNum;
    private TextView   actionNum;
    private TextView   discussNum;
    private TextView   category;
    private TextView   introText;
    private TextView actionTitle;
    private TextView actionTime;
    private RelativeLayout actionItem;
    private TextView discussTitle;
    private TextView discussTime;
    private RelativeLayout discussItem;
    private String  studioId;
    private String  studioName;
    private Button leaveMessageButton;
    /**
     * Banner height, two fifths of the screen width. For example, a 1080 px wide screen gives 432.
     */
    private  int imageHeight;
    private RecyclerView memberList;
    private StudioMemberAdapter memberAdapter;
    /**
     * Members shown in the list, filled by showStudio and reordered so an admin comes first.
     */
    private List<StudioInfo.StudioEntity.MembersEntity> members=new ArrayList<StudioInfo.StudioEntity.MembersEntity>();
    private ApiClient apiClient;
    TextView emptyView;
    private ScrollView scrollView;
    private LinearLayout  leaveMessageLayout;
    private RelativeLayout  memberLayout;
    private RelativeLayout bigImageLayout;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_detial);
        initViews();
    }



    /**
     * Binds every view, then sizes the banner, hides the content and starts the load. The load
     * comes last, so the views it fills already exist.
     */
    private void initViews() {
        studioId=getIntent().getStringExtra("studio_id");
        LogUtil.e("studioId"+studioId);
        studioName= getIntent().getStringExtra("studio_name");
        emptyView =(TextView) findViewById(R.id.tv_studio_detail_empty);
        scrollView=(ScrollView)findViewById(R.id.scrollView_studio_detial);
        leaveMessageLayout=(LinearLayout)findViewById(R.id.layout_leave_message);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The multiply comes before the integer divide. For example, 1083 * 2 / 5 = 2166 / 5 =
        // 433, where dividing first would give 432.
        imageHeight=dm.widthPixels *2/5;
        toolbar= (Toolbar)findViewById(R.id.tool_bar);
        bigImage=(ImageView) findViewById(R.id.image_studio_detial_big);
        attentionNum=(TextView) findViewById(R.id.tv_studio_attention_num);
        actionNum=(TextView) findViewById(R.id.tv_studio_action_num);
        discussNum=(TextView) findViewById(R.id.tv_studio_discuess_num);
        category=(TextView) findViewById(R.id.tv_studio_category);
        actionNum =(TextView) findViewById(R.id.tv_studio_action_num);
        discussTime=(TextView) findViewById(R.id.tv_studio_detail_discuess_time);
        actionTime=(TextView) findViewById(R.id.tv_studio_detail_action_time);
        toolbarTitle=(TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        actionTitle=(TextView) findViewById(R.id.tv_studio_detail_action_title);
        discussTitle=(TextView) findViewById(R.id.tv_studio_detail_discuess_title);
        memberLayout=(RelativeLayout)findViewById(R.id.layout_studio_member);
        introText=(TextView) findViewById(R.id.tv_studio_intro_content);
        shareButton=(ImageView) toolbar.findViewById(R.id.image_toolbar);
        shareButton.setImageResource(R.drawable.selector_share);
        shareButton.setOnClickListener(new StudioDetailShareListener(this));
        leaveMessageButton=(Button) findViewById(R.id.btn_studio_leave_message);
        actionItem=(RelativeLayout) findViewById(R.id.layout_studio_action_item);
        discussItem=(RelativeLayout) findViewById(R.id.layout_studio_discuess_item);

        bigImageLayout=(RelativeLayout) findViewById(R.id.layout_sudio_big_image);
        memberList=(RecyclerView) findViewById(R.id.recyclerView_studio_detial);
        WrapLinearLayoutManager manager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        memberList.setLayoutManager(manager);

        // 大图按屏幕宽度和 2/5 的高度显示
        RelativeLayout.LayoutParams imageParams =(RelativeLayout.LayoutParams) bigImage.getLayoutParams();
        imageParams.width = screenWidth;
        imageParams.height = imageHeight;
        LogUtil.e("imageWidth:"+screenWidth+"+++++imageHeight:"+imageHeight);
        // showStudio's Picasso resize uses the same width and height, so the loaded bitmap fits
        // these bounds.
        bigImage.setLayoutParams(imageParams);

        // Hides the scroll view and bottom bar and disables the items that can be tapped until
        // data arrives. The empty view's visibility is not changed here.
        setContentVisible(false);

        leaveMessageButton.setOnClickListener(this);
        actionItem.setOnClickListener(this);
        discussItem.setOnClickListener(this);
        // Tapping the empty view sends the studio request again.
        emptyView.setOnClickListener(this);

        toolbar.setTitle("");
        if (studioName!=null){
            toolbarTitle.setText(studioName);
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new StudioDetailBackListener(this));

        // Without a studio_id no request is sent, and the content stays hidden.
        if (studioId!=null){
            loadStudio(studioId);
        }
    }
    /**
     * Compares the clicked view's identity with each target. Only one can match, so at most one
     * branch runs per click.
     */
    @Override
    public void onClick(View view) {
        if (view==leaveMessageButton){
            Intent  intent =new Intent(this,StudioMessageActivity.class);
            intent.putExtra("studio_id",studioId);
            startActivity(intent);
        }

        // The action and discussion screens also get the name for their toolbar titles. The
        // message screen gets only the id.
        if (view==actionItem){
            Intent  intent =new Intent(this,StudioActionActivity.class);
            intent.putExtra("studio_id",studioId);
            intent.putExtra("studio_name",studioName);
            startActivity(intent);
        }

        if (view==discussItem){
            Intent  intent =new Intent(this,StudioDiscuessActivity.class);
            intent.putExtra("studio_id",studioId);
            intent.putExtra("studio_name",studioName);
            startActivity(intent);
        }
        if (view==emptyView){
            loadStudio(studioId);
        }

    }
    /**
     * Builds a new ApiClient on every call, retries included.
     */
    private void loadStudio(String studioId) {
        apiClient=new ApiClient(this);
        RequestParams params=new RequestParams();
        params.putString("studio_id",studioId);
        apiClient.postForm("studio/info", params, new StudioDetailRequestCallback(this, this));
    }

    /**
     * Reveals the content first, so a response with no studio still shows the scroll view but
     * leaves its fields unfilled.
     */
    final void showStudio(StudioInfo studioInfo){
        setContentVisible(true);
        if (studioInfo.getStudio()!=null){
            // Share content is built before studioName is set from the response, so share titles
            // use the name from the intent.
            shareStudio(studioInfo);
            StudioInfo.StudioEntity studio=studioInfo.getStudio();
            // Only the banner needs a non-empty image URL; the other details are filled in either
            // way.
            if (studio.getImage()!=null && !studio.getImage().equals("")){
                Picasso.with(StudioDetialActivity.this)
                        .load(studio.getImage())
                        .placeholder(R.drawable.default_large_rectangle)
                        .error(R.drawable.default_large_rectangle)
                        .resize(screenWidth, imageHeight)
                        .into(bigImage);
            }
            studioName=studio.getName();
            // Concatenating with an empty string turns the numeric counts into text for setText.
            actionNum.setText(""+studio.getActivity_number());
            attentionNum.setText(""+studio.getFollow_number());
            discussNum.setText(""+studio.getTalk_number());
            introText.setText(""+studio.getIntro());
            category.setText(""+studio.getStudio_type().getName());
            members.addAll(studio.getMembers());
            // With no members the whole member section is hidden.
            if (members.size()==0){
                memberLayout.setVisibility(View.GONE);
            }else {
                memberLayout.setVisibility(View.VISIBLE);
                // Moves an admin (is_admin equal to "1") to the front. It swaps that member with
                // whoever is first, reading the admin from the response's own list by index.
                // Worked example: [A, B(admin), C] at i=1 gives temp=A, then [B, C], then [B, B,
                // C], then [B, C], and finally [B, A, C].
                if (studio.getMembers().size()>1){
                    // 把管理员换到列表第一位
                    for (int i=0;i< members.size();i++){
                        if (members.get(i).getIs_admin().equals("1")){
                            LogUtil.e("true");
                            StudioInfo.StudioEntity.MembersEntity temp=members.get(0);
                            members.remove(0);
                            members.add(0,studio.getMembers().get(i));
                            members.remove(i);
                            members.add(i,temp);
                        }
                    }
                }
                // The adapter is created once and given the list again on later loads.
                if (memberAdapter==null){
                    memberAdapter=new StudioMemberAdapter(this,members);
                    memberList.setAdapter(memberAdapter);
                }else {
                    memberAdapter.setMembers(members);
                }


            }

            // The latest-activity row shows only when the response has one. Its begin time is
            // reformatted from "yyyy-MM-dd HH:mm:ss" to a "yyyy/MM/dd" date.
            StudioInfo.LastActivityEntity lastActivity=studioInfo.getLast_activity();
            if (lastActivity!=null) {
                actionTitle.setText("" + lastActivity.getTitle());
                actionTime.setText("" + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd", lastActivity.getBegin_time()));
                actionItem.setVisibility(View.VISIBLE);
            }else{
                actionItem.setVisibility(View.GONE);
            }
            // The latest-talk row follows the same rule, using the talk's create time.
            StudioInfo.LastTalkEntity lastTalk=studioInfo.getLast_talk();
            if (lastTalk!=null){
                discussTitle.setText(""+ lastTalk.getTitle());
                discussTime.setText(""+DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd", lastTalk.getCreate_time()));
                discussItem.setVisibility(View.VISIBLE);
            }else {
                discussItem.setVisibility(View.GONE);
            }
        }

}

    /**
     * Enables or disables the three items that can be tapped together with showing the content.
     * Only the true case hides the empty view.
     */
    void setContentVisible(boolean visible){
        actionItem.setEnabled(visible);
        discussItem.setEnabled(visible);
        leaveMessageButton.setEnabled(visible);
        if (visible) {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            leaveMessageLayout.setVisibility(View.VISIBLE);
        }else {
            scrollView.setVisibility(View.GONE);
            leaveMessageLayout.setVisibility(View.GONE);
        }

    }
    /**
     * Builds one share text, title, image and target URL, and passes them to five share targets.
     * Each text falls back to the come_form_stuido string when its source is null or empty. For
     * example, name "X" with an empty intro gives the title "X", the fallback as the body, and
     * "[X]" for Sina.
     */
    public void shareStudio(StudioInfo studioInfo){

        String shareContent=null;
        String title=null;
        String sinaContent=null;
        if (studioInfo.getStudio().getIntro()!=null && !studioInfo.getStudio().getIntro().equals("")){
            shareContent=studioInfo.getStudio().getIntro();
        }else {
            shareContent=getString(R.string.come_form_stuido);
        }
        if (studioName!=null && !studioName.equals("")){
            title=studioName;
        }else {
            title=getString(R.string.come_form_stuido);
        }

        // The Sina text is the bracketed name followed by the intro when there is one. With no
        // name it is only the fallback string.
        if (studioName!=null && !studioName.equals("")){
            sinaContent = "["+studioName+"]";
            if (studioInfo.getStudio().getIntro()!=null && !studioInfo.getStudio().getIntro().equals("")){
                sinaContent=sinaContent+studioInfo.getStudio().getIntro();
            }
        }else {
            sinaContent=getString(R.string.come_form_stuido);
        }
        LogUtil.e("shareContent"+shareContent);
        LogUtil.e("title"+title);
        LogUtil.e(" info.getStudio().getImage()"+studioInfo.getStudio().getImage());
        LogUtil.e(" info.getStudio().getShare_url()"+studioInfo.getStudio().getShare_url());
        // One UMImage built from the studio image URL is shared by all five targets.
        UMImage image = new UMImage(StudioDetialActivity.this, studioInfo.getStudio().getImage());
        String url=studioInfo.getStudio().getShare_url();
        //分享qq好友
        QQShareContent qqShareContent=new QQShareContent();
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTargetUrl(url);
        qqShareContent.setTitle(title);
        qqShareContent.setShareImage(image);
        shareQq(qqShareContent);
        //分享QQ空间
        QZoneShareContent qZoneShareContent=new QZoneShareContent();
        qZoneShareContent.setShareContent(shareContent);
        qZoneShareContent.setTargetUrl(url);
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareImage(image);
        shareQZone(qZoneShareContent);
        //分享微信
        WeiXinShareContent weiXinShareContent=new WeiXinShareContent();
        weiXinShareContent.setShareContent(shareContent);
        weiXinShareContent.setTargetUrl(url);
        weiXinShareContent.setTitle(title);
        weiXinShareContent.setShareImage(image);
        shareWeixin(weiXinShareContent);
        //分享微信朋友圈
        CircleShareContent circleShareContent=new CircleShareContent();
        circleShareContent.setShareContent(shareContent);
        circleShareContent.setTargetUrl(url);
        circleShareContent.setTitle(title);
        circleShareContent.setShareImage(image);
        shareCircle(circleShareContent);
        //分享新浪微博
        SinaShareContent sinaShareContent=new SinaShareContent();
        sinaShareContent.setShareContent(sinaContent);
        sinaShareContent.setTargetUrl(url);
        sinaShareContent.setTitle(title);
        sinaShareContent.setShareImage(image);
        shareSina(sinaShareContent);
    }


}
