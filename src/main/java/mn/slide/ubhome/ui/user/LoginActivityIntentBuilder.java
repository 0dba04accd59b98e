/*
 * Fluent builder for the intent that opens LoginActivity_, with an isLogin flag set as an extra.
 * startForResult launches in priority order: a support-library fragment, then a framework
 * fragment, then the builder's context. Only the fragment and Activity routes send a result back
 * to the caller.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Builds the intent for LoginActivity_ and starts it from a context or a fragment, so the result
 * returns to that caller.
 */
public class LoginActivityIntentBuilder
        extends ActivityIntentBuilder<LoginActivityIntentBuilder> {

    /**
     * At most one of these is set, by the constructor that took that fragment type; the Context
     * constructor leaves both null.
     */
    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public LoginActivityIntentBuilder(Context context) {
        super(context, LoginActivity_.class);
    }

    public LoginActivityIntentBuilder(Fragment fragment) {
        // The fragment must be attached, since its host activity is used as the context.
        super(fragment.getActivity(), LoginActivity_.class);
        fragment_ = fragment;
    }

    public LoginActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
        super(fragment.getActivity(), LoginActivity_.class);
        fragmentSupport_ = fragment;
    }

    /**
     * Stores the flag as a boolean extra under IS_LOGIN_EXTRA and returns this builder for
     * chaining.
     */
    public LoginActivityIntentBuilder isLogin(boolean isLogin) {
        return super.extra(LoginActivity_.IS_LOGIN_EXTRA, isLogin);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
        if (fragmentSupport_!= null) {
            // The support fragment is started without options, so lastOptions on the builder have
            // no effect here.
            fragmentSupport_.startActivityForResult(intent, requestCode);
        } else {
            if (fragment_!= null) {
                // The options overload exists only from API 16 on; older devices start without
                // lastOptions.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment_.startActivityForResult(intent, requestCode);
                }
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Reached only for a context that is not an Activity, so requestCode is
                    // ignored and no result returns.
                    if (Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        }
        // The starter wraps the base context, which for a fragment constructor is that fragment's
        // activity.
        return new PostActivityStarter(context);
    }

}
