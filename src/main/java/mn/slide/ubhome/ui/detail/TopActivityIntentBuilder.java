/*
 * Prepares the intent for TopActivity_, takes an optional property extra and starts the activity
 * for a result. The constructor used decides the launcher. A support fragment is tried first, then
 * a platform fragment, then an Activity context, and any other context starts the activity without
 * a request code. Launch options are dropped on the support fragment path and on platform versions
 * before JELLY_BEAN.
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
 * Intent builder for TopActivity_. It can start the activity from a Context, a platform Fragment
 * or a support Fragment.
 */
public class TopActivityIntentBuilder
    extends ActivityIntentBuilder<TopActivityIntentBuilder>
{

    /**
     * Filled only by the platform Fragment constructor.
     */
    private Fragment fragment_;
    /**
     * Filled only by the support Fragment constructor; when set it is the only launcher used.
     */
    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * The fragment must already be attached, since getActivity supplies the context.
     */
    public TopActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), TopActivity_.class);
        fragment_ = fragment;
    }

    public TopActivityIntentBuilder(Context context) {
        super(context, TopActivity_.class);
    }

    /**
     * The support fragment also has to be attached, for the same reason.
     */
    public TopActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), TopActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * Uses the "property" key that TopActivity_ reads back.
     */
    public TopActivityIntentBuilder property(Property property) {
        return super.extra("property", property);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            // This call takes no options, so lastOptions never reaches the launch here.
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_ != null) {
                // Older platforms lack the options overload, so the plain call is used below
                // JELLY_BEAN.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    // The launching activity gets the result under requestCode, with options
                    // passed where supported.
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        // A context that is not an Activity gets no result back, so requestCode
                        // goes unused here.
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        // Gives callers the context for chained steps after the launch.
        return new PostActivityStarter(context);
    }

}
