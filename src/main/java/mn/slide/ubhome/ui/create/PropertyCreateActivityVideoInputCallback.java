package mn.slide.ubhome.ui.create;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

import mn.slide.ubhome.model.create.PropertyVideo;
import mn.slide.ubhome.utils.Utils;

/**
 * Accepts a typed video link and adds it to the video list only if a YouTube id can be extracted
 * from it.
 */
class PropertyCreateActivityVideoInputCallback implements MaterialDialog.InputCallback {
    final PropertyCreateActivity this$0;

    PropertyCreateActivityVideoInputCallback(PropertyCreateActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, @NonNull CharSequence input) {
        // Empty input skips parsing and falls through to the prompt asking for a link.
        if (input.length() > 0) {
            // A null or empty id rejects the link, and nothing is added to the list.
            if (Utils.getYoutubeVideoId(input.toString()) == null || Utils.getYoutubeVideoId(input.toString()).length() <= 0) {
                this.this$0.messageDialog("Youtube линк буруу байна");
                return;
            } else {
                this.this$0.videoAdapter.addData(new PropertyVideo(input.toString()));
                // Shows the video list (0 is VISIBLE), which may still be hidden while empty.
                this.this$0.videoRecycler.setVisibility(0);
                return;
            }
        }
        this.this$0.messageDialog("Та бичлэгийн линкээ оруулна уу");
    }
}
