// Stand-in for com.umeng.update.UpdateConfig (Umeng update SDK, in no registry): the update SDK's
// debug switch, with no log to write here.
package com.umeng.update;

public class UpdateConfig {
    public static void setDebug(boolean debug) {
    }
}
