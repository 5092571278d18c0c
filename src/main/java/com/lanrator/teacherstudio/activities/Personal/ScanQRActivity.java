/*
 * Scans barcodes and QR codes from the camera preview to sign the user in to an activity. The
 * surface callbacks open the camera, start a portrait preview with a frame callback and an
 * autofocus loop, and release the camera when the surface goes away. Frames are decoded off the
 * main thread by ScanQRDecodeTask with a ZBar ImageScanner; a non-empty result has its spaces
 * removed and is posted to the sign endpoint, whose answer shows a success dialog or an error
 * dialog chosen by status code and error type. A dialog also lets the user type a numeric code by
 * hand.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanrator.teacherstudio.R;
import com.lanrator.teacherstudio.activities.base.BaseActivity;
import com.lanrator.teacherstudio.bitmap.LogUtil;
import com.lanrator.teacherstudio.bitmap.ToastUtil;
import com.lanrator.teacherstudio.model.Action;
import com.lanrator.teacherstudio.model.Error;
import com.lanrator.teacherstudio.request.ApiClient;
import com.lanrator.teacherstudio.request.RequestParams;
import com.lanrator.teacherstudio.view.FinderView;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ScanQRActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    static {
        // Loads the native iconv library when the class is initialized, before any ZBar scanner is
        // created in initViews.
        System.loadLibrary("iconv");
    }
    static private String tag ="qrtag";
    /**
     * 标题栏视图
     */
    private Toolbar toolbar;
    /**
     * 标题栏文字视图
     */
    private TextView toolbarTitle;
    /**
     * 请求网络
     */
    private ApiClient requestClient;

    private ImageScanner imageScanner;

    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * Null when the camera could not be opened or after the surface was destroyed; the focus
     * runnable checks for this.
     */
    Camera camera;

    FinderView finderView;

    private Button manualInputButton;
    MaterialDialog resultDialog;
    MaterialDialog inputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanqr);
        requestClient = new ApiClient(this);
        initViews();
    }

    private void initViews(){
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        toolbar.setTitle("");
        toolbarTitle.setText(getString(R.string.scan_one_scan));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.selector_back);
        toolbar.setNavigationOnClickListener(new ScanQRBackListener(this));

        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        finderView = (FinderView) findViewById(R.id.finder_view);
        manualInputButton = (Button) findViewById(R.id.btn_manual_input);

        surfaceHolder = surfaceView.getHolder();
        // Push-buffer type, which older Android versions need for a camera preview surface; newer
        // versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering this activity as the callback makes camera opening and preview start wait
        // for surfaceCreated and surfaceChanged.
        surfaceHolder.addCallback(this);

        imageScanner = new ImageScanner();
        // Symbol type 0 applies the setting to every symbology; a density of 3 scans every third
        // pixel row and column, trading some accuracy for speed.
        imageScanner.setConfig(0, Config.X_DENSITY, 3);
        imageScanner.setConfig(0, Config.Y_DENSITY, 3);

        // Created on the main thread, so focus runnables posted to it run there.
        focusHandler = new Handler();
        decodeTask = new ScanQRDecodeTask();

        manualInputButton.setOnClickListener(this);
    }

    /**
     * Field initializers run at construction, before onCreate, so these objects hold the activity
     * from the start; focusHandler and decodeTask are only set in initViews.
     */
    Camera.PreviewCallback previewCallback = new ScanPreviewCallback(this);
    Camera.AutoFocusCallback autoFocusCallback = new ScanQRAutoFocusCallback(this);
    Handler focusHandler;
    ScanQRDecodeTask decodeTask;
    Runnable focusRunnable = new ScanQRFocusRunnable(this);
    /**
     * Decodes one preview Image in the background and, back on the main thread, submits any text
     * found; idle tells whether a new frame may be decoded.
     */
    class ScanQRDecodeTask extends AsyncTask<Image,Void,Void> {
        private boolean idle = true;
        private String scanResult = "";
        @Override protected Void doInBackground(Image... param) {
            return decodeImage(param);
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            onDecoded(aVoid);
        }

        protected Void decodeImage(Image... param){
            // Busy while decoding (the preview callback already marked it so before queueing it).
            idle = false;
            StringBuilder stringBuilder = new StringBuilder();
            Image image = param[0];
            // scanImage returns the number of symbols found, so a result of 0 leaves the text
            // empty.
            int result = imageScanner.scanImage(image);
            if (result != 0){
                SymbolSet symbolSet = imageScanner.getResults();
                // QR and CODE128 data are appended as they are; every other type gets a trailing
                // newline, so a QR code holding AB yields AB while an ISBN13 symbol's data ends in
                // a newline.
                for (Symbol symbol : symbolSet) {
                    switch (symbol.getType()){
                        case Symbol.NONE:
                            stringBuilder.append(symbol.getData()+"\n");
                            break;
                        case Symbol.ISBN10:
                            stringBuilder.append(symbol.getData()+"\n");
                            break;
                        case Symbol.ISBN13:
                            stringBuilder.append(symbol.getData()+"\n");
                            break;
                        case Symbol.CODABAR:
                            stringBuilder.append(symbol.getData()+"\n");
                            break;
                        case Symbol.QRCODE:
                            stringBuilder.append(symbol.getData());
                            break;
                        case Symbol.CODE128:
                            stringBuilder.append(symbol.getData());
                            break;
                        default:
                            stringBuilder.append(symbol.getData()+"\n");
                            break;
                    }
                }
            }
            scanResult = stringBuilder.toString();
            return null;
        }

        /**
         * Runs on the main thread after decoding. Idle is set first so an empty result lets the
         * next frame be decoded; a non-empty one sets it back to busy so no further frames are
         * decoded while the sign request and its dialog are pending, then spaces are removed and
         * the code is submitted.
         */
        protected void onDecoded(Void result) {
            super.onPostExecute(result);
            idle = true;
            if (scanResult == null || scanResult.equals("")) return;
            else {
                idle = false;
                LogUtil.e("str"+scanResult+"str");
                scanResult = scanResult.replaceAll(" ","");
                submitBarcode(scanResult);
            }
        }

        public boolean isIdle() {
            return idle;
        }

        public void setIdle(boolean idle) {
            this.idle = idle;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceHolder.getSurface() == null){
            return;
        }
        try {
            camera.stopPreview();
        } catch (Exception e){

        }
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        // Opens a number-only input dialog that allows empty input; the text watcher is attached
        // to its input field after it is shown.
        if (v == manualInputButton){
            inputDialog = new MaterialDialog.Builder(this)
                    .positiveText(getString(R.string.ensure))
                    .negativeText(getString(R.string.cancel))
                    .callback(new InputConfirmCallback(this))
                    .inputType(InputType.TYPE_CLASS_NUMBER)
                    .input(R.string.dialog_hint, R.string.dialog_prefill, true, new DialogInputCallback(this))
                    .show();
            watchTextInput(inputDialog.getInputEditText());
        }
    }
    /**
     * Non-cancelable success dialog showing the activity title; back or an outside tap does not
     * close it, only its confirm button with ScanResumeCallback.
     */
    void showSignSuccess(Action.ActivitysEntity activitysEntity) {
        resultDialog = new MaterialDialog.Builder(this)
                .title(R.string.qr_code_success)
                .content(activitysEntity.getTitle())
                .positiveText(R.string.ensure)
                .callback(new ScanResumeCallback(this))
                .cancelable(false).show();

    }

    /**
     * Maps a failed sign request to a dialog: 400 with param_value_illegal shows the illegal-code
     * dialog; 402 with activity_order_status shows a no-registration dialog for order status 0,
     * and for order status 2 one of two dialogs depending on whether the status string is "3". Any
     * other status code toasts a network error and marks the decoder idle so scanning resumes.
     */
    final void handleSignError(Error error, int statusCode){
        if (statusCode == 400 ){

            if(error.getType().equals("param_value_illegal")){
                resultDialog = new MaterialDialog.Builder(this)
                        .title(R.string.qr_code_illegal)
                        .positiveText(R.string.ensure)
                        .callback(new ScanRetryCallback(this))
                        .cancelable(false).show();
            }
        } else if(statusCode == 402){
            if (error.getType().equals("activity_order_status")){
                if (error.getData().getOrder_status() == 0){
                    resultDialog = new MaterialDialog.Builder(ScanQRActivity.this)
                            .title(R.string.qr_code_no_registration)
                            .positiveText(R.string.ensure)
                            .callback(new ScanAgainCallback(this))
                            .cancelable(false).show();
                } else if(error.getData().getOrder_status() == 2) {
                    if(error.getData().getStatus().equals("3")){
                        resultDialog = new MaterialDialog.Builder(this)
                                .title(R.string.qr_code_enable)
                                .positiveText(R.string.ensure)
                                .callback(new ScanRestartCallback(this))
                                .cancelable(false).show();
                    } else{
                        resultDialog = new MaterialDialog.Builder(this)
                                .title(R.string.qr_code_sign_in)
                                .positiveText(R.string.ensure)
                                .callback(new ScanReopenCallback(this))
                                .cancelable(false).show();
                    }
                }
            }
        } else{
            ToastUtil.show(this, getString(R.string.net_error));
            decodeTask.setIdle(true);
        }
    }

    /**
     * Posts the decoded or typed code as the barcode form field to the activity sign endpoint;
     * ScanQRRequestCallback handles the answer.
     */
    void submitBarcode(String code) {
        RequestParams params = new RequestParams();
        params.putString("barcode", code);
        requestClient.postForm("activity/sign", params,
                new ScanQRRequestCallback(ScanQRActivity.this, ScanQRActivity.this));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Camera.open() takes the first back-facing camera and returns null if there is none; an
        // exception, such as the camera being in use, also leaves camera null.
        try {
            camera = Camera.open();
        } catch (Exception e){
            camera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null){
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    protected void watchTextInput(EditText editText){
        editText.addTextChangedListener(new GroupingTextWatcher(this, editText));
    }
}
