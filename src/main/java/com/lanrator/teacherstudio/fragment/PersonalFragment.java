/*
 * Drives the personal tab: it shows whether a teacher is logged in, with their name and round head
 * image, and routes taps to login, owner pages, about, cache clearing and update checking. Some
 * entries open the owner pages only when SessionStore reports a login and otherwise open
 * LoginActivity. The head image is changed by picking a photo or using the camera URI, then
 * cropping it, downsampling it and uploading it. Server replies go to callback objects that are
 * handed this fragment, and package-visible methods such as updateUserInfo and saveMessages accept
 * that data. On resume while logged in, refreshMessageDot opens the per-user message database
 * first, and saveMessages later writes through that same handle.
 */
package com.lanrator.teacherstudio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.Personal.AboutUsActivity;
import com.lanrator.teacherstudio.activities.Personal.LoginActivity;
import com.lanrator.teacherstudio.activities.Personal.OwnerActionActivity;
import com.lanrator.teacherstudio.activities.Personal.OwnerAttentionActivity;
import com.lanrator.teacherstudio.activities.Personal.OwnerStudioActivity;
import com.lanrator.teacherstudio.bitmap.AppUtils;
import com.lanrator.teacherstudio.bitmap.BitmapUtils;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.bitmap.ImageFileUtils;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.constant.MimeTypes;
import com.lanrator.teacherstudio.fragment.base.BaseFragment;
import com.lanrator.teacherstudio.model.Message;
import com.lanrator.teacherstudio.model.MsgPullList;
import com.lanrator.teacherstudio.model.User;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.CircleTransform;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.io.File;
import java.io.FileNotFoundException;

import me.nereo.multi_image_selector.view.PhotoListActivity;

