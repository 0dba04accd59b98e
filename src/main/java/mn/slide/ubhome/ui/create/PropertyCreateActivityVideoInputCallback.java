/*
 * Checks a typed video link and adds it to the video list. Empty input shows a prompt asking for a
 * link. Input from which no YouTube id can be extracted, whether null or empty, shows an error.
 * Otherwise a PropertyVideo holding the raw text is added to videoAdapter.
 */
package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.model.create.PropertyVideo;
import mn.slide.ubhome.utils.Utils;

class PropertyCreateActivityVideoInputCallback implements MaterialDialog.InputCallback {
    final PropertyCreateActivity activity;

    PropertyCreateActivityVideoInputCallback(PropertyCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, @NonNull CharSequence input) {
        if (input.length() > 0) {
            if (Utils.getYoutubeVideoId(input.toString()) == null || Utils.getYoutubeVideoId(input.toString()).length() <= 0) {
                activity.messageDialog("Youtube линк буруу байна");
                return;
            } else {
                // The full input string is stored, not the extracted id.
                activity.videoAdapter.addData(new PropertyVideo(input.toString()));
                // Shows the video list, which may still be hidden while empty.
                activity.videoRecycler.setVisibility(View.VISIBLE);
                return;
            }
        }
        activity.messageDialog("Та бичлэгийн линкээ оруулна уу");
    }
}
