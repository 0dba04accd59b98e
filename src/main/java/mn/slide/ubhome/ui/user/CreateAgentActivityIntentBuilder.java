/*
 * Fluent builder for the intent that opens CreateAgentActivity_, with an optional agent extra set
 * through agent(). startForResult chooses the launch route in a fixed order: a support-library
 * fragment first, then a framework fragment, then the plain context. Only the fragment and
 * Activity routes can deliver a result.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import mn.slide.ubhome.model.Agent;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Builds the intent for CreateAgentActivity_ and starts it from a context or a fragment, so the
 * result returns to that caller.
 */
public class CreateAgentActivityIntentBuilder
        extends ActivityIntentBuilder<CreateAgentActivityIntentBuilder> {

    /**
     * Each of these is set only by its matching constructor; with both null, startForResult falls
     * back to the context held by the base builder.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public CreateAgentActivityIntentBuilder(Context context) {
        super(context, CreateAgentActivity_.class);
    }

    public CreateAgentActivityIntentBuilder(Fragment fragment) {
        // The fragment must be attached, since its host activity is used as the context.
        super(fragment.getActivity(), CreateAgentActivity_.class);
        fragment_ = fragment;
    }

    public CreateAgentActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), CreateAgentActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * Puts the agent into the intent under AGENT_EXTRA and returns this builder, so the call can
     * be chained before startForResult.
     */
    public CreateAgentActivityIntentBuilder agent(Agent agent) {
        return super.extra(CreateAgentActivity_.AGENT_EXTRA, agent);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            // This route passes no options bundle, so lastOptions set on the builder are not used
            // here.
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // API 16 is the first level with the overload that takes options; below it
                // lastOptions are dropped.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A context that is not an Activity cannot receive a result, so requestCode
                    // goes unused on this path.
                    if (Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        // For the fragment constructors this context is the fragment's host activity.
        return new PostActivityStarter(context);
    }

}
