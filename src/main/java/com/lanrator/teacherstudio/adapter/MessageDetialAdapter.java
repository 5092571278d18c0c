/*
 * Binds private message rows in a RecyclerView: each row shows the sender's round avatar, the text
 * and a time label whose form depends on how many days old the message is. onBindViewHolder parses
 * the message timestamp and compares its midnight with the adapter's today. It then picks one of
 * four formats, calling getWeekLabel for messages two to six days old. The message list is the
 * caller's own list, held by reference, so addMessages and clear change it in place before
 * redrawing every row.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MessageDetialAdapter extends RecyclerView.Adapter<MessageDetialAdapter.MessageViewHolder> {
    /**
     * These formats use the device's default locale and time zone, so the day boundaries below
     * follow the phone's time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * now and today are fixed when the adapter is built. Every later bind measures day differences
     * from that day, not from the current date.
     */
    private Date now = new Date(System.currentTimeMillis());
    private String today = dateFormat.format(now);

    private List<Message> messages;
    private Context context;


    public MessageDetialAdapter(Context context, List<Message> messages) {

        this.messages = messages;
        this.context = context;

    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_personnal_message_detial, viewGroup, false);
        MessageViewHolder viewHolder = new MessageViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        Message message = messages.get(position);

        try {

            Date todayDate = dateFormat.parse(today);
            // Timestamps are in seconds, so they are multiplied by 1000 before becoming a Date.
            // Parsing the formatted day back truncates it to midnight, so todayDate - messageDate
            // counts whole days.
            Date messageDate = dateFormat.parse(dateFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp()) * 1000)));
            // On the same calendar day only HH:mm is shown; for example, a message from this
            // morning at 09:05 shows 09:05.
            if (today.equals(dateFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp()) * 1000)))) {
                holder.timeText.setText(timeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp()) * 1000)));
            } else if (todayDate.getTime() - messageDate.getTime() == 24 * 3600000) {
                holder.timeText.setText("" + context.getString(R.string.yesterday) + timeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp()) * 1000)));
            } else if (todayDate.getTime() - messageDate.getTime() < 7 * 24 * 3600000 && todayDate.getTime() - messageDate.getTime() > 24 * 3600000) {
                holder.timeText.setText(getWeekLabel((todayDate.getTime() - messageDate.getTime()) / (24 * 3600000)) + timeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp()) * 1000)));
            } else {
                holder.timeText.setText(dateTimeFormat.format(new Date(Long.parseLong(messages.get(position).getTimestamp()) * 1000)));


            }
        } catch (ParseException e) {
            // Only ParseException is caught, so the timestamp must be a decimal count of seconds
            // that Long.parseLong accepts. On a parse failure the time text keeps its recycled
            // value.
            e.printStackTrace();
        }
        // The image is skipped for a null or empty logo: a recycled row's load is cancelled and it
        // shows the default head.
        if (message.getLogo() != null && !message.getLogo().equals("")) {

            // The avatar is a 35dp circle, with the default head shown while loading and on error.
            Picasso.with(context).load(message.getLogo()).placeholder(R.drawable.default_head).error(R.drawable.default_head).transform(new CircleTransform()).resize(DensityUtil.dip2px(context, 35.0F), DensityUtil.dip2px(context, 35.0F)).into(holder.avatar);

        } else {
            Picasso.with(context).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.drawable.default_head);
        }
        // A null content clears the text so a recycled row does not keep an older message.
        if (message.getContent() != null) {
            holder.contentText.setText("" + message.getContent());
        } else {
            holder.contentText.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Appends to the list given to the constructor and redraws all rows. The page passed in is
     * added as is, with no duplicate check.
     */
    public void addMessages(List<Message> messages) {
        this.messages.addAll(messages);

        notifyDataSetChanged();

    }

    /**
     * Empties the caller's list itself, not a copy.
     */
    public void clear() {
        this.messages.clear();
        notifyDataSetChanged();
    }

    /** 根据今天是星期几和相差的天数，返回对应的星期文字 */
    private String getWeekLabel(long dateDiff) {
        // Builds the label by appending one day-name resource to R.string.week. The weekday comes
        // from today, not from the current clock, so it matches the day differences computed in
        // onBindViewHolder.
        String week = context.getString(R.string.week);
        String one = context.getString(R.string.one);
        String two = context.getString(R.string.two);
        String three = context.getString(R.string.three);
        String four = context.getString(R.string.four);
        String five = context.getString(R.string.five);
        String six = context.getString(R.string.six);
        String seven = context.getString(R.string.seven);
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, c keeps the current time and the weekday comes from the clock
            // instead.
            c.setTime(dateFormat.parse(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Exactly one of the seven blocks matches today's weekday, and inside it dateDiff picks
        // the string; any dateDiff outside 2 to 6 falls to the last else. For example, on a Sunday
        // dateDiff 2 appends R.string.five and dateDiff 6 appends R.string.one.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {

            if (dateDiff == 2) {
                week += five;
            } else if (dateDiff == 3) {
                week += four;
            } else if (dateDiff == 4) {
                week += three;
            } else if (dateDiff == 5) {
                week += two;
            } else if (dateDiff == 6) {
                week += one;
            } else {
                week += seven;
            }
        }

        // On a Monday the mapping shifts by one: dateDiff 2 appends R.string.six and dateDiff 6
        // appends R.string.two.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {

            if (dateDiff == 2) {
                week += six;
            } else if (dateDiff == 3) {
                week += five;
            } else if (dateDiff == 4) {
                week += four;
            } else if (dateDiff == 5) {
                week += three;
            } else if (dateDiff == 6) {
                week += two;
            } else {
                week += one;
            }
        }
        // Each following weekday moves the mapping one more step through the seven strings. On a
        // Tuesday, dateDiff 2 appends R.string.seven and dateDiff 3 appends R.string.six.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {

            if (dateDiff == 2) {
                week += seven;
            } else if (dateDiff == 3) {
                week += six;
            } else if (dateDiff == 4) {
                week += five;
            } else if (dateDiff == 5) {
                week += four;
            } else if (dateDiff == 6) {
                week += three;
            } else {
                week += two;
            }

        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {

            if (dateDiff == 2) {
                week += one;
            } else if (dateDiff == 3) {
                week += seven;
            } else if (dateDiff == 4) {
                week += six;
            } else if (dateDiff == 5) {
                week += five;
            } else if (dateDiff == 6) {
                week += four;
            } else {
                week += three;
            }

        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {

            if (dateDiff == 2) {
                week += two;
            } else if (dateDiff == 3) {
                week += one;
            } else if (dateDiff == 4) {
                week += seven;
            } else if (dateDiff == 5) {
                week += six;
            } else if (dateDiff == 6) {
                week += five;
            } else {
                week += four;
            }

        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {

            if (dateDiff == 2) {
                week += three;
            } else if (dateDiff == 3) {
                week += two;
            } else if (dateDiff == 4) {
                week += one;
            } else if (dateDiff == 5) {
                week += seven;
            } else if (dateDiff == 6) {
                week += six;
            } else {
                week += five;
            }

        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {

            if (dateDiff == 2) {
                week += four;
            } else if (dateDiff == 3) {
                week += three;
            } else if (dateDiff == 4) {
                week += two;
            } else if (dateDiff == 5) {
                week += one;
            } else if (dateDiff == 6) {
                week += seven;
            } else {
                week += six;
            }

        }

        return week;
    }

    /**
     * Caches the three child views of one message row so binds do not repeat findViewById.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;


        TextView contentText;


        ImageView avatar;


        public MessageViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_message_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_message_detial_content);
            avatar = (ImageView) itemView.findViewById(R.id.image_message_detial_icon);
        }


    }


}
