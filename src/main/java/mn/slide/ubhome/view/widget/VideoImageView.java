/*
 * Shows one attached video as a thumbnail tile with a delete control, inside a list managed by
 * VideoAdapter. bind stores the video and the adapter, hides the progress bar, sets the tile's
 * layout parameters and has Glide load the thumbnail using the ID that Utils extracts from the
 * link. A delete click hands the stored video back to the adapter for removal. The view fields
 * stay null until the inflating subclass assigns them, so bind must run after inflation.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.create.PropertyVideo;
import mn.slide.ubhome.ui.adapter.VideoAdapter;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_upload_video)
public class VideoImageView extends FrameLayout{

    @ViewById
    ImageView imageUpload;

    @ViewById
    TextView productType;

    @ViewById
    ProgressBar progressBar;

    /**
     * Kept from the constructor for the dip conversion and the Glide call in bind.
     */
    Context context;

    VideoAdapter adapter;

    PropertyVideo youtubeLink;

    public VideoImageView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(PropertyVideo youtubeLinks, VideoAdapter adapter){
        this.adapter = adapter;
        this.youtubeLink = youtubeLinks;
        progressBar.setVisibility(GONE);

        // A nonzero item count gives the tile a 5 dp left margin; with no items it gets plain
        // wrap-content parameters and no margin.
        if (adapter.getItemCount()> 0) {
            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.convertDip2Pixels(context, 5), 0, 0, 0);
            setLayoutParams(params);
        }else {
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Show the YouTube thumbnail of the video
        Glide.with(context)
                .load("http://img.youtube.com/vi/" + Utils.getYoutubeVideoId(youtubeLinks.getLink()) + "/hqdefault.jpg")
                .into(imageUpload);
    }


    @Click
    void deleteBtn() {
        adapter.removePropertyImage(youtubeLink);
    }

}
