/*
 * Plays the YouTube video whose URL arrives in the launching intent's "data" extra. onCreate sets
 * the layout, starts player initialization with this activity as the listener, and wires the close
 * button to finish. The success callback then turns the URL into a video id and loads it. The same
 * youtube_view is returned as the provider, so the parent class can re-initialize it after a
 * recovery dialog.
 */
package mn.slide.ubhome.ui.youtube;

import android.os.Bundle;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.utils.Utils;

public class YouTubeViewActivity extends YouTubeFailureRecoveryActivity {

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // This only finds the view after setContentView in onCreate has run.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_youtube_view);

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its previous state, so loadVideo is skipped to leave that
        // playback alone.
        if (!wasRestored) {
            try {
                // A missing extra gives null and loads nothing, and any exception from id
                // extraction is swallowed, leaving the player empty.
                String url = getIntent().getStringExtra("data");
                if (url != null) {
                    player.loadVideo(Utils.getYoutubeVideoId(url));
                }
            } catch (Exception e) {
            }
        }
    }
}
