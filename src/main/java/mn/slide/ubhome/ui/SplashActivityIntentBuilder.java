/*
 * Builds and launches an intent for SplashActivity_ from whichever caller created the builder: a
 * support fragment, a platform fragment or a plain context. Only the fragment that matches the
 * constructor used is stored. startForResult checks the two fragments in that order, so the result
 * goes back to the fragment that asked for it, and only falls back to the context when neither is
 * set.
 */
package mn.slide.ubhome.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class SplashActivityIntentBuilder
        extends ActivityIntentBuilder<SplashActivityIntentBuilder>
{

    /**
     * At most one of these two fields is set, by the matching constructor. Both stay null when the
     * builder is made from a Context.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public SplashActivityIntentBuilder(Context context) {
        super(context, SplashActivity_.class);
    }

    public SplashActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), SplashActivity_.class);
        fragment_ = fragment;
    }

    public SplashActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), SplashActivity_.class);
        fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // Launch options can only be passed to a platform fragment on API 16 and newer;
                // older versions start the activity without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so the request
                    // code is dropped and the activity is simply started. Launch options are
                    // passed only on API 16 and newer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
