/*
 * Builds the Intent that opens FilterActivity_ and, when a result is requested, starts it from the
 * caller the builder was created with. Each constructor records at most one source: a support
 * Fragment, a framework Fragment, or only the Context. startForResult chooses its branch by which
 * of these fields is set.
 */
package mn.slide.ubhome.ui.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Intent builder for FilterActivity_.
 */
public class FilterActivityIntentBuilder extends ActivityIntentBuilder<FilterActivityIntentBuilder> {

    /**
     * The fragment.
     */
    private Fragment fragment_;
    /**
     * The fragment support.
     */
    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * Instantiates a new filter activity intent builder.
     *
     * @param fragment the fragment
     */
    public FilterActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), FilterActivity_.class);
        fragment_ = fragment;
    }

    /**
     * Instantiates a new filter activity intent builder.
     *
     * @param context the context
     */
    public FilterActivityIntentBuilder(Context context) {
        super(context, FilterActivity_.class);
    }

    /**
     * Instantiates a new filter activity intent builder.
     *
     * @param fragment the fragment
     */
    public FilterActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), FilterActivity_.class);
        fragmentSupport_ = fragment;
    }

	/* (non-Javadoc)
     * @see org.androidannotations.api.builder.ActivityIntentBuilder#startForResult(int)
	 */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // The support fragment is checked first, then the framework fragment, then the context, so
        // the result goes back to the object the builder was created from.
        if (fragmentSupport_ != null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_ != null) {
                // The overload that takes an options Bundle exists only from API 16, so older
                // devices start without lastOptions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                // A non-Activity context cannot receive a result, so requestCode is ignored and
                // the activity is only started.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        // The returned starter wraps the context even when a fragment started the activity.
        return new PostActivityStarter(context);
    }

}
