/*
 * Frame that holds a detail panel inflated from one layout and shows or hides it with two
 * preloaded animations. expand and collapse act only when the stored flag differs from the
 * request, flip the flag before the animation runs, and cut any running animation first; the
 * listeners attached in initAnimations receive each animation's events. setDetails replaces the
 * panel with a freshly inflated copy filled with seven strings.
 */
package com.lanrator.teacherstudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;

/**
 * Description: 阅读活动详细信息收缩控件
 */
public class ExpandView extends FrameLayout {
    /** Animation用于展开 */
    private Animation expandAnimation;

    /** Animation用于收起 */
    private Animation collapseAnimation;

    /** 控件是否是展开的 */
    private boolean expanded;

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The two shorter constructors delegate here, so inflation and animation loading happen on
        // every construction path.
        initAnimations();
    }

    /** 给Animation设置监听 */
    private void initAnimations() {
        // The layout is attached here so the frame has content before setDetails is ever called.
        LayoutInflater.from(getContext()).inflate(R.layout
                .layout_expand_action_detail, this, true);
        expandAnimation = AnimationUtils.loadAnimation(getContext(), R.anim
                .expand);
        expandAnimation.setAnimationListener(new
                ExpandAnimationListener(this));
        collapseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim
                .collapse);
        collapseAnimation.setAnimationListener(
                new CollapseAnimationListener(this));
    }

    /** 收起控件 */
    public void collapse() {
        if (expanded) {
            expanded = false;
            // clearAnimation stops an expand still in progress so the collapse starts from its own
            // first frame; the flag already holds false, so isExpanded reports the target state
            // during the animation.
            this.clearAnimation();
            this.startAnimation(collapseAnimation);
        }
    }

    /** 展开控件 */
    public void expand() {
        if (!expanded) {
            expanded = true;
            // Same guard as collapse: a second expand call while expanded does nothing.
            this.clearAnimation();
            this.startAnimation(expandAnimation);
        }
    }

    /** 获取控件展开是为true */
    public boolean isExpanded() {
        return expanded;
    }

    public void setDetails(String actionStyle, String level, String
            stageSubject, String participant, String maxNumber,
                           String lastTalk, String introduce) {
        // A new copy is inflated without a parent, so the text views are looked up in it rather
        // than in the frame's current child.
        View contentView = LayoutInflater.from(getContext()).inflate(R
                .layout.layout_expand_action_detail,
                null, false);
        TextView tvActionStyle = (TextView) contentView.findViewById(R.id
                .tv_action_detail_action_style);
        TextView tvActionLevel = (TextView) contentView.findViewById(R.id
                .tv_action_detail_level);
        TextView tvActionStageSubject = (TextView) contentView.findViewById
                (R.id.tv_action_detail_stage_subject);
        TextView tvActionMaxNumber = (TextView) contentView.findViewById(R
                .id.tv_action_detail_max_number);
        TextView tvActionParticipant = (TextView) contentView.findViewById(R
                .id.tv_action_detail_participant);
        TextView tvActionLastTalk = (TextView) contentView.findViewById(R
                .id.tv_action_detail_last_talk);
        TextView tvActionIntroduce = (TextView) contentView.findViewById(R
                .id.tv_action_detail_introduce);
        tvActionStyle.setText(actionStyle);
        tvActionLevel.setText(level);
        tvActionStageSubject.setText(stageSubject);
        tvActionParticipant.setText(participant);
        tvActionMaxNumber.setText(maxNumber);
        tvActionLastTalk.setText(lastTalk);
        tvActionIntroduce.setText(introduce);
        // Removing first keeps exactly one panel in the frame, replacing the one from the
        // constructor or an earlier call.
        this.removeAllViews();
        this.addView(contentView);
    }
}
