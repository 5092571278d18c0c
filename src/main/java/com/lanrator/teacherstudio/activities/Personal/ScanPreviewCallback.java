package com.lanrator.teacherstudio.activities.Personal;

import android.graphics.Rect;
import android.hardware.Camera;

import net.sourceforge.zbar.Image;

/**
 * Hands a preview frame to a new decode task only when the previous task reports ready, so at most
 * one decode runs at a time.
 */
class ScanPreviewCallback implements Camera.PreviewCallback {

    final ScanQRActivity activity;

    ScanPreviewCallback(ScanQRActivity scanqractivity) {
        activity = scanqractivity;
    }

    public void onPreviewFrame(byte[] data, Camera camera) {
        if (activity.decodeTask.isIdle()) {
            Camera.Size size = camera.getParameters()
                    .getPreviewSize();
            Image image = new Image(size.width, size.height, "Y800");
            // Height and width are passed swapped, and the crop is given as top, left, height,
            // width (origin, then size), matching the frame's sideways orientation.
            Rect rect = activity.finderView.scaleFrameRect(size.height, size.width);
            image.setCrop(rect.top, rect.left, rect.height(), rect.width());
            image.setData(data);
            // A fresh task is made for every frame because an AsyncTask can be executed only once.
            activity.decodeTask = activity.new ScanQRDecodeTask();
            // Busy before it is queued, so frames that arrive before it starts are skipped.
            activity.decodeTask.setIdle(false);
            activity.decodeTask.execute(new Image[]{
                    image
            });
        }
    }
}
