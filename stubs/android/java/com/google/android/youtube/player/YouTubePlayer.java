// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API).
package com.google.android.youtube.player;

/**
 * Declares just loadVideo, of the library player's many methods.
 */
public interface YouTubePlayer {

    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
