/*
 * Opens DiscuessDetialsActivity for one tapped talk, passing the whole entity as the "talks"
 * extra.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Intent;
import android.view.View;

import com.lanrator.teacherstudio.activities.discuess.DiscuessDetialsActivity;
import com.lanrator.teacherstudio.model.DiscuessList;

class DiscuessClickListener implements View.OnClickListener {

    final DiscuessAdapter adapter;
    final DiscuessList.TalksEntity talk;

    DiscuessClickListener(DiscuessAdapter adapter, DiscuessList.TalksEntity talk) {
        this.adapter = adapter;
        this.talk = talk;
    }

    @Override
    public void onClick(View v) {

        // Uses the adapter's context, so the start happens from whatever context built the
        // adapter.
        Intent intent = new Intent(adapter.context, DiscuessDetialsActivity.class);
        intent.putExtra("talks", talk);
        adapter.context.startActivity(intent);

    }
}
