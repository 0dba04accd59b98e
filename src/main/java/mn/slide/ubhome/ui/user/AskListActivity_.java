/*
 * Extends AskListActivity to bind its views, answer adapter, retry click and list item clicks
 * before init runs. onCreate installs a per-instance notifier, registers this activity and creates
 * the adapter, then calls the parent, whose setContentView fires onViewChanged. The previous
 * static notifier is restored afterwards. onViewChanged looks up each view, attaches the retry and
 * item click handlers and then calls init. IntentBuilder_ starts this screen from a context or a
 * fragment and adds no extras of its own.
 */
package mn.slide.ubhome.ui.user;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.ui.adapter.AnswerAdapter_;
import mn.slide.ubhome.view.LoadMoreListview;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import tr.xip.errorview.ErrorView;

public final class AskListActivity_
    extends AskListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate because the parent's setContentView leads to init, which hands
     * adapter to the list; without it the list would get a null adapter.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = AnswerAdapter_.getInstance_(this);
    }

    public static AskListActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new AskListActivity_ .IntentBuilder_(fragment);
    }

    public static AskListActivity_ .IntentBuilder_ intent(android.content.Context context) {
        return new AskListActivity_ .IntentBuilder_(context);
    }

    public static AskListActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AskListActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is static; restoring the old notifier afterwards keeps this activity's notifier
        // from catching other components' registrations.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // AskListActivity.onCreate calls setContentView, so onViewChanged and init both run inside
        // this call.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set lets onViewChanged find the views; a second
        // setContentView rebinds the fields and reruns init.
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
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        list_view = ((LoadMoreListview) hasViews.findViewById(R.id.list_view));
        // errorView is bound through the error_view id and empty through the platform id
        // android.R.id.empty, so the layout must use those ids.
        errorView = ((ErrorView) hasViews.findViewById(R.id.error_view));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        empty = ((TextView) hasViews.findViewById(android.R.id.empty));
        // Each handler is attached only when its view exists in the layout.
        View view_error_retry = hasViews.findViewById(R.id.error_retry);
        if (view_error_retry!= null) {
            view_error_retry.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    error_retry();
                }

            }
            );
        }
        if (list_view!= null) {
            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the list's adapter at the clicked position and is cast
                    // to Ask, so the adapter's items must be Ask objects.
                    list_viewItemClicked(((Ask) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Called last so init sees every bound view and the adapter.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AskListActivity_.IntentBuilder_>
    {

        /**
         * Whichever of these is set decides where startForResult sends the result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.content.Context context) {
            super(context, AskListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached.
            super(fragment.getActivity(), AskListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AskListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries support fragment, then framework fragment, then an Activity context; for a
            // plain Context it only starts the screen and requestCode is unused. The support
            // fragment path passes no launch options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The overloads taking an options Bundle are used only on API 16 and later.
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

}
