/*
 * Backs the folder chooser list: position 0 is an "all images" row and position n shows
 * folders[n-1]. The "all images" row adds up the images of every folder and uses the first
 * folder's cover. Each other row shows its folder's name, image count and cover. selectIndex marks
 * the row whose indicator is visible, and both setters refresh the list.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Folder;
import me.nereo.multi_image_selector.bean.Image;

/**
 * 文件夹列表：第 0 行是“所有图片”，其后每行一个文件夹。
 */
public class FolderAdapter extends BaseAdapter {

    private Context context;
    private List<Folder> folders = new ArrayList<>();
    private int selectIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Folder> folders) {
        // The list is kept by reference, not copied.
        this.folders = folders;
        notifyDataSetChanged();
    }

    /**
     * Indexes are list positions, so 0 selects the "all images" row and 1 the first folder.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for all images, so an empty folder list still gives a count of 1.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        // Position 0 returns null, so callers must check before using the folder.
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_folder, parent, false);
        }
        Image cover = null;
        int size = 0;
        if (position == 0) {
            ((TextView) convertView.findViewById(R.id.name)).setText(R.string.all_images);
            for (Folder folder : folders) {
                // For folders holding 3 and 5 images, the "all images" row shows 8.
                size += folder.images.size();
            }
            if (folders.size() > 0) {
                cover = folders.get(0).cover;
            }
        } else {
            ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).name);
            size = getItem(position).images.size();
            cover = getItem(position).cover;
        }
        ((TextView) convertView.findViewById(R.id.size)).setText(context.getString(R.string.photo_count, size));
        convertView.findViewById(R.id.indicator).setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        ImageView coverView = (ImageView) convertView.findViewById(R.id.cover);
        if (cover != null) {
            // Covers are decoded at the image_size dimension and centre-cropped, so only a small
            // thumbnail is held per row.
            int coverSize = context.getResources().getDimensionPixelSize(R.dimen.image_size);
            Picasso.with(context).load(new File(cover.path)).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).resize(coverSize, coverSize).centerCrop().into(coverView);
        } else {
            // Resets a recycled row, which may still hold another folder's cover.
            coverView.setImageResource(R.drawable.empty_photo);
        }
        return convertView;
    }
}
