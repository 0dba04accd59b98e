/*
 * Checks a picked image and adds it to the image list. A null pick shows an error snackbar.
 * Otherwise the list is shown, the 20-item cap and a file size limit are checked, and a refusal
 * shows messageDialog. An accepted image becomes a PropertyImage marked as uploading, linked to
 * the current property id and code when those exist.
 */
package mn.slide.ubhome.ui.create;

import android.net.Uri;
import android.view.View;

import com.kbeanie.imagechooser.api.ChosenImage;

import java.io.File;

import mn.slide.ubhome.model.create.PropertyImage;

class PropertyCreateActivityImageChosenRunnable implements Runnable {
    final PropertyCreateActivity activity;
    final ChosenImage chosenImage;

    PropertyCreateActivityImageChosenRunnable(PropertyCreateActivity activity, ChosenImage chosenImage) {
        this.activity = activity;
        this.chosenImage = chosenImage;
    }

    @Override
    public void run() {
        if (chosenImage != null) {
            // The list is made visible before the checks, so it shows
            // even if this image is rejected.
            if (this.activity.imageRecycler.getVisibility() == View.GONE) {
                this.activity.imageRecycler.setVisibility(View.VISIBLE);
            }
            // Adding is refused once the adapter already holds 20 items.
            if (this.activity.imageAdapter.getItemCount() >= 20) {
                this.activity.messageDialog("Хамгийн ихдээ 20 зураг хуулах боломжтой.");
                return;
            }
            // The original path is parsed as a URI to get a file path. A file longer than 10383360
            // bytes is refused: exactly 10383360 bytes passes, while 10383361 fails.
            if (new File(Uri.parse(chosenImage.getFilePathOriginal()).getPath()).length() > 10383360) {
                this.activity.messageDialog("Зурагны хэмжээ 10 мб-с бага байх ёстой");
                return;
            }
            PropertyImage propertyImage = new PropertyImage();
            if (this.activity.property != null) {
                propertyImage.setProperty_id(this.activity.property.getId());
            }
            if (this.activity.code != null) {
                propertyImage.setCode(this.activity.code);
            }
            propertyImage.setLocalPath(chosenImage.getFilePathOriginal());
            propertyImage.setThumbPath(chosenImage.getFileThumbnailSmall());
            // The first image added to an empty adapter becomes the main one; every later image is
            // added as not main.
            if (this.activity.imageAdapter.getItemCount() == 0) {
                propertyImage.setIs_main(true);
            } else {
                propertyImage.setIs_main(false);
            }
            propertyImage.setIsUploading(true);
            this.activity.imageAdapter.addData(propertyImage);
            return;
        }
        this.activity.errorSnack("Алдаа гарлаа та өөр зураг сонгоно уу");
    }
}
