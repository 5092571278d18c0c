// Stand-in for com.umeng.update.UmengUpdateListener (Umeng update SDK, in no registry): the listener
// told the result of an update check (0 update, 1 none, 2 no Wi-Fi, 3 timeout).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
