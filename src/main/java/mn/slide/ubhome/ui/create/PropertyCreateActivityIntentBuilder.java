/*
 * Builds the Intent that opens PropertyCreateActivity_, with optional property and code extras,
 * and starts it from whatever the builder was created with. Each constructor records a framework
 * fragment, a support fragment, or only a context. startForResult tries them in this order:
 * support fragment, framework fragment, Activity context, then plain context. The result is
 * therefore routed to the fragment when one was given.
 */
package mn.slide.ubhome.ui.create;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import mn.slide.ubhome.model.Property;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class PropertyCreateActivityIntentBuilder extends ActivityIntentBuilder<PropertyCreateActivityIntentBuilder> {
    private android.support.v4.app.Fragment fragmentSupport;
    private Fragment fragment;

    public PropertyCreateActivityIntentBuilder(Fragment fragment) {
        // The fragment's activity becomes the context, so the fragment must be attached when the
        // builder is made.
        super(fragment.getActivity(), PropertyCreateActivity_.class);
        this.fragment = fragment;
    }

    public PropertyCreateActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), PropertyCreateActivity_.class);
        this.fragmentSupport = fragment;
    }

    public PropertyCreateActivityIntentBuilder(Context context) {
        super(context, PropertyCreateActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        // A support fragment takes priority so that onActivityResult reaches that fragment rather
        // than its host activity.
        if (this.fragmentSupport != null) {
            this.fragmentSupport.startActivityForResult(this.intent, requestCode);
        } else if (this.fragment != null) {
            // The overload taking an options Bundle exists only from API 16. On older devices
            // lastOptions is dropped.
            if (Build.VERSION.SDK_INT >= 16) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
                this.fragment.startActivityForResult(this.intent, requestCode);
            }
        } else if (this.context instanceof Activity) {
            // ActivityCompat passes lastOptions through only where the platform supports it.
            ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
        } else if (Build.VERSION.SDK_INT >= 16) {
            this.context.startActivity(this.intent, this.lastOptions);
        } else {
            this.context.startActivity(this.intent);
        }
        return new PostActivityStarter(this.context);
    }

    /**
     * Stored under PROPERTY_EXTRA and read back with getParcelable in injectExtras_, so the key
     * and type must stay in step.
     */
    public PropertyCreateActivityIntentBuilder property(Property property) {
        return super.extra(PropertyCreateActivity_.PROPERTY_EXTRA, property);
    }

    /**
     * Read back with getString under CODE_EXTRA when the activity injects its extras.
     */
    public PropertyCreateActivityIntentBuilder code(String code) {
        return super.extra(PropertyCreateActivity_.CODE_EXTRA, code);
    }
}
