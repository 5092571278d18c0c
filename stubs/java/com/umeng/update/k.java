// Stand-in for com.umeng.update.k (Umeng update SDK, in no registry; the one-letter name is the one
// this app calls): the listener told the result of an update check (0 update, 1 none, 2 no
// Wi-Fi, 3 timeout).
package com.umeng.update;

public interface k {
    void a(int status, UpdateResponse response);
}
