/*
 * Runnable that loads the user's avatar URL with Picasso into the personal screen's head image.
 * The image is cropped to a circle and resized to 59 dp square, with the default head shown while
 * loading and on error.
 */
package com.lanrator.teacherstudio.fragment;

import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.view.CircleTransform;

class HeadImageTask implements Runnable {
    final UserHeadCallback callback;
    final User.UserEntity user;

    HeadImageTask(UserHeadCallback userHeadCallback, User.UserEntity user) {
        this.callback = userHeadCallback;
        this.user = user;
    }

    @Override
    public void run() {
        // DensityUtil.dip2px turns 59 dp into pixels for this screen, so the image is resized to
        // the size it is shown at.
        Picasso.with(this.callback.fragment.getActivity()).load(this.user.getHead()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(this.callback.fragment.getActivity(), 59.0f), DensityUtil.dip2px(this.callback.fragment.getActivity(), 59.0f)).into(this.callback.fragment.headImage);
    }
}
