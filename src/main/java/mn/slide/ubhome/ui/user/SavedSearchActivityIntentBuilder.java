/*
 * Builds intents that open SavedSearchActivity_ from a context, a framework fragment, or a support
 * fragment. startForResult picks the launcher that matches the source, so a result goes back to
 * the fragment when one was given.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class SavedSearchActivityIntentBuilder
    extends ActivityIntentBuilder<SavedSearchActivityIntentBuilder>
{

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public SavedSearchActivityIntentBuilder(Context context) {
        super(context, SavedSearchActivity_.class);
    }

    public SavedSearchActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), SavedSearchActivity_.class);
        fragment_ = fragment;
    }

    public SavedSearchActivityIntentBuilder(android.support.v4.app.Fragment fragmentSupport) {
        super(fragmentSupport.getActivity(), SavedSearchActivity_.class);
        fragmentSupport_ = fragmentSupport;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // A support fragment is checked first, then a framework fragment, then the plain context.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // The options bundle can only be passed this way on Jelly Bean and later, so older
                // versions start without options.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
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
        return new PostActivityStarter(context);
    }

}
