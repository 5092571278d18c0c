/*
 * Shows the locally stored messages of one studio, newest first, and then asks the server for
 * their replies. The studio id, studio name and list position come from the launching intent. Rows
 * are read from the MESSAGE table in a per-user SQLite database, converted to Message objects and
 * shown in a RecyclerView. The stored message ids are then posted as a JSON array. markAsRead
 * flags every row of the studio as read, and pressing back returns the original position as the
 * activity result.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.adapter.MessageDetialAdapter;
import com.lanrator.teacherstudio.model.Message;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.prefs.SessionStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MessageDetialActivity extends BaseActivity{
    private Toolbar toolbar;
    private TextView titleView;
    private RecyclerView recyclerView;
    private MessageDetialAdapter adapter;
    private List<Message> messages = new ArrayList<>();
    private String studioId;
    /**
     * The per-user database, opened in initViews. It is package-private so that markAsRead can be
     * called with it from elsewhere in the package.
     */
    SQLiteDatabase database;
    /**
     * The list position this screen was opened for. It defaults to 0 when the extra is absent and
     * is handed back unchanged in onBackPressed.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detial);
        initViews();
    }

    private void initViews(){
        position = getIntent().getIntExtra("position",0);
        studioId = getIntent().getStringExtra("studio_id");
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        toolbar.setTitle("");
        titleView.setText(""+getIntent().getStringExtra("studio_name"));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new MessageDetailBackListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_message_detial);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        // The database file is named after the logged-in user's id, so each user's messages live
        // in a separate file. This needs SessionStore to hold a user.
        database = openOrCreateDatabase(SessionStore.getUser(this).getUser().getUser_id() + ".db", Context.MODE_PRIVATE, null);
        loadMessages(database);
        // The adapter is created only when at least one row was loaded. With no rows, the
        // RecyclerView stays without an adapter.
        if(messages.size()!=0){
            if(adapter == null){
                adapter = new MessageDetialAdapter(this,messages);
                recyclerView.setAdapter(adapter);
            }
        }
        // Called even when nothing was loaded; requestReplyList then sends no request.
        requestReplyList();
        }

    private void loadMessages(SQLiteDatabase sqLiteDatabase){
        // Only rows of this screen's studio are read, ordered by time_stamp descending. The reads
        // below use column positions, so they depend on the MESSAGE column order: 1 studio id, 2
        // logo, 3 name, 4 message id, 5 content, 6 time stamp, 7 read flag.
        Cursor cursor = sqLiteDatabase.query("MESSAGE",null,"studio_id=?" ,new String[]{String.valueOf(studioId)},null,null,"time_stamp desc");
        if(cursor.moveToFirst()){
            for (int i = 0;i<cursor.getCount();i++){
                // moveToFirst has already placed the cursor on row 0, so it is advanced only from
                // the second pass on, and each row is read exactly once.
                if(i != 0)
                    cursor.moveToNext();
                String content = cursor.getString(5);
                String timeStamp = cursor.getString(6);
                String msiId = cursor.getString(4);
                String name = cursor.getString(3);
                String icon = cursor.getString(2);
                // This local variable shadows the studioId field. The query above used the field,
                // and this value is only copied into the message.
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
                messages.add(message);
            }
        }
        cursor.close();
    }

    /**
     * Sets is_read to 1 on every stored row of this studio, not only the rows shown.
     */
    final void markAsRead(SQLiteDatabase sqLiteDatabase){
        sqLiteDatabase.execSQL("update MESSAGE set is_read = 1 where studio_id = ?", new Object[]{String.valueOf(studioId)});
    }

    private void requestReplyList(){
        if(messages.size() != 0){
            // Every stored message id must parse as an int, or parseInt throws a
            // NumberFormatException. For example, ids "12" and "15" are sent as msg_ids "[12,15]".
            String[] msgIds = new String[messages.size()];
            JSONArray jsonArray = new JSONArray();
            for (int i=0;i<messages.size();i++){
                msgIds[i] = messages.get(i).getMsg_id();
                jsonArray.put(Integer.parseInt(msgIds[i]));
            }
            RequestParams requestParams = new RequestParams();
            requestParams.putText("msg_ids",jsonArray.toString());
            ApiClient apiClient = new ApiClient(this);
            // The response handler receives this activity twice, once as a context and once as the
            // target.
            apiClient.postForm("msg/reply/list",requestParams,new MessageDetailRequestHandler(this,this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with the position the screen was opened for, and then
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("position",position);
        setResult(RESULT_OK,intent);
        finish();
    }
}