/**
 * Implements OnClickListener itself, so initViews registers this one listener on every tappable
 * view and onClick tells them apart by reference.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 10001;
    public static final int REQUEST_CAMERA = 10002;
    public static final int REQUEST_PICK_PHOTO = 10003;
    public static final int REQUEST_CROP_PHOTO = 10004;
    public static final int REQUEST_CROP_CAMERA = 10005;
    public static final int REQUEST_OWNER_ACTION = 10006;
    public static final int REQUEST_OWNER_ATTENTION = 10007;
    public static final int REQUEST_OWNER_STUDIO = 10008;
    public static final int REQUEST_REFRESH = 10009;
    /**
     * Has the value 10008, the same as REQUEST_OWNER_STUDIO, so an OK result for either code goes
     * into the same branches of onActivityResult, and those branches call refreshUserView.
     */
    public static final int REQUEST_STUDIO_LOGIN = 10008;

    /**
     * Created once and kept across onCreateView calls, so initViews and its listeners run only for
     * the first inflation of this instance.
     */
    private View rootView;
    ImageView messageDot;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView toolbarScanIcon;
    private RelativeLayout ownerActionLayout;
    private RelativeLayout ownerAttentionLayout;
    private RelativeLayout ownerStudioLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout clearCacheLayout;
    ImageView headImage;
    private TextView loginText;
    private Button logoutButton;
    /**
     * Set to a non-cancelable progress dialog when the clear-cache row is tapped; no code in this
     * class dismisses it.
     */
    MaterialDialog cacheDialog;
    private ApiClient requestClient;
    private RelativeLayout currentVersionLayout;
    private TextView versionText;
    /**
     * Used both as the image source and as the crop output for the camera flow, and read again
     * when REQUEST_CROP_CAMERA returns; no code in this class assigns it.
     */
    Uri cameraImageUri;
    /**
     * Set just before the gallery crop starts and read when REQUEST_CROP_PHOTO returns, so it must
     * survive between those two calls.
     */
    private Uri cropImageUri;
    /**
     * Null until the first logged-in resume, and replaced on each later resume.
     */
    private SQLiteDatabase database;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent. If it is reused, it is detached from its old
        // parent before it is returned, because Android throws IllegalStateException when a view
        // that already has a parent is added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal, null);
            requestClient = new ApiClient(getActivity());
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the fragment take part in the host's options menu, which the support toolbar set
        // in initViews provides.
        setHasOptionsMenu(true);
    }

    /**
     * Looks up every view, attaches listeners and styles the toolbar, then sets up the login area
     * from SessionStore. It must run after rootView is inflated.
     */
    private void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
        logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        headImage = (ImageView) rootView.findViewById(R.id.image_personal_head);
        messageDot = (ImageView) rootView.findViewById(R.id.image_point);
        toolbarScanIcon = (ImageView) toolbar.findViewById(R.id.image_toolbar);
        toolbarScanIcon.setImageResource(R.drawable.selector_personal_scan);
        versionText = (TextView) rootView.findViewById(R.id.tv_current_version);
        // Shows the app version name with a leading "V", so a version name of 2.1 is shown as
        // V2.1.
        versionText.setText("V" + AppUtils.getVersionName(getActivity()));
        ownerActionLayout = (RelativeLayout) rootView.findViewById(R.id.layout_owner_action);
        ownerAttentionLayout = (RelativeLayout) rootView.findViewById(R.id.layout_owner_attention);
        ownerStudioLayout = (RelativeLayout) rootView.findViewById(R.id.layout_owner_studio);
        aboutUsLayout = (RelativeLayout) rootView.findViewById(R.id.layout_about_us);
        clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.layout_clear_cache);
        currentVersionLayout = (RelativeLayout) rootView.findViewById(R.id.layout_current_version);
        loginText.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        ownerActionLayout.setOnClickListener(this);
        ownerAttentionLayout.setOnClickListener(this);
        ownerStudioLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        currentVersionLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        toolbar.setBackgroundColor(getResources().getColor(R.color.text_6));
        toolbar.setTitle("");
        toolbarTitle.setText(getString(R.string.personal));
        toolbarTitle.setTextColor(getResources().getColor(R.color.white));
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_personal_msg);
        toolbar.setNavigationOnClickListener(new PersonalMessageClickListener(this));
        toolbarScanIcon.setOnClickListener(new PersonalScanClickListener(this));
        // When logged in, the name and head are filled in only after the user/info reply arrives.
        if (SessionStore.isLogin(getActivity())) {
            fetchUserInfo();
        } else {
            // When logged out, the stored flag is set to false again and any saved user is removed
            // before the login prompt is shown.
            SessionStore.setLogin(getActivity(), false);
            SessionStore.clearUser(getActivity());
            loginText.setEnabled(true);
            logoutButton.setVisibility(View.GONE);
            loginText.setText(getString(R.string.teacher_login));
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs; each compares v by reference, so only
        // the view that was tapped matches.
        if (v == loginText) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        }
        // Logging out puts the view into the same state as the logged-out branch of
        // refreshLoginState: the login text works again, logout is hidden, the studio row is
        // shown, and the head goes back to the default drawable.
        if (v == logoutButton) {
            loginText.setEnabled(true);
            logoutButton.setVisibility(View.GONE);
            loginText.setText(getString(R.string.teacher_login));
            ownerStudioLayout.setVisibility(View.VISIBLE);
            // 59dp is converted to pixels for the current density, so the head is resized to the
            // same on-screen size on every screen.
            Picasso.with(getActivity()).load(R.drawable.default_head).resize(DensityUtil.dip2px(getActivity(), 59.0F), DensityUtil.dip2px(getActivity(), 59.0F)).into(headImage);
            SessionStore.setLogin(getActivity(), false);
            SessionStore.clearUser(getActivity());
        }
        // A logged-out tap here opens LoginActivity without a request code, so onActivityResult
        // gets nothing back for it.
        if (v == ownerActionLayout) {
            if (SessionStore.isLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), OwnerActionActivity.class);
                startActivityForResult(intent, REQUEST_OWNER_ACTION);
            } else {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
            }
        }
        // Here the roles are swapped compared with the action row: a logged-out tap starts
        // LoginActivity for a result with REQUEST_OWNER_ATTENTION, and an OK result then calls
        // refreshUserView.
        if (v == ownerAttentionLayout) {
            if (SessionStore.isLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), OwnerAttentionActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, REQUEST_OWNER_ATTENTION);
            }
        }
        // A logged-out tap starts login with REQUEST_OWNER_STUDIO; an OK result refreshes the user
        // view through the branches that match the value 10008.
        if (v == ownerStudioLayout) {
            if (SessionStore.isLogin(getActivity())) {
                Intent intent = new Intent(getActivity(), OwnerStudioActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, REQUEST_OWNER_STUDIO);
            }
        }
        if (v == aboutUsLayout) {
            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);
        }
        // Shows the blocking progress dialog before the cache work starts, so the user cannot tap
        // other rows until it goes away.
        if (v == clearCacheLayout) {
            cacheDialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 0, false)
                    .content(getString(R.string.clearing_cache))
                    .cancelable(false)
                    .show();
            // The cache object built here is used only for this single call. The delayed
            // ClearCacheTask runs one second later on the main thread's Handler.
            new com.squareup.picasso.LruCache(getActivity()).clear();
            new Handler().postDelayed(new ClearCacheTask(PersonalFragment.this), 1000);
        }
        // Starts an update check; the response is handled by UpdateResponseListener, because the
        // automatic popup is turned off.
        if (v == currentVersionLayout) {
            checkUpdate();
        }
        if (v == headImage) {
            showHeadChooser();
        }
    }

    /**
     * Gets the head chooser ready for one tap. Logged-in users see a list of options taken from
     * the modify_image array, and a tap on an option is handled by PhotoPickerListener, which
     * receives the dialog so it can act on it. Logged-out users are sent to LoginActivity instead.
     */
    private void showHeadChooser() {
        if (SessionStore.isLogin(getActivity())) {
            final me.nereo.multi_image_selector.view.ListDialog picker = new me.nereo.multi_image_selector.view.ListDialog(getActivity(), "", getActivity().getResources().getStringArray(R.array.modify_image));
            picker.setOnItemSelectedListener(new PhotoPickerListener(PersonalFragment.this, picker));
            picker.show();
        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every branch below except the gallery pick, which runs
        // again in the else part.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                refreshUserView();
            }
            // The picked path is read from the shared static list PhotoListActivity.selectedImages, and only
            // the first entry is used. An empty list means nothing was picked, so no crop starts.
            if (requestCode == REQUEST_PICK_PHOTO) {
                if (PhotoListActivity.selectedImages.size() != 0) {
                    // Asks the system crop action for a 1:1 crop scaled to 200 by 200 pixels and
                    // written to a new file whose name is the current time in milliseconds plus
                    // ".jpg", for example 1700000000000.jpg.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Uri uri = Uri.fromFile(new File(PhotoListActivity.selectedImages.get(0)));
                    intent.setDataAndType(uri, "image/*");
                    cropImageUri = Uri.fromFile(new me.nereo.multi_image_selector.utils.ImageDirectory(getActivity()).getFile(System.currentTimeMillis() + ".jpg"));
                    intent.putExtra("scale", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    intent.putExtra("output", cropImageUri);
                    startActivityForResult(intent, REQUEST_CROP_PHOTO);
                }
            }
            // The crop reads from cameraImageUri and writes over it, with return-data false so the
            // result is written to the file and not sent back in the Intent.
            if (requestCode == REQUEST_CAMERA) {
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(cameraImageUri, "image/*");
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("return-data", false);
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("outputX", 200);
                cropIntent.putExtra("outputY", 200);
                cropIntent.putExtra("output", cameraImageUri);
                startActivityForResult(cropIntent, REQUEST_CROP_CAMERA);
            }
            // After either crop, the output file is downsampled and saved again as a new file
            // before it is uploaded.
            if (requestCode == REQUEST_CROP_CAMERA) {
                LogUtil.e("takePhotoImageUrl.getPath" + cameraImageUri.getPath());
                File headFile = compressImage(cameraImageUri.getPath());
                uploadHead(headFile);
            }
            if (requestCode == REQUEST_CROP_PHOTO) {
                LogUtil.e("choosePhotoImageUrl" + cropImageUri.getPath());
                File headFile = compressImage(cropImageUri.getPath());
                uploadHead(headFile);
            }
            if (requestCode == REQUEST_STUDIO_LOGIN) {
                refreshUserView();
            }
            if (requestCode == REQUEST_OWNER_ATTENTION) {
                refreshUserView();
            }
            if (requestCode == REQUEST_OWNER_ACTION) {
                refreshUserView();
            }
            if (requestCode == REQUEST_REFRESH) {
                refreshUserView();
            }
            if (requestCode == REQUEST_STUDIO_LOGIN) {
                refreshUserView();
            }
        } else {
            // The same crop starts when the result is not OK, so any path left in the shared
            // selection list starts a crop whatever code the picker returned.
            if (requestCode == REQUEST_PICK_PHOTO) {
                if (PhotoListActivity.selectedImages.size() != 0) {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    Uri uri = Uri.fromFile(new File(PhotoListActivity.selectedImages.get(0)));
                    intent.setDataAndType(uri, "image/*");
                    cropImageUri = Uri.fromFile(new me.nereo.multi_image_selector.utils.ImageDirectory(getActivity()).getFile(System.currentTimeMillis() + ".jpg"));
                    intent.putExtra("scale", true);
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 200);
                    intent.putExtra("outputY", 200);
                    intent.putExtra("output", cropImageUri);
                    startActivityForResult(intent, REQUEST_CROP_PHOTO);
                }
            }
        }
    }

    /**
     * Decodes the file sampled toward 200 by 200 pixels and saves it in the app directory as
     * choose_image_ followed by the current milliseconds. It returns whatever file
     * ImageFileUtils.saveBitmap produces.
     */
    private File compressImage(String originPath) {
        Bitmap bitmap = BitmapUtils.decodeFileSampled(new File(originPath), 200, 200);
        Long tsLong = System.currentTimeMillis();
        return ImageFileUtils.saveBitmap(new me.nereo.multi_image_selector.utils.AppDirectory(getActivity(), "xxxxxxx").getDirectory(), "choose_image_" + tsLong, bitmap);
    }

    /**
     * Sets up the update check to run on any network, with no automatic dialog and full (not
     * delta) updates, and registers the listener before update is called so that it gets the
     * result.
     */
    private void checkUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(PersonalFragment.this));
        UmengUpdateAgent.update(getActivity());
        UpdateConfig.setDebug(true);
    }

    /**
     * Posts an empty form to user/info; the reply goes to UserInfoCallback, which holds this
     * fragment and its activity.
     */
    private void fetchUserInfo() {
        RequestParams params = new RequestParams();
        requestClient.postForm("user/info", params, new UserInfoCallback(PersonalFragment.this, getActivity()));
    }

    /**
     * Does nothing, so an error reported here leaves the screen as it was.
     */
    void handleError(com.lanrator.teacherstudio.model.Error error, int statusCode) {

    }

    /**
     * Merges the fetched entity into the stored User and saves it before anything is shown, so the
     * name is then read back from SessionStore. A null entity falls back to refreshLoginState,
     * which uses whatever is already stored.
     */
    void updateUserInfo(User.UserEntity userEntity) {
        loginText.setEnabled(false);
        logoutButton.setVisibility(View.VISIBLE);
        if (userEntity != null) {
            User user = SessionStore.getUser(getActivity());
            user.setUser(userEntity);
            SessionStore.saveUser(getActivity(), user);
            if (userEntity.getName() != null) {
                loginText.setText(SessionStore.getUser(getActivity()).getUser().getName());
            }
            // A null or empty head URL leaves the current image in place.
            if (userEntity.getHead() != null && !userEntity.getHead().equals("")) {
                LogUtil.e("userEntityhead" + userEntity.getHead());
                Picasso.with(getActivity()).load(userEntity.getHead()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(getActivity(), 59.0F), DensityUtil.dip2px(getActivity(), 59.0F)).into(headImage);
            }
            // An is_studio_member value of 0 hides the studio row; any other value shows it.
            if (userEntity.getIs_studio_member() == 0) {
                ownerStudioLayout.setVisibility(View.GONE);
            } else {
                ownerStudioLayout.setVisibility(View.VISIBLE);
            }
        } else {
            refreshLoginState();
        }
    }

    /**
     * Redraws the login area from the stored user only. If there is no stored user or entity, it
     * resets to the logged-out state and clears the session, so a missing user counts as a logout.
     */
    final void refreshLoginState() {
        if (SessionStore.getUser(getActivity()) != null && SessionStore.getUser(getActivity()).getUser() != null) {
            User.UserEntity userEntity = SessionStore.getUser(getActivity()).getUser();
            if (userEntity.getName() != null) {
                loginText.setText(SessionStore.getUser(getActivity()).getUser().getName());
            }
            if (userEntity.getHead() != null && !userEntity.getHead().equals("")) {
                Picasso.with(getActivity()).load(userEntity.getHead()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(getActivity(), 59.0F), DensityUtil.dip2px(getActivity(), 59.0F)).into(headImage);
            }
            logoutButton.setVisibility(View.VISIBLE);
            loginText.setEnabled(false);
            if (userEntity.getIs_studio_member() == 0) {
                ownerStudioLayout.setVisibility(View.GONE);
            } else {
                ownerStudioLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loginText.setEnabled(true);
            logoutButton.setVisibility(View.GONE);
            loginText.setText(getString(R.string.teacher_login));
            ownerStudioLayout.setVisibility(View.VISIBLE);
            SessionStore.setLogin(getActivity(), false);
            SessionStore.clearUser(getActivity());
        }
    }

    /**
     * If putFile throws FileNotFoundException, the stack trace is printed and the post is still
     * sent without the head part; the reply goes to UserHeadCallback.
     */
    private void uploadHead(File file) {
        RequestParams params = new RequestParams();
        try {
            params.putFile("head", MimeTypes.JPEG_TYPE, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        requestClient.postForm("user/head/update", params, new UserHeadCallback(PersonalFragment.this, getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SessionStore.isLogin(getActivity())) {
            refreshMessageDot();
            fetchMessages();
            refreshLoginState();
        }
    }

    /**
     * Posts an empty form to msg/pull/list; MsgPullCallback receives the reply.
     */
    private void fetchMessages() {
        RequestParams params = new RequestParams();
        requestClient.postForm("msg/pull/list", params, new MsgPullCallback(PersonalFragment.this, getActivity()));
    }

    /**
     * Shows the dot when at least one selected MESSAGE row has is_read equal to 0, and hides it
     * otherwise. The selection is the bare column name studio_id, so SQLite keeps only the rows
     * where that column counts as true.
     */
    private void refreshMessageDot() {
        boolean isDot = false;
        // The message database is per user: its file name is the current user id plus ".db". This
        // needs a stored user with a non-null entity, so it runs only while logged in. The handle
        // is kept in a field because saveMessages writes through it later; the one opened at the
        // last resume is closed first.
        if (database != null)
            database.close();
        database = getActivity().openOrCreateDatabase(SessionStore.getUser(getActivity()).getUser().getUser_id() + ".db", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("MESSAGE", null, "studio_id", null, null, null, "time_stamp desc");
        // Walks the rows newest first by time_stamp and stops at the first unread row; with no
        // rows, isDot stays false and the dot is hidden.
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                if (i != 0) {
                    cursor.moveToNext();
                }
                // column 7 holds is_read
                if (cursor.getInt(7) == 0) {
                    isDot = true;
                    break;
                }
            }
        }
        cursor.close();
        if (isDot) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the nested reply into flat Message rows: each message takes its group's studio id,
     * name and logo and is marked unread (0). For example, two groups holding 3 and 1 messages
     * give four saveMessage calls. It writes through the database field, which refreshMessageDot
     * must have opened.
     */
    void saveMessages(MsgPullList msgPullList) {
        for (int i = 0; i < msgPullList.getActivity_msgs().size(); i++) {
            for (int j = 0; j < msgPullList.getActivity_msgs().get(i).getMsgs().size(); j++) {
                Message message = new Message();
                message.setName(msgPullList.getActivity_msgs().get(i).getStudio().getName());
                message.setLogo(msgPullList.getActivity_msgs().get(i).getStudio().getLogo());
                message.setStudio_id(msgPullList.getActivity_msgs().get(i).getStudio().getStudio_id());
                message.setMsg_id(msgPullList.getActivity_msgs().get(i).getMsgs().get(j).getMsg_id());
                message.setTimestamp(msgPullList.getActivity_msgs().get(i).getMsgs().get(j).getTimestamp());
                message.setContent(msgPullList.getActivity_msgs().get(i).getMsgs().get(j).getContent());
                message.setIsread(0);
                saveMessage(database, message);
            }
        }
    }

    /**
     * Inserts or updates one message, keyed by msg_id. If no row has that msg_id, a new row is
     * inserted. If some do, each one whose column 5 equals the new content runs an update on every
     * row with that msg_id, which also sets is_read back to the incoming value. If none of them
     * match, another row with the same msg_id is inserted.
     */
    private void saveMessage(SQLiteDatabase database, Message message) {
        boolean isExisted = false;
        Cursor cursor = database.query("MESSAGE", null, "msg_id=?", new String[]{String.valueOf(message.getMsg_id())}, null, null, "time_stamp desc");
        LogUtil.e("cursor.getColumnCount" + cursor.getCount());
        if (cursor.getCount() == 0) {
            database.execSQL("insert into MESSAGE(studio_id,studio_logo,studio_name,msg_id,content,time_stamp,is_read) values(?,?,?,?,?,?,?)",
                    new Object[]{String.valueOf(message.getStudio_id()), String.valueOf(message.getLogo()), String.valueOf(message.getName()),
                            String.valueOf(message.getMsg_id()), String.valueOf(message.getContent()), String.valueOf(message.getTimestamp()),
                            String.valueOf(message.getIsread())});
        } else {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (i != 0) {
                        cursor.moveToNext();
                    }

                    // equals is called on the stored string, so the incoming content may be null
                    // but the column value must not be.
                    if (cursor.getString(5).equals(message.getContent())) {
                        isExisted = true;
                        database.execSQL("update MESSAGE set studio_id = ?,studio_logo = ?,studio_name = ?,msg_id = ?,content = ?,time_stamp = ?,is_read = ? where msg_id = ?",
                                new Object[]{String.valueOf(message.getStudio_id()), String.valueOf(message.getLogo()), String.valueOf(message.getName()),
                                        String.valueOf(message.getMsg_id()), String.valueOf(message.getContent()), String.valueOf(message.getTimestamp()),
                                        String.valueOf(message.getIsread()), String.valueOf(message.getMsg_id())});
                    }

                }
            }

            if (!isExisted) {
                database.execSQL("insert into MESSAGE(studio_id,studio_logo,studio_name,msg_id,content,time_stamp,is_read) values(?,?,?,?,?,?,?)",
                        new Object[]{String.valueOf(message.getStudio_id()), String.valueOf(message.getLogo()), String.valueOf(message.getName()),
                                String.valueOf(message.getMsg_id()), String.valueOf(message.getContent()), String.valueOf(message.getTimestamp()),
                                String.valueOf(message.getIsread())});
            }
        }
        cursor.close();
    }

    /**
     * Unlike refreshLoginState, this assumes a stored user with a non-null entity. The name is
     * joined onto an empty string, so a null name is shown as the text null.
     */
    private void refreshUserView() {
        logoutButton.setVisibility(View.VISIBLE);
        if (SessionStore.getUser(getActivity()).getUser().getIs_studio_member() == 0) {
            ownerStudioLayout.setVisibility(View.GONE);
        } else {
            ownerStudioLayout.setVisibility(View.VISIBLE);
        }
        // As in updateUserInfo, an empty head URL keeps the current image (Picasso refuses an empty
        // path); a null one shows the placeholder. The default_head drawable covers both the
        // placeholder and the error image.
        if (!"".equals(SessionStore.getUser(getActivity()).getUser().getHead()))
            Picasso.with(getActivity()).load(SessionStore.getUser(getActivity()).getUser().getHead()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(getActivity(), 59.0F), DensityUtil.dip2px(getActivity(), 59.0F)).into(headImage);
        loginText.setEnabled(false);
        loginText.setText("" + SessionStore.getUser(getActivity()).getUser().getName());
    }
}
