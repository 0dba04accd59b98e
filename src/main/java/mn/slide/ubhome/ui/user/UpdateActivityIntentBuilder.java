/*
 * Builds the Intent that opens UpdateActivity_, carrying the isUpdate flag. It starts that
 * activity for a result through whichever caller it was built with: a support fragment, a platform
 * fragment, or a plain context. Starting from a fragment delivers the result to that fragment
 * rather than to its host activity.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class UpdateActivityIntentBuilder extends ActivityIntentBuilder<UpdateActivityIntentBuilder> {

    /**
     * Only one of these is set, by the constructor used; when both are null, startForResult falls
     * back to the context.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public UpdateActivityIntentBuilder(Context context) {
        super(context, UpdateActivity_.class);
    }

    public UpdateActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), UpdateActivity_.class);
        fragment_ = fragment;
    }

    public UpdateActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), UpdateActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * Stores the flag under "isUpdate", the same key UpdateActivity_.IS_UPDATE_EXTRA reads, and
     * returns the builder for chaining.
     */
    public UpdateActivityIntentBuilder isUpdate(boolean isUpdate) {
        return super.extra("isUpdate", isUpdate);
    }

    /**
     * Starts the activity for a result with the given requestCode, through the
     * fragment or activity it was built from when there is one.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_ != null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else if (fragment_!= null) {
            // The fragment overload that takes an options bundle exists only from API 16, so older
            // devices start without lastOptions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment_.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                    lastOptions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
        return new PostActivityStarter(context);
    }

}
