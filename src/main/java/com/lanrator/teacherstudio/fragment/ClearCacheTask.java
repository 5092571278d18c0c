/*
 * Runnable that finishes the clear-cache step on the personal screen by dismissing its cache
 * dialog and showing the clear-cache toast.
 */
package com.lanrator.teacherstudio.fragment;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.ToastUtil;

class ClearCacheTask implements Runnable {
    final PersonalFragment fragment;

    ClearCacheTask(PersonalFragment personalFragment) {
        this.fragment = personalFragment;
    }

    @Override
    public void run() {
        this.fragment.cacheDialog.dismiss();
        ToastUtil.show(this.fragment.getActivity(), this.fragment.getString(R.string.clear_cache));
    }
}
