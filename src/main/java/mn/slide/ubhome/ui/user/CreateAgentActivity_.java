/*
 * Extends CreateAgentActivity to read an Agent from the launching intent and to bind its views and
 * click handlers. onCreate installs this instance's view-change notifier, registers the activity
 * with it and injects extras, then runs the parent onCreate. Any later setContentView call
 * notifies the activity, whose onViewChanged looks up the views by id, wires the add button and
 * image to their listener classes, and then calls init. The static intent methods return builders
 * for starting this activity from a context or from either kind of fragment.
 */
package mn.slide.ubhome.ui.user;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Agent;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateAgentActivity_
        extends CreateAgentActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key under which the Agent parcelable is read.
     */
    public static final String AGENT_EXTRA = "agent";
    /**
     * Per-instance notifier that setContentView fires; onCreate makes it the current one so that
     * init_ registers this activity on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        // When the intent has no extras, or lacks the agent key, agent keeps its existing value
        // rather than being reset to null.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(AGENT_EXTRA)) {
                this.agent = ((Agent) extras_.getParcelable(AGENT_EXTRA));
            }
        }
    }

    /**
     * These overloads differ only in the launcher passed to the builder: a framework fragment, a
     * plain context, or a support-library fragment.
     */
    public static CreateAgentActivityIntentBuilder intent(Fragment fragment) {
        return new CreateAgentActivityIntentBuilder(fragment);
    }

    public static CreateAgentActivityIntentBuilder intent(Context context) {
        return new CreateAgentActivityIntentBuilder(context);
    }

    public static CreateAgentActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new CreateAgentActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the notifier must be current before init_ registers the listener. The
        // previous notifier is restored after super.onCreate, so views set during the parent's
        // onCreate still reach this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids absent from the inflated layout, so each of these
        // fields may be null.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        userImageView = ((ImageView) hasViews.findViewById(R.id.userImageView));
        nameEd = ((EditText) hasViews.findViewById(R.id.nameEd));
        emailEd = ((EditText) hasViews.findViewById(R.id.emailEd));
        phoneNumberEd = ((EditText) hasViews.findViewById(R.id.phoneNumberEd));
        phoneNumberEd1 = ((EditText) hasViews.findViewById(R.id.phoneNumberEd1));
        phoneNumberEd2 = ((EditText) hasViews.findViewById(R.id.phoneNumberEd2));
        addAgentBtn = ((Button) hasViews.findViewById(R.id.addAgentBtn));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        // Listeners are attached only to views that were found, so a layout without these ids does
        // not throw here.
        if (addAgentBtn != null) {
            addAgentBtn.setOnClickListener(new CreateAgentActivityAddAgentClickListener(this));
        }
        if (userImageView != null) {
            userImageView.setOnClickListener(new CreateAgentActivityUserImageClickListener(this));
        }
        // init runs last, after every field above is bound and the listeners are attached.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // notifyViewChanged calls onViewChanged on the registered activity, so every
        // setContentView overload rebinds the views and runs init again.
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
    public void setIntent(Intent newIntent) {
        // Re-reads the agent extra so that a replacement intent updates the field.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
