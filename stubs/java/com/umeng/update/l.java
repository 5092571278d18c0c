// Stand-in for com.umeng.update.l (Umeng update SDK, in no registry; the one-letter name is the one
// this app calls): the update SDK's debug switch, with no log to write here.
package com.umeng.update;

public class l {
    public static void a(boolean debug) {
    }
}
