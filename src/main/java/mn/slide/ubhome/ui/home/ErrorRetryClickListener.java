/*
 * Forwards a click on the retry view into the activity's error_retry method, which reruns after an
 * error.
 */
package mn.slide.ubhome.ui.home;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final NewHomeActivity_ activity;

    ErrorRetryClickListener(NewHomeActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.error_retry();
    }
}
