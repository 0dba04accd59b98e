/*
 * Adds view injection to SplashActivity. onCreate installs this activity's notifier and registers
 * the activity as a listener before calling super.onCreate. The setContentView call made there
 * then triggers onViewChanged, which binds errorView and loaderView and the retry click handler.
 * Without registering first, those views would stay null when SplashActivity uses them.
 */
package mn.slide.ubhome.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import tr.xip.errorview.ErrorView;

public final class SplashActivity_
        extends SplashActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was active before, so other components are not wired through
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the fields are rebound whenever the layout
        // changes.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        errorView = ((ErrorView) hasViews.findViewById(R.id.errorView));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        View view_retry = hasViews.findViewById(R.id.error_retry);
        // A layout without the retry view just gets no click handler.
        if (view_retry!= null) {
            view_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    error_retry();
                }
            });
        }
    }

    /**
     * Entry points that build an intent for this activity from a context, a framework fragment, or
     * a support fragment.
     */
    public static SplashActivityIntentBuilder intent(Context context) {
        return new SplashActivityIntentBuilder(context);
    }

    public static SplashActivityIntentBuilder intent(Fragment fragment) {
        return new SplashActivityIntentBuilder(fragment);
    }

    public static SplashActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new SplashActivityIntentBuilder(supportFragment);
    }

}
