/*
 * Subclass of ChangePassActivity that binds its views and listeners once a content view is set,
 * and offers static builders for intents that start the screen. onCreate swaps in this instance's
 * OnViewChangedNotifier and registers the activity through init_ before calling super.onCreate. It
 * restores the previous notifier afterwards, so a setContentView made during super.onCreate
 * reaches onViewChanged through this activity's own notifier. onViewChanged looks up each field by
 * id, wires the login button and the repeat-password field's editor action, and calls init last.
 * The nested builder picks how to start the activity from the context, framework fragment or
 * support fragment it was built with.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import mn.slide.ubhome.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePassActivity_ extends ChangePassActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; each setContentView overload calls notifyViewChanged on it, and that
     * call is what runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_= new OnViewChangedNotifier();

    public static ChangePassActivity_.IntentBuilder_ intent(Context context) {
        return new ChangePassActivity_.IntentBuilder_(context);
    }

    public static ChangePassActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangePassActivity_.IntentBuilder_(fragment);
    }

    public static ChangePassActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChangePassActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_, so that registerOnViewChangedListener adds this
        // activity to this instance's notifier rather than to whichever one was current.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so later registrations elsewhere are not attached to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify only after super has set the layout, because onViewChanged needs
     * findViewById to see the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; the listener hookups below test for
        // null, but these plain assignments do not.
        loginButton = ((Button) hasViews.findViewById(R.id.login_button));
        oldpasswordEditText = ((EditText) hasViews.findViewById(R.id.oldpassword));
        newpasswordEditText = ((EditText) hasViews.findViewById(R.id.newpassword));
        trypasswordEditText = ((EditText) hasViews.findViewById(R.id.trypassword));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loader_view));
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        loginView = ((ScrollView) hasViews.findViewById(R.id.login_view));
        View view_loginButton = hasViews.findViewById(R.id.login_button);
        if (view_loginButton != null) {
            view_loginButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginButton();
                }
            });
        }
        View view_trypasswordEditText = hasViews.findViewById(R.id.trypassword);
        if (view_trypasswordEditText!= null) {
            // The handler's boolean is returned unchanged, so true marks the editor action as
            // consumed.
            trypasswordEditText.setOnEditorActionListener(new OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    return onEditorActionsOnpassEditText(textView, i, keyEvent);
                }
            });
        }
        // Runs after every field above is assigned, so init can rely on all of them.
        init();
    }

    /**
     * Fluent builder; at most one of fragment_ or fragmentSupport_ is set, depending on which
     * constructor was used.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ChangePassActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangePassActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent is built against the fragment's host activity.
            super(fragment.getActivity(), ChangePassActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePassActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in order: support fragment, then framework fragment, then an Activity
            // context. A plain Context cannot start for a result, so it falls back to
            // startActivity, and requestCode goes unused there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The fragment overload that takes an options Bundle exists only from Jelly
                    // Bean, so older versions drop lastOptions.
                    if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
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

}
