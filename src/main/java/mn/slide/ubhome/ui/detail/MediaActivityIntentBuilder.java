/*
 * Builds the intent that starts MediaActivity_ and launches it from a Context, a platform Fragment
 * or a support Fragment. Each constructor records where the launch comes from, the setters put
 * extras on the intent and return the builder for chaining, and startForResult picks the launch
 * call. A support fragment is checked first, then a platform fragment, then the context.
 */
package mn.slide.ubhome.ui.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

import mn.slide.ubhome.model.create.PropertyImage;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Builds the intent for MediaActivity_. It carries the image list under "medias" and the start
 * index under "position".
 */
public class MediaActivityIntentBuilder
    extends ActivityIntentBuilder<MediaActivityIntentBuilder>
{

    /**
     * At most one of the two fragment fields is set, by its constructor; both stay null when built
     * from a Context.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * The fragment must be attached, because getActivity supplies the context for the intent.
     */
    public MediaActivityIntentBuilder(Fragment fragment) {
        super(fragment.getActivity(), MediaActivity_.class);
        fragment_ = fragment;
    }

    public MediaActivityIntentBuilder(Context context) {
        super(context, MediaActivity_.class);
    }

    public MediaActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), MediaActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * "medias" must match the field name MediaActivity reads its image list from.
     */
    public MediaActivityIntentBuilder medias(ArrayList<PropertyImage> medias) {
        return super.extra("medias", medias);
    }

    /**
     * Zero-based page index the pager opens on.
     */
    public MediaActivityIntentBuilder position(int position) {
        return super.extra("position", position);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // The support fragment path passes no launch options, so lastOptions is dropped there on
        // every version.
        if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // Launch options can only be passed from JELLY_BEAN on. Older versions start the
                // activity without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    // ActivityCompat passes lastOptions where the platform supports them, so no
                    // version check is needed on this path.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain non-Activity context cannot receive a result, so requestCode is not
                    // used on this path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        // Returned so callers can chain follow-up calls tied to the launching context.
        return new PostActivityStarter(context);
    }

}
