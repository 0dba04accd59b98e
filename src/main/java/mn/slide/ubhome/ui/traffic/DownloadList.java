/*
 * Runs getLink on a background thread. Back on the main thread, a non-empty result is copied into
 * the activity's grade list and into ImageHelper's shared copy, and then the overlay is redrawn.
 * The progress flag and the spinner are reset whatever the result, so a later setImage can start
 * another download.
 */
package mn.slide.ubhome.ui.traffic;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mn.slide.ubhome.ui.traffic.model.ImageHelper;
import mn.slide.ubhome.ui.traffic.model.Link;

class DownloadList extends AsyncTask<String, Void, List<Link>> {

    final TrafficJamActivity activity;

    DownloadList(TrafficJamActivity activity) {
        this.activity = activity;
    }

    protected List<Link> doInBackground(String... params) {
        return activity.getLink();
    }

    protected void onPostExecute(List<Link> result) {

        if (result!=null && result.size()!=0) {

            activity.gradeList = new ArrayList<>();

            for (Link link : result) {

                activity.gradeList.add(link);
            }
            ImageHelper.gradeList = activity.gradeList;
            activity.drawOverlay();
        }

        activity.processRunning = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.mImageView.invalidate();
        super.onPostExecute(result);
    }
}
