/*
 * Creates the intent for StreetViewActivity_, lets callers add the property, and launches it
 * through whichever source the builder was made with. startForResult checks the support fragment
 * first, then the platform fragment, and falls back to the context. Only an Activity context can
 * receive the result; any other context starts the activity without a request code.
 */
package mn.slide.ubhome.ui.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import mn.slide.ubhome.model.Property;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Builds the intent for StreetViewActivity_ and starts it from a Context, a platform Fragment or a
 * support Fragment.
 */
public class StreetViewActivityIntentBuilder
    extends ActivityIntentBuilder<StreetViewActivityIntentBuilder>
{

    /**
     * Non-null only after the platform Fragment constructor.
     */
    private Fragment fragment_;
    /**
     * Non-null only after the support Fragment constructor; checked first in startForResult.
     */
    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * The fragment must be attached, because its activity becomes the context.
     */
    public StreetViewActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), StreetViewActivity_.class);
        fragment_ = fragment;
    }

    public StreetViewActivityIntentBuilder(Context context) {
        super(context, StreetViewActivity_.class);
    }

    /**
     * Same attachment need as the platform Fragment constructor, since getActivity gives the
     * context.
     */
    public StreetViewActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), StreetViewActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * Stored under "property", the key injectExtras_ reads.
     */
    public StreetViewActivityIntentBuilder property(Property property) {
        return super.extra("property", property);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            // No launch options go through the support fragment call, so lastOptions is ignored
            // here.
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_ != null) {
                // Launch options reach the platform fragment call only from JELLY_BEAN on; older
                // versions start without them.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // The result is delivered to this activity, and ActivityCompat handles
                    // lastOptions by platform version.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        // Without an Activity there is nowhere to deliver a result, so requestCode
                        // is not used on this branch.
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        // Carries the context for chained calls after the launch.
        return new PostActivityStarter(context);
    }

}
