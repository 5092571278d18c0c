/*
 * Feeds a ListView-style widget with private messages, each row showing the sender name, a time
 * label, the content, a round logo and an unread marker. getView reuses recycled rows through
 * MessageHolder, which stores itself as the view's tag. The time label compares the message's day
 * with a today value fixed when the adapter is built. It then chooses a clock time, yesterday plus
 * time, a weekday from formatRelativeDay plus time, or a full date and time. The list is kept by
 * reference and edited in place by the insert, remove, replace, clear and add methods.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.bitmap.DensityUtil;
import com.lanrator.teacherstudio.model.Message;
import com.lanrator.teacherstudio.view.CircleTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 私信、消息
 *
 */

public class MessageAdapter extends BaseAdapter{

    private List<Message> messages ;
    private Context context;

    /**
     * SimpleDateFormat keeps internal state, so these shared instances suit single-thread use such
     * as calls from getView.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * today and todayText are taken once at construction, so a list kept open past midnight still
     * labels messages against the earlier day.
     */
    private Date today = new Date(System.currentTimeMillis());
    private String todayText = dateFormat.format(today);




    public MessageAdapter(Context context,List<Message> messages){
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageHolder holder;
        // A fresh row registers its holder as the view's tag inside MessageHolder; a recycled row
        // gets the holder back from that tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_personnal_message, null);
            holder = new MessageHolder(convertView);
        }else {
            holder = (MessageHolder)convertView.getTag();
        }
        Message item = messages.get(position);
        if (item.getName() != null)
            holder.titleView.setText(""+item.getName());
        else
            holder.titleView.setText("");
        // If a parse fails, the stack trace is printed and the time text is left as the recycled
        // row had it.
        try {
            // Both dates are cut to midnight by formatting and parsing with the day-only pattern,
            // so their difference is a whole number of days. The timestamp string holds seconds,
            // hence the multiplication by 1000.
            Date todayDate = dateFormat.parse(todayText);
            Date messageDate = dateFormat.parse(dateFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp())*1000)));
            // Same calendar day: only HH:mm is shown.
            if (todayText.equals(dateFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp())*1000)))){
                holder.timeView.setText(""+ timeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp())*1000)));
            }else if (todayDate.getTime() - messageDate.getTime() == 24*60*60*1000){
                holder.timeView.setText(context.getString(R.string.yesterday)+timeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp())*1000)));
            }else if (todayDate.getTime() - messageDate.getTime() < 7*24*60*60*1000 && todayDate.getTime() - messageDate.getTime() > 24*60*60*1000){
                holder.timeView.setText(formatRelativeDay((todayDate.getTime() - messageDate.getTime())/(24*60*60*1000))+timeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp())*1000)));
                // 显示一周之内的天数
            }else
                holder.timeView.setText(""+ dateTimeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp())*1000)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (item.getContent() != null)
            holder.contentView.setText(""+item.getContent());
        else
            holder.contentView.setText("");
        // The logo loads only when non-empty, cropped to a 45dp circle; with no logo the recycled
        // view's load is cancelled and it shows default_head.
        if (item.getLogo() !=null && !item.getLogo().equals("")){
            Picasso.with(context).load(item.getLogo()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(context,45),DensityUtil.dip2px(context,45)).into(holder.headImage);

        }else {
            Picasso.with(context).cancelRequest(holder.headImage);
            holder.headImage.setImageResource(R.drawable.default_head);
        }
        // An isread of 0 shows the unread icon; any other value hides it.
        if (item.getIsread() == 0){
            // 未读消息
            holder.iconImage.setVisibility(View.VISIBLE);
        }else {
            holder.iconImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Each edit acts on the caller's list and then asks the widget to redraw.
     */
    public void removeItem(int position){
        messages.remove(position);
        notifyDataSetChanged();
    }

    public void insertItem(int position,Message message){
        messages.add(position,message);
        notifyDataSetChanged();
    }

    /**
     * Removes and then re-adds at the same index, so the list length is unchanged; position must
     * already exist.
     */
    public void replaceItem(int position,Message message){
        messages.remove(position);
        messages.add(position,message);
        notifyDataSetChanged();
    }

    public void clearItems(){
        messages.clear();;
        notifyDataSetChanged();
    }

    public void addItems(List<Message> list){
        messages.addAll(list);
        notifyDataSetChanged();
    }

    public static class MessageHolder{
        TextView titleView;
        TextView timeView;
        TextView contentView;
        ImageView headImage;
        ImageView iconImage;

        public MessageHolder(View convertView){
            timeView = (TextView)convertView.findViewById(R.id.tv_message_time);
            titleView = (TextView)convertView.findViewById(R.id.tv_message_title);
            contentView = (TextView)convertView.findViewById(R.id.tv_message_content);
            headImage = (ImageView)convertView.findViewById(R.id.image_message_head);
            iconImage = (ImageView)convertView.findViewById(R.id.image_message_icon);
            convertView.setTag(this);
        }
    }

    /**
     * 根据今天是星期几和相差的天数，返回对应的星期文字
     */
    private String formatRelativeDay(long dateDiff){
        // The seven strings are used as weekday names, counting Monday as one through Sunday as
        // seven. Each block below picks the weekday dateDiff days before today, and the result is
        // the week prefix followed by that name.
        String week = context.getString(R.string.week);
        String one = context.getString(R.string.one);
        String two = context.getString(R.string.two);
        String three = context.getString(R.string.three);
        String four = context.getString(R.string.four);
        String five = context.getString(R.string.five);
        String six = context.getString(R.string.six);
        String seven = context.getString(R.string.seven);
        // 星期几（目前时间）
        Calendar calendar = Calendar.getInstance();
        try {
            // On failure the calendar keeps the current time it got from getInstance.
            calendar.setTime(dateFormat.parse(todayText));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //星期天
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            // Sunday minus 2 is Friday (five), down to minus 6 giving Monday (one). Any other
            // dateDiff, such as 7, gives today's own weekday, here seven.
            if (dateDiff == 2)
                week = week + five;
            else if (dateDiff == 3)
                week = week + four;
            else  if (dateDiff == 4)
                week = week + three;
            else if (dateDiff == 5)
                week = week + two;
            else if  (dateDiff == 6)
                week = week + one;
            else
                week = week + seven;
        }
        //星期一
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){
            // Monday minus 2 wraps back to Saturday (six); the final else gives one, Monday
            // itself.
            if (dateDiff == 2)
                week = week + six;
            else if (dateDiff == 3)
                week = week + five;
            else  if (dateDiff == 4)
                week = week + four;
            else if (dateDiff == 5)
                week = week + three;
            else if  (dateDiff == 6)
                week = week + two;
            else
                week = week + one;
        }
        //星期二
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY){
            if (dateDiff == 2)
                week = week + seven;
            else if (dateDiff == 3)
                week = week + six;
            else  if (dateDiff == 4)
                week = week + five;
            else if (dateDiff == 5)
                week = week + four;
            else if  (dateDiff == 6)
                week = week+ three;
            else
                week = week + two;
        }
        //星期三
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY){
            // Wednesday minus 3 wraps to Sunday (seven).
            if (dateDiff == 2)
                week = week + one;
            else if (dateDiff == 3)
                week = week + seven;
            else  if (dateDiff == 4)
                week = week + six;
            else if (dateDiff == 5)
                week = week + five;
            else if  (dateDiff == 6)
                week = week + four;
            else
                week = week + three;
        }
        //星期四
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY){
            if (dateDiff == 2)
                week = week + two;
            else if (dateDiff == 3)
                week = week + one;
            else  if (dateDiff == 4)
                week = week + seven;
            else if (dateDiff == 5)
                week = week + six;
            else if  (dateDiff == 6)
                week = week + five;
            else
                week = week + four;
        }
        //星期五
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY){
            if (dateDiff == 2)
                week = week + three;
            else if (dateDiff == 3)
                week = week + two;
            else  if (dateDiff == 4)
                week = week + one;
            else if (dateDiff == 5)
                week = week + seven;
            else if  (dateDiff == 6)
                week = week + six;
            else
                week = week + five;
        }
        //星期六
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            // Saturday minus 6 is Sunday (seven), the only wrap in this block.
            if (dateDiff == 2)
                week = week + four;
            else if (dateDiff == 3)
                week = week + three;
            else  if (dateDiff == 4)
                week = week + two;
            else if (dateDiff == 5)
                week = week + one;
            else if  (dateDiff == 6)
                week = week + seven;
            else
                week = week + six;
        }
        // Only one block matches, since DAY_OF_WEEK has a single value, so week gains exactly one
        // name.
        return week;
    }
}
