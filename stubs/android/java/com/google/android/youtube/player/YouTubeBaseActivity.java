// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API).
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity a YouTubePlayerView lives in. Nothing to add here: the stand-in player needs no
 * lifecycle handling.
 */
public class YouTubeBaseActivity extends Activity {
}
