/*
 * Binds a list of talk entries to rows showing a title and a reformatted creation time. A tap on a
 * row opens the detail screen through DiscuessClickListener. setTalks swaps in a new list;
 * addTalks and clear change the list the adapter holds in place, and each change redraws all rows.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.DateFormatUtil;
import com.lanrator.teacherstudio.model.DiscuessList;

import java.util.List;

public class DiscuessAdapter extends RecyclerView.Adapter<DiscuessAdapter.DiscuessHolder> {

    private List<DiscuessList.TalksEntity> talks;
    /**
     * Package-visible so DiscuessClickListener can start an activity with it.
     */
    Context context;

    public static class DiscuessHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView timeView;

        public DiscuessHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_studio_discuess_titl);
            timeView = (TextView) itemView.findViewById(R.id.tv_studio_discuess_time);
        }

    }

    public DiscuessAdapter(Context context, List<DiscuessList.TalksEntity> talks) {
        this.talks = talks;
        this.context = context;
    }

    @Override
    public DiscuessHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_studio_discuess, parent, false);
        DiscuessHolder holder = new DiscuessHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(DiscuessHolder holder, int position) {

       final DiscuessList.TalksEntity talk  = talks.get(position);

        // A null title still sets empty text, so a recycled row does not keep the previous title.
        if (talk.getTitle() != null) {
            holder.titleView.setText("" + talk.getTitle());
        }else{
            holder.titleView.setText("");
        }

        // The creation time is converted from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd HH:mm" and
        // prefixed with the publish_time string.
        holder.timeView.setText(context.getResources().getString(R.string.publish_time) + DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm", talk.getCreate_time()));



       // A new listener per bind captures this row's talk, so a recycled view opens the right
       // entry.
       holder.itemView.setOnClickListener(new DiscuessClickListener(this, talk));

    }

    @Override
    public int getItemCount() {
        return talks.size();
    }

    public void setTalks(List<DiscuessList.TalksEntity> talks) {
        this.talks = talks;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list itself, which is the list the constructor or setTalks received.
     */
    public void addTalks(List<DiscuessList.TalksEntity> talks) {
        this.talks.addAll(talks);
        notifyDataSetChanged();
    }

    public void clear() {
        this.talks.clear();
        notifyDataSetChanged();
    }
}
