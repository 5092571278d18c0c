// Stand-in for com.umeng.update.UpdateResponse (Umeng update SDK, in no registry): the answer of an
// update check, passed on to UmengUpdateAgent.showUpdateDialog.
package com.umeng.update;

public class UpdateResponse {
}
