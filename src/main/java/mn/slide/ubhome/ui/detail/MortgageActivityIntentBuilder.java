/*
 * Builds the intent that starts MortgageActivity_ with the chosen property and launches it. The
 * launch source is recorded by whichever constructor was used: a support Fragment, a platform
 * Fragment or a plain Context. startForResult tries them in that order. property returns the
 * builder, so calls chain up to the start.
 */
package mn.slide.ubhome.ui.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import mn.slide.ubhome.model.Property;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Builds the intent for MortgageActivity_. It carries the property under the "property" key.
 */
public class MortgageActivityIntentBuilder
    extends ActivityIntentBuilder<MortgageActivityIntentBuilder>
{

    /**
     * Set only by the platform Fragment constructor; it decides which startActivityForResult is
     * used.
     */
    private Fragment fragment_;
    /**
     * Set only by the support Fragment constructor; when present, it wins over every other launch
     * path.
     */
    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * getActivity must be non-null here, so the fragment has to be attached when the builder is
     * made.
     */
    public MortgageActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), MortgageActivity_.class);
        fragment_ = fragment;
    }

    public MortgageActivityIntentBuilder(Context context) {
        super(context, MortgageActivity_.class);
    }

    public MortgageActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), MortgageActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * Stored under "property", the key MortgageActivity_ reads; the Property has to be storable as
     * an intent extra for this overload to apply.
     */
    public MortgageActivityIntentBuilder property(Property property) {
        return super.extra("property", property);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            // Launch options are not passed on this path, whatever the platform version.
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // Launch options can be passed only from JELLY_BEAN on. Older versions ignore
                // lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // Results come back to this activity's onActivityResult with the given
                    // requestCode.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot get a result back, so requestCode
                    // is unused here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        // Wraps the launching context for any chained follow-up calls.
        return new PostActivityStarter(context);
    }

}
