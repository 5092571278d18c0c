/*
 * Binds discussion entities to rows with a title, the studio name and a reformatted creation time.
 * Each row gets a DiscussClickListener carrying its entity and position. The list is kept by
 * reference and changed in place by addItems, clearItems and updateCounts. Each of these is
 * followed by a full rebind, which also rebuilds every row's listener with its current position.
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

/**
 * Discussion list; a click opens the discussion's details.
 */
public class DiscussAdapter extends RecyclerView.Adapter<DiscussAdapter.DiscussHolder>{

    Context context;
    private List<DiscuessList.TalksEntity> items;

    public DiscussAdapter(Context context,List<DiscuessList.TalksEntity> items){
        this.items = items;
        this.context = context;
    }

    @Override
    public DiscussAdapter.DiscussHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_discuess,parent,false);
        return new DiscussHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DiscussAdapter.DiscussHolder holder, final int position) {
        DiscuessList.TalksEntity bean = items.get(position);
        if (bean.getTitle() != null)
            holder.titleView.setText(""+bean.getTitle());
        else
            holder.titleView.setText("");

        if (bean.getStudio().getName() != null)
            holder.bodyView.setText(""+bean.getStudio().getName());
        else
            holder.bodyView.setText("");

        // Drops the seconds and switches to slashes, by reading with the first pattern and writing
        // with the second.
        holder.timeView.setText(""+ DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss","yyyy/MM/dd HH:mm",bean.getCreate_time()));

        // A new listener on each bind keeps the captured position in step with view recycling.
        holder.itemView.setOnClickListener(new DiscussClickListener(this,bean,position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<DiscuessList.TalksEntity> list){
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems(){
        items.clear();;
        notifyDataSetChanged();
    }

    /**
     * Writes the counts into the same entity object the row's click listener holds, so a later
     * click passes the new values. None of the three is shown by this row's binding. position must
     * be a valid index.
     */
    public void updateCounts(int position,int comments,int praises,int isPraise){
        items.get(position).setComment_number(comments);
        items.get(position).setPraise_number(praises);
        items.get(position).setIs_praise(isPraise);
        notifyDataSetChanged();
    }

    public static class DiscussHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        TextView bodyView;
        TextView timeView;

        public DiscussHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_discuess_title);
            timeView = (TextView)itemView.findViewById(R.id.tv_publish_time);
            bodyView = (TextView)itemView.findViewById(R.id.tv_publish_body);
        }
    }


}
