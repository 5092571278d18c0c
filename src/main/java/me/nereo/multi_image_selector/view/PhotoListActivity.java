/*
 * Grid-based picker that lists device images by folder. A loader fills the folder and image
 * adapters through ImageLoaderCallbacks. Selection lives in the static selectedImages list, which
 * ImageDetailsActivity also reads, together with the static maxSize. state tracks which view is
 * showing: STATE_LIST keeps the folder list visible, and any other value means the image grid is
 * open. Back closes the grid first, and only from the folder list does it clear the selection and
 * leave.
 */
package me.nereo.multi_image_selector.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import me.nereo.multi_image_selector.adapter.FolderAdapter;
import me.nereo.multi_image_selector.adapter.ImageGridAdapter;
import me.nereo.multi_image_selector.bean.Folder;
import me.nereo.multi_image_selector.R;

/**
 * 显示照片列表的 Activity
 */
public class PhotoListActivity extends FragmentActivity implements View.OnClickListener {

    GridView imageGrid; // 照片展示 Grid
    public int imageCount;
    ListView folderList; // 文件夹展示 列表

    TextView finishButton;
    ImageView backButton;
    TextView countText;

    int gridHeight;
    int gridWidth;
    boolean foldersLoaded = false; // 文件夹列表是否已生成，首次加载出图片后为 true
    ArrayList<Folder> folders = new ArrayList<Folder>(); // 文件夹列表清单
    ArrayList<String> imagePaths = new ArrayList<String>(); // 图片列表清单

    ImageGridAdapter imageAdapter;
    FolderAdapter folderAdapter;

    private static final String TAG = "MultiImageSelector";
    static final int LOADER_ID = 0;
    private static final int STATE_LIST = 1; // 展示模式为列表模式还是文件夹模式

    int state = 0;

    /**
     * Static and shared across screens, so it survives between instances. initViews and the back
     * paths clear it explicitly.
     */
    public static ArrayList<String> selectedImages = new ArrayList<String>();
    public static ArrayList<String> resultImages = new ArrayList<String>();

    public static int selectionCount = 0;
    /**
     * Upper limit on total images, from the "maxsize" extra with a default of 8. imageCount
     * (already held images) is subtracted from it in the count text.
     */
    public static int maxSize;

    // 图片加载回调
    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new ImageLoaderCallbacks(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        initViews();
    }

    public void initViews() {
        folderList = (ListView) findViewById(R.id.list_photo);
        imageGrid = (GridView) findViewById(R.id.grid);
        backButton = (ImageView) findViewById(R.id.btn_back);
        finishButton = (TextView) findViewById(R.id.btn_finish);
        countText = (TextView) findViewById(R.id.num_pic);

        imageCount = this.getIntent().getIntExtra("imagenum", 0);
        maxSize = this.getIntent().getIntExtra("maxsize", 8);

        folderAdapter = new FolderAdapter(this);

        imageAdapter = new ImageGridAdapter(this, false, imageCount);
        // The selection is cleared before loading so that a fresh picker starts empty despite the
        // static list.
        selectedImages.clear();

        getSupportLoaderManager().restartLoader(LOADER_ID, null, loaderCallbacks);

        folderList.setAdapter(folderAdapter);
        imageGrid.setAdapter(imageAdapter);
        state = STATE_LIST;

        //bind事件
        folderList.setOnItemClickListener(new PhotoItemClickListener(this));
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "on change");
        // The grid's size changes after rotation, so a global layout listener is added to react
        // once the new layout is done.
        imageGrid.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(new PhotoItemClickListener(this)));

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When the folder list is showing, the selection is dropped and the screen closes.
        // Otherwise the grid is hidden and the folder list returns.
        if (state == STATE_LIST) {
            selectedImages.clear();
            finish();
        } else {
            folderList.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            state = STATE_LIST;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {

            if (state == STATE_LIST) {
                selectedImages.clear();
                finish();
            } else {
                folderList.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                state = STATE_LIST;
            }
        } else if (v == finishButton) {
            // RESULT_OK is sent with an intent that carries no extras, and resultImages is emptied
            // beforehand.
            resultImages.clear();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // 选择后的单独监听
    final void bindSelectionListener() {
        // The selection listener is bound separately from initViews, so it takes effect only once
        // this is called.
        imageAdapter.setSelectionListener(new ImageCheckListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset after finish so that later instances are not closed too.
        if (ImageDetailsActivity.shouldFinish == 1) {
            finish();
            ImageDetailsActivity.shouldFinish = 0;
        } else {
            // The adapter and the count are refreshed from the static list on every resume, so
            // changes made in the detail pager show up here. For example, 2 selected with maxSize
            // 8 and imageCount 0 gives "2/8".
            imageAdapter.setSelectedImages(selectedImages);
            if (selectedImages != null && selectedImages.size() > 0) {
                countText.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.VISIBLE);
                countText.setText(selectedImages.size() + "/" + (maxSize-imageCount));
            } else {
                countText.setVisibility(View.GONE);
                finishButton.setVisibility(View.GONE);
            }
        }
    }
}
