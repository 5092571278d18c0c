/*
 * Handles the choice in the avatar source dialog: item 0 takes a new photo with the camera, and
 * item 1 picks one image from the photo list. The dialog is closed first, and each result comes
 * back to the fragment through startActivityForResult under its own request code.
 */
package com.lanrator.teacherstudio.fragment;

import android.content.Intent;
import android.net.Uri;

import me.nereo.multi_image_selector.view.PhotoListActivity;

class PhotoPickerListener implements me.nereo.multi_image_selector.view.ListDialog.OnItemSelectedListener {
    final PersonalFragment fragment;
    final me.nereo.multi_image_selector.view.ListDialog picker;

    PhotoPickerListener(PersonalFragment personalFragment, me.nereo.multi_image_selector.view.ListDialog listDialog) {
        this.fragment = personalFragment;
        this.picker = listDialog;
    }

    @Override
    public void onItemSelected(int position) {
        this.picker.dismiss();
        if (position == 0) {
            me.nereo.multi_image_selector.utils.ImageDirectory imageDirectory = new me.nereo.multi_image_selector.utils.ImageDirectory(this.fragment.getActivity());
            // The camera writes into a new file named with the current time in milliseconds plus
            // ".jpg". The Uri is kept on the fragment because, when an output extra is given, the
            // returned Intent need not carry the image.
            this.fragment.cameraImageUri = Uri.fromFile(imageDirectory.getFile(System.currentTimeMillis() + ".jpg"));
            // This action string and the "output" key are the platform's image-capture action and
            // its EXTRA_OUTPUT extra.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", this.fragment.cameraImageUri);
            this.fragment.startActivityForResult(intent, PersonalFragment.REQUEST_CAMERA);
        }
        if (position == 1) {
            Intent i = new Intent(this.fragment.getActivity(), PhotoListActivity.class);
            // Passes maxsize 1 and the chosen position, which is always 1 in this branch, to the
            // photo list screen.
            i.putExtra("maxsize", 1);
            i.putExtra("position", position);
            this.fragment.startActivityForResult(i, PersonalFragment.REQUEST_PICK_PHOTO);
        }
    }
}
