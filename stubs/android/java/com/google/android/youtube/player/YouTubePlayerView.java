// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * A view that plays nothing. initialize always succeeds with its player, which keeps the id of
 * the video it was asked to load (getVideoId).
 */
public class YouTubePlayerView extends ViewGroup implements YouTubePlayer.Provider {

    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, player, false);
    }

    /**
     * The id last given to loadVideo, or null.
     */
    public String getVideoId() {
        return player.videoId;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private static final class Player implements YouTubePlayer {
        String videoId;

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
        }
    }
}
