/*
 * Starts the discussion details screen from the adapter's context, passing the bound discussion
 * under the key talks and its list index under position.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.discuess.DiscuessDetialsActivity;
import com.lanrator.teacherstudio.model.DiscuessList;

/**
 * Opens the details screen for a discussion and passes its list position.
 */

class DiscussClickListener implements View.OnClickListener {

    final DiscussAdapter adapter;
    final DiscuessList.TalksEntity talk;
    /**
     * Index captured when the row was bound; a later rebind replaces the listener, so the value
     * stays current.
     */
    final int position;

    DiscussClickListener(DiscussAdapter adapter,DiscuessList.TalksEntity talk,int position){
        this.adapter = adapter;
        this.talk = talk;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DiscuessDetialsActivity.class);
        intent.putExtra("talks",talk);
        intent.putExtra("position",position);
        adapter.context.startActivity(intent);
    }
}
