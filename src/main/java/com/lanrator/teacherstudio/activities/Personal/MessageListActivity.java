/*
 * Lists one entry per studio from the user's local MESSAGE table, with swipe menus and item clicks
 * handled by helper classes. Each onResume clears the list and rebuilds it in two passes: unread
 * rows first, then all rows, both newest first. addMessages keeps only the first row seen for each
 * studio, so a studio with unread messages is shown by its newest unread row, and any other studio
 * by its newest row. The database is opened in initViews, used for every reload and by
 * deleteMessage, and closed in onDestroy.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.adapter.MessageAdapter;
import com.lanrator.teacherstudio.model.Message;
import com.lanrator.teacherstudio.prefs.SessionStore;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.view.swipemenuview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 *消息列表
 */
public class MessageListActivity extends BaseActivity{

    private Toolbar toolbar;
    private TextView titleView;
    private TextView emptyView;
    private SwipeMenuListView listView;
    public static final int REQUEST_MESSAGE = 10001;
    /**
     * Rebuilt on every onResume; it holds at most one Message per studio id.
     */
    private List<Message> messages = new ArrayList<>();
    MessageAdapter messageAdapter;
    /**
     * Opened once per activity instance and closed in onDestroy. Every query and delete in this
     * class goes through it.
     */
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initViews();
    }

    private void initViews(){
        // Same per-user file naming as the detail screen, the user id plus ".db", so both screens
        // read the same table.
        database = openOrCreateDatabase(SessionStore.getUser(this).getUser().getUser_id() + ".db", Context.MODE_PRIVATE, null);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.message));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new MessageListCloseListener(this));
        emptyView = (TextView) findViewById(R.id.tv_message_empty);

        listView = (SwipeMenuListView) findViewById(R.id.swipeMenuListView);
        // The swipe-menu creator, the menu-click listener and the item-click listener all receive
        // this activity.
        MessageMenuCreator creator = new MessageMenuCreator(this);

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MessageMenuItemClickListener(this));

        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("mMessageList.size()onResume:" + messages.size());
        // The list is cleared before reloading, so rows deleted or marked read since the last
        // visit are not kept over.
        messages.clear();
        loadMessages();

    }

    private void loadMessages(){
        Cursor unreadCursor;//未读消息
        Cursor allCursor;//全部消息
        // The unread pass must run before the all-rows pass. Because the first row per studio
        // wins, reversing the order would show a studio's newest row even when an older unread row
        // exists.
        unreadCursor = database.query("MESSAGE",null,"is_read= 0",null,null,null,"time_stamp desc");
        addMessages(unreadCursor);
        allCursor = database.query("MESSAGE",null,"studio_id",null,null,null,"time_stamp desc");
        addMessages(allCursor);

        // A new adapter is built on every load; each load shows either the list or the empty text.
        if(messages.size() != 0){
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            messageAdapter = new MessageAdapter(this,messages);
            listView.setAdapter(messageAdapter);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /** Adds the cursor's rows in its order, each only if its studio is not in the list yet, and closes it. */
    private void addMessages(Cursor cursor){
        if(cursor.moveToFirst()){
            for (int i = 0;i<cursor.getCount();i++){
                if(i != 0)
                    cursor.moveToNext();
                String content = cursor.getString(5);
                String timeStamp = cursor.getString(6);
                String msiId = cursor.getString(4);
                String name = cursor.getString(3);
                String icon = cursor.getString(2);
                String studioId = cursor.getString(1);
                int isread = cursor.getInt(7);

                Message message = new Message();
                message.setContent(content);
                message.setTimestamp(timeStamp);
                message.setMsg_id(msiId);
                message.setName(name);
                message.setLogo(icon);
                message.setStudio_id(studioId);
                message.setIsread(isread);
                // Example: unread rows give A at time 9. The all-rows pass then sees A at time 10
                // and B at time 8. A is skipped because it is already listed, so the result is
                // A(9), B(8).
                if(messages.size() != 0){
                    boolean found = false;
                    for (int j = 0 ;j <messages.size();j++){
                        if(messages.get(j).getStudio_id().equals(cursor.getString(1))){
                            found = true;
                            break;
                        }
                    }
                    if(!found){
                        messages.add(message);
                    }
                }else{
                    messages.add(message);
                }
            }
        }
        // Each cursor is closed here after its rows have been read, so callers must not use it
        // afterwards.
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared database is closed only when the activity is destroyed, after the framework
        // teardown in super.onDestroy.
        database.close();
    }

    /**
     * Deletes every stored row of the studio at the given adapter position, not just the row that
     * is shown. It needs messageAdapter, which exists only after a load found rows. The list is
     * not refreshed here.
     */
    final void deleteMessage(SQLiteDatabase sqLiteDatabase,int position){
        sqLiteDatabase.execSQL("delete from  MESSAGE  where studio_id = ?",
                new Object[]{String.valueOf(((Message)(messageAdapter.getItem(position))).getStudio_id())});
    }
}
