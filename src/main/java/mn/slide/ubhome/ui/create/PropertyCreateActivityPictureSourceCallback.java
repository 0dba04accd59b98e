package mn.slide.ubhome.ui.create;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Picture source chooser. Item index 1 opens the gallery picker.
 */
class PropertyCreateActivityPictureSourceCallback implements MaterialDialog.ListCallback {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityPictureSourceCallback(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (which == 1) {
            this.this$0.chooseImage();
        } else {
            // Every other index, including 0, takes a new photo with the camera.
            this.this$0.takePicture();
        }
    }
}
