/*
 * Full-screen pager for browsing images one at a time. It has two modes, chosen by the intent
 * extra "type". With type 1 it shows a plain list of path strings with no top or bottom bars. With
 * any other type it shows Image beans from the selection grid, with a toggle that mirrors each
 * image's selected flag and a count built from PhotoListActivity's static selectedImages and
 * maxSize. The pager adapter decodes each page's file on demand, downsampling large images. The
 * static shouldFinish flag is read and reset by PhotoListActivity.onResume.
 */
package me.nereo.multi_image_selector.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.bean.Image;
import me.nereo.multi_image_selector.R;

import uk.co.senab.photoview.PhotoView;


public class ImageDetailsActivity extends Activity implements ViewPager.OnPageChangeListener {
    List<Image> images;
    List<String> imagePaths;
    private ViewPager viewPager;
    ToggleButton toggleButton;
    ImageView backButton;
    TextView pageText;
    TextView finishButton;
    RelativeLayout mainLayout;
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;
    boolean checked;
    String currentPath;
    int imageCount;
    /**
     * Static, so the value set in onCreate persists for later instances and for any other class
     * that reads it.
     */
    public static int type=0;   //1：显示传入的路径列表，隐藏顶部和底部栏；其他：显示可选择的图片列表
   /**
    * When this is 1, PhotoListActivity.onResume finishes that screen and resets the flag to 0.
    */
   public static int shouldFinish=0;
    Bitmap bitmap;
    int position=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_details);
        pageText = (TextView) findViewById(R.id.page_text);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        toggleButton = (ToggleButton) findViewById(R.id.toggle_button);
        topLayout=(RelativeLayout) findViewById(R.id.top_layout);
        mainLayout=(RelativeLayout) findViewById(R.id.layout);
        bottomLayout=(RelativeLayout) findViewById(R.id.bottom_layout);
        backButton = (ImageView) findViewById(R.id.btn_back);
        finishButton = (TextView) findViewById(R.id.btn_finish);
        imageCount=this.getIntent().getIntExtra("imagenum", 0);
        type=this.getIntent().getIntExtra("type", 0);
        int currentItem=this.getIntent().getIntExtra("image_position", 0);
        // Only one of imagePaths and images is filled, depending on the mode. Every later access
        // branches on type in the same way.
        if (type==1) {
            imagePaths = this.getIntent().getStringArrayListExtra("image_list");
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }else {
            bottomLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
            images = (List<Image>) this.getIntent().getSerializableExtra("image_list");
            checked = this.getIntent().getBooleanExtra("checked", false);
            position=currentItem;
            if (checked) {
                toggleButton.setChecked(true);
            } else {
                toggleButton.setChecked(false);
            }
            // The count shows the number selected over the remaining capacity. For example, with 3
            // selected, maxSize 8 and imagenum 2, it reads "3/6".
            if (PhotoListActivity.selectedImages.size() > 0) {
                pageText.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                pageText.setText(PhotoListActivity.selectedImages.size() + "/" + (PhotoListActivity.maxSize-imageCount));
            } else {
                pageText.setVisibility(View.GONE);
                finishButton.setVisibility(View.GONE);
            }
        }
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        // The adapter must be set before setCurrentItem. The starting index comes from
        // "image_position" and is also copied into position in the selectable mode.
        viewPager.setCurrentItem(currentItem);

        viewPager.setOnPageChangeListener(this);
        toggleButton.setOnClickListener(new SelectClickListener(this));
        backButton.setOnClickListener(new FinishClickListener(this));
        finishButton.setOnClickListener(new ConfirmClickListener(this));

    }

    @Override
    public void onPageScrolled(int currentItem, float positionOffset, int positionOffsetPixels) {
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // currentPath and bitmap are activity fields, so each instantiated page overwrites
            // them, including neighbouring pages that the pager pre-creates.
            if (type==1){
                currentPath = imagePaths.get(position);
            }else{
                currentPath = images.get(position).path;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decode bounds only, to read the image size
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile returns null and fills only outWidth and
            // outHeight.
            bitmap = BitmapFactory.decodeFile(currentPath, options);

            int width = options.outWidth;
            int height = options.outHeight;
            int outSize = 0;
            // Sampling uses the smaller of two rounded ratios. For a 4000x3000 image,
            // round(3000/756) is 4 and round(4000/1024) is 4, so inSampleSize is 4. For 1100x100
            // the ratios round to 0 and 1, giving 0, which BitmapFactory treats as 1 (no
            // downsampling).
            if (width > 1024 || height > 768) {
                int verticalScale = Math.round((float) height / (float) 756);
                int horizontalScale = Math.round((float) width / (float) 1024);

                if (verticalScale >= horizontalScale) {
                    outSize = horizontalScale;
                } else {
                    outSize = verticalScale;
                }
                options.inSampleSize = outSize;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(currentPath, options);
            View view = LayoutInflater.from(ImageDetailsActivity.this).inflate(R.layout.zoom_image_layout, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.zoom_image_view);
            // In path mode, a failed local decode falls back to Picasso loading the same string,
            // with empty_photo as placeholder and error image.
            if (type==1){
                if (bitmap == null) {
                    Picasso.with(ImageDetailsActivity.this).load(currentPath).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo).into(photoView);
                } else {
                    photoView.setImageBitmap(bitmap);
                }
            }else{
                if (bitmap == null) {
                    // In selectable mode, a file that cannot be decoded shows the bundled
                    // empty_photo drawable instead.
                    bitmap = BitmapFactory.decodeResource(ImageDetailsActivity.this.getResources(), R.drawable.empty_photo);
                }
                photoView.setImageBitmap(bitmap);
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return type==1?imagePaths.size():images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private String getExternalPath(String path) {
            String imageName = path.substring(path.lastIndexOf("/") + 1);
            String photoPath = Environment.getExternalStorageDirectory().getPath()
                    + "/";
            File dirPhoto = new File(photoPath);
            if (!dirPhoto.exists()) {
                dirPhoto.mkdirs();
            }
            photoPath = photoPath + imageName;
            return photoPath;
        }
    }

    @Override
    public void onPageSelected(int page) {
        // Keeps the toggle in step with the selected flag of the newly shown Image. Path mode has
        // no toggle state to sync.
        if (type!=1)toggleButton.setChecked(images.get(page).selected);
        position=page;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("aaaaaaaaa", "aaaaaaaaa");
    }
}
