/*
 * Extends LoginActivity to inject an agent adapter and the isLogin flag before the parent's
 * onCreate runs, and to bind views and input handlers once content is set. onCreate installs a
 * per-instance view-change notifier, registers the activity on it, and runs init_, which sets the
 * adapter and reads extras. Each setContentView call then triggers onViewChanged. That method
 * looks up about sixteen fields plus five buttons that are only wired to listeners, attaches one
 * click or editor listener class per control, and finally calls init. The static intent methods
 * return builders for launching this activity from a context or from either fragment type.
 */
package mn.slide.ubhome.ui.user;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import mn.slide.ubhome.R;
import mn.slide.ubhome.ui.adapter.AgentAdapter_;
import mn.slide.ubhome.view.RobotoTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
        extends LoginActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for the boolean that is copied into isLogin.
     */
    public static final String IS_LOGIN_EXTRA = "isLogin";
    /**
     * Notifier owned by this activity; setContentView fires it, and onCreate makes it current only
     * for the span of init_ and super.onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The adapter is assigned before super.onCreate, so code in the parent's onCreate and init
        // can already use agentAdapter.
        agentAdapter = AgentAdapter_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        // With no extras, or no isLogin key, isLogin is left unchanged; getBoolean is reached only
        // when the key is present.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(IS_LOGIN_EXTRA)) {
                this.isLogin = extras_.getBoolean(IS_LOGIN_EXTRA);
            }
        }
    }

    /**
     * Each overload wraps a different launcher, a framework fragment, a context, or a support
     * fragment, in a LoginActivityIntentBuilder.
     */
    public static LoginActivityIntentBuilder intent(Fragment fragment) {
        return new LoginActivityIntentBuilder(fragment);
    }

    public static LoginActivityIntentBuilder intent(Context context) {
        return new LoginActivityIntentBuilder(context);
    }

    public static LoginActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored so that this activity's notifier is current
        // only while it registers and while the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout yields null, and the field is then left null
        // rather than failing.
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        emailEditText = ((EditText) hasViews.findViewById(R.id.emailEditText));
        passEditText = ((EditText) hasViews.findViewById(R.id.passEditText));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        userLoggedView = ((FrameLayout) hasViews.findViewById(R.id.userLoggedView));
        emailTv = ((TextView) hasViews.findViewById(R.id.emailTv));
        loginFaceButton = ((LoginButton) hasViews.findViewById(R.id.loginFaceButton));
        actionButton = ((FloatingActionMenu) hasViews.findViewById(R.id.actionButton));
        mainView = hasViews.findViewById(R.id.mainView);
        userImageView = ((ImageView) hasViews.findViewById(R.id.userImageView));
        loginView = ((ScrollView) hasViews.findViewById(R.id.loginView));
        tabLayout = ((RobotoTabLayout) hasViews.findViewById(R.id.tabLayout));
        infoScroll = ((ScrollView) hasViews.findViewById(R.id.infoScroll));
        userFieldLinear = ((LinearLayout) hasViews.findViewById(R.id.userFieldLinear));
        agentListView = ((ListView) hasViews.findViewById(R.id.agentListView));
        addAgentBtn = ((FloatingActionButton) hasViews.findViewById(R.id.addAgentBtn));
        // These five buttons are needed only to attach listeners, so they are kept as locals
        // instead of fields and are typed as plain View.
        View view_updateInfoBtn = hasViews.findViewById(R.id.updateInfoBtn);
        View view_changePassBtn = hasViews.findViewById(R.id.changePassBtn);
        View view_registerBtn = hasViews.findViewById(R.id.registerBtn);
        View view_loginBtn = hasViews.findViewById(R.id.loginBtn);
        View view_forgotPassBtn = hasViews.findViewById(R.id.forgotPassBtn);
        // Each listener holds this activity and forwards to one of its methods. The null checks
        // let a layout omit any of these controls.
        if (view_updateInfoBtn != null) {
            view_updateInfoBtn.setOnClickListener(new UpdateInfoClickListener(this));
        }
        if (view_changePassBtn != null) {
            view_changePassBtn.setOnClickListener(new ChangePassClickListener(this));
        }
        if (addAgentBtn != null) {
            addAgentBtn.setOnClickListener(new LoginActivityAddAgentClickListener(this));
        }
        if (userImageView != null) {
            userImageView.setOnClickListener(new LoginActivityUserImageClickListener(this));
        }
        if (view_registerBtn != null) {
            view_registerBtn.setOnClickListener(new RegisterClickListener(this));
        }
        if (view_loginBtn != null) {
            view_loginBtn.setOnClickListener(new LoginClickListener(this));
        }
        if (view_forgotPassBtn != null) {
            view_forgotPassBtn.setOnClickListener(new ForgotPassClickListener(this));
        }
        // The editor listener's boolean result comes from onEditorActionsOnpassEditText, so that
        // method decides whether the IME action is consumed.
        if (passEditText != null) {
            passEditText
                    .setOnEditorActionListener(new PassEditorActionListener(this));
        }
        // init is called only after all views are bound and all listeners are set, and it runs
        // again on every later setContentView.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers onViewChanged, which rebinds every field from the new content and calls init;
        // the other two overloads below do the same.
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
        // Re-injects isLogin from the new intent, so a replaced intent can change the flag after
        // creation.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
