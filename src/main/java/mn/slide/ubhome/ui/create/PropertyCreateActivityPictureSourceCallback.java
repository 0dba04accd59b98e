/*
 * List callback for choosing a picture source. The item at index 1 calls chooseImage, and every
 * other index, including 0, calls takePicture. The item text and view are ignored.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class PropertyCreateActivityPictureSourceCallback implements MaterialDialog.ListCallback {
    final PropertyCreateActivity activity;

    PropertyCreateActivityPictureSourceCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which == 1) {
            activity.chooseImage();
        } else {
            activity.takePicture();
        }
    }
}
