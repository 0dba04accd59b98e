/*
 * Shows a read-only video thumbnail that opens the video in a player screen when tapped. The
 * constructor fixes a 5 dp left margin and makes the view its own click listener. bind records the
 * video and has Glide load its thumbnail. onClick launches YouTubeViewActivity with the stored
 * link.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.create.PropertyVideo;
import mn.slide.ubhome.ui.adapter.VideoViewAdapter;
import mn.slide.ubhome.ui.youtube.YouTubeViewActivity;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_video)
public class VideoView extends FrameLayout implements View.OnClickListener {

    @ViewById
    ImageView imageUpload;

    Context context;

    /**
     * Set by bind and read by onClick, so a tap before bind finds it null.
     */
    private PropertyVideo youtubeLink;

    public VideoView(Context context) {
        super(context);
        this.context = context;
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.convertDip2Pixels(this.context, 5), 0, 0, 0);
        setLayoutParams(params);
        setOnClickListener(this);
    }

    public void bind(PropertyVideo youtubeLinks, VideoViewAdapter adapter){

        this.youtubeLink = youtubeLinks;

        // Show the YouTube thumbnail of the video
        Glide.with(context)
                .load("http://img.youtube.com/vi/" + Utils.getYoutubeVideoId(youtubeLinks.getLink()) + "/hqdefault.jpg")
                .into(imageUpload);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, YouTubeViewActivity.class);
        // The raw link, not the extracted video ID, goes under the "data" extra key.
        intent.putExtra("data",youtubeLink.getLink());
        context.startActivity(intent);
    }
}
