/*
 * Builds an intent that opens MapsActivity_ and starts it from a plain context, a platform
 * fragment or a support fragment. The constructor that is used decides which fragment field, if
 * any, gets set. startForResult then checks the support fragment first, then the platform
 * fragment, then the context itself. The intent and lastOptions come from the
 * ActivityIntentBuilder base class.
 */
package mn.slide.ubhome.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class MapsActivityIntentBuilder
    extends ActivityIntentBuilder<MapsActivityIntentBuilder>
{

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public MapsActivityIntentBuilder(Context context) {
        super(context, MapsActivity_.class);
    }

    /**
     * The context comes from the fragment's host activity, so the fragment must already be
     * attached or the context is null.
     */
    public MapsActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), MapsActivity_.class);
        this.fragment = fragment;
    }

    public MapsActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), MapsActivity_.class);
        fragmentSupport = fragment;
    }

    @Override
    public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode)
    {
        // Each constructor sets at most one fragment field, so at most one of these branches can
        // match.
        if(fragmentSupport != null)
            fragmentSupport.startActivityForResult(intent, requestCode);
        else
        if(fragment != null)
        {
            // Passing options with a request code needs Jelly Bean or later, so older releases
            // start without lastOptions.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else
                fragment.startActivityForResult(intent, requestCode);
        } else
        if(context instanceof Activity)
        {
            // Only an Activity can receive a result. For any other context the intent is started
            // plainly and requestCode is dropped.
            Activity activity = (Activity)context;
            android.support.v4.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            context.startActivity(intent, lastOptions);
        else
            context.startActivity(intent);
        // A starter is returned on every branch and is always built on the builder's context, even
        // when a fragment launched the activity.
        return new org.androidannotations.api.builder.PostActivityStarter(context);
    }
}
