/*
 * Grid adapter for recommended activities: each cell shows a title and a square thumbnail loaded
 * by Picasso. getView inflates a fresh cell on every call rather than reusing convertView, and
 * sizes the image to a third of the screen width after a 40 dp margin. Item ids are simply the
 * positions.
 */
package com.lanrator.teacherstudio.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.model.ActionInfo;
import com.lanrator.teacherstudio.bitmap.DensityUtil;

import java.util.List;

public class RecommendActivityAdapter extends BaseAdapter {
	Context context;
	List<ActionInfo.RecommendActivitysEntity> items;
	private LayoutInflater inflater;

	public RecommendActivityAdapter(Context context, List<ActionInfo.RecommendActivitysEntity> items) {
		this.context = context;
		this.items = items;
		// Created once from the constructor's context and used by getView for every cell.
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_grid_action_detail_intertested_action,parent,false);

		ImageView img = (ImageView) convertView.findViewById(R.id.iv_action_detail_interested);
		TextView content = (TextView) convertView.findViewById(R.id.tv_action_detail_interested);


		// With an empty list the inflated cell is returned without text or image.
		if (items.size() != 0){
			content.setText(items.get(position).getTitle());
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// Width of one of three columns after subtracting 40 dp. For example, a 1080 px
			// display with dip2px returning 120 gives (1080 - 120) / 3 = 320 px, used for both
			// sides.
			int width = (display.getWidth()- DensityUtil.dip2px(context, 40.0F))/3;
			//使用 Picasso 展示网络图片
			Picasso.with(context)
					.load(items.get(position).getThumb())
					.placeholder(R.drawable.default_square)
					.resize(width, width)
					.into(img);
		}

		return convertView;
	}
}
