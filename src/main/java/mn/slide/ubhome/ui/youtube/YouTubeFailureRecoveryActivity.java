/*
 * Base activity that retries YouTube player setup after the user resolves a recoverable error. A
 * failed initialization shows the library's error dialog under request code 1. When that dialog's
 * result comes back, the player is initialized again through the provider the subclass returns,
 * with the same key and this listener. Subclasses supply the provider and handle success.
 */
package mn.slide.ubhome.ui.youtube;

import android.content.Intent;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked, so the retry runs whatever result code the recovery
        // dialog returns.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {

            getYouTubePlayerProvider().initialize(DeveloperKey.DEVELOPER_KEY, this);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // Errors the user cannot recover from show no dialog and get no retry here.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }
}
