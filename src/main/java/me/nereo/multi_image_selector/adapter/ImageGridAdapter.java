/*
 * Backs the photo grid: each cell's thumbnail and checkbox carry its position in a tag, and this
 * adapter handles clicks on both. A checkbox click flips the image's selected flag, unless a new
 * pick would pass maxSize minus imageCount against the shared PhotoListActivity.selectedImages,
 * and then tells the selection listener. A thumbnail click opens ImageDetailsActivity with a copy
 * of the whole list and the tapped position. Selection state lives on the Image objects
 * themselves, which setDefaultSelected rewrites from a list of paths.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.view.ImageDetailsActivity;
import me.nereo.multi_image_selector.view.PhotoListActivity;

/**
 * 图片网格：勾选框选中或取消一张图片（最多 maxSize 减去已有张数），点缩略图打开预览。
 */
public class ImageGridAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private boolean showCamera; // 调用方总是传 false，网格里没有拍照格
    private int imageCount; // 调用方已有的图片张数
    /**
     * Thumbnail edge in px; while it is 0, getView loads no pictures.
     */
    private int itemSize;
    private List<Image> images = new ArrayList<>();
    private ImageCheckCallback selectionListener;

    public ImageGridAdapter(Context context, boolean showCamera, int imageCount) {
        this.context = context;
        this.showCamera = showCamera;
        this.imageCount = imageCount;
    }

    public void setData(List<Image> images) {
        // Kept by reference; selection flags are written onto these Image objects.
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * 把路径在列表中的图片标为选中，其余标为未选中
     */
    public void setDefaultSelected(ArrayList<String> paths) {
        for (Image image : images) {
            // Each image searches the path list, so the cost grows with the number of images times
            // the number of paths.
            image.setSelected(paths.contains(image.path));
        }
        notifyDataSetChanged();
    }

    public void setSelectedImages(ArrayList<String> paths) {
        setDefaultSelected(paths);
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
        notifyDataSetChanged();
    }

    public void setSelectionListener(ImageCheckCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_image, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkmark);
        // The tags carry the position so the one onClick can find the image; they are rewritten on
        // every bind because cells are recycled.
        imageView.setTag(position);
        checkBox.setTag(position);
        imageView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // Set on every bind from the stored flag, so a recycled cell does not keep another image's
        // check.
        checkBox.setChecked(getItem(position).selected);
        // Picasso's resize needs a positive size, so nothing loads until setItemSize gives one.
        if (itemSize > 0) {
            Picasso.with(context).load(new File(getItem(position).path)).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).resize(itemSize, itemSize).centerCrop().into(imageView);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        Image image = getItem((Integer) v.getTag());
        // Example: with maxSize 9 and imageCount 3, a new pick is refused once selectedImages
        // holds 6. Unchecking always goes through, since the limit applies only to an unselected
        // image.
        if (v instanceof CheckBox) {
            // 已达上限时不再选中新的图片
            if (!image.selected && PhotoListActivity.selectedImages.size() >= PhotoListActivity.maxSize - imageCount) {
                ((CheckBox) v).setChecked(false);
                // The click has already toggled the box, which is why it is unchecked again before
                // leaving.
                return;
            }
            // The flag flips before the listener runs, so the listener sees the new state.
            image.setSelected(!image.selected);
            if (selectionListener != null) {
                selectionListener.onImageSelected(image);
            }
        } else {
            Intent intent = new Intent(context, ImageDetailsActivity.class);
            // Wrapping in an ArrayList gives putExtra a Serializable list. The other activity gets
            // its own copy, so changes made there do not reach these Image objects.
            intent.putExtra("image_list", new ArrayList<>(images));
            intent.putExtra("image_position", (int) v.getTag());
            intent.putExtra("checked", image.selected);
            intent.putExtra("imagenum", imageCount);
            intent.putExtra("type", 0);
            context.startActivity(intent);
        }
    }

    /**
     * Called after a checkbox click changes an image's selected flag, in either direction.
     */
    public interface ImageCheckCallback {
        void onImageSelected(Image image);
    }
}
