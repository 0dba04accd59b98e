/*
 * Builds the Intent that opens AdsActivity_, attaches a banner extra, and starts it from whichever
 * caller the builder was created with. startForResult picks the starter in this order: support
 * fragment, framework fragment, Activity context, then any other context. When a fragment was
 * given, the result therefore comes back to that fragment.
 */
package mn.slide.ubhome.ui.ads;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import mn.slide.ubhome.model.Banner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class AdsActivityIntentBuilder extends ActivityIntentBuilder<AdsActivityIntentBuilder> {
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public AdsActivityIntentBuilder(Context context) {
        super(context, AdsActivity_.class);
    }

    public AdsActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), AdsActivity_.class);
        fragment_ = fragment;
    }

    public AdsActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), AdsActivity_.class);
        fragmentSupport_ = fragment;
    }

    public AdsActivityIntentBuilder banner(Banner banner) {
        // The key must match BANNER_EXTRA, which AdsActivity_ reads.
        return super.extra("banner", banner);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!=null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_ != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Launch options are passed only on API 16 and up, where this overload exists.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat passes the options on the platform versions that support
                    // them.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // A context that is not an Activity cannot receive a result, so the
                        // request code is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        return new PostActivityStarter(context);
    }
}
