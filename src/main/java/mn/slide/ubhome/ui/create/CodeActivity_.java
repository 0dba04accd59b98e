package mn.slide.ubhome.ui.create;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.facebook.login.widget.LoginButton;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Activity subclass that binds the views, clicks and the password editor action of CodeActivity
 * whenever its content view is set. PropertyCreateActivity starts it for a result.
 */
public final class CodeActivity_ extends CodeActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current while init_ and super.onCreate run, so the
        // setContentView in CodeActivity.onCreate binds the views; the previous one is put back.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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
        // An id missing from the layout leaves the matching field null and its listener unset.
        emailEditText = ((EditText) hasViews.findViewById(R.id.emailEditText));
        passwordEditText = ((EditText) hasViews.findViewById(R.id.passwordEditText));
        codeEditText = ((EditText) hasViews.findViewById(R.id.codeEditText));
        loginButton = ((Button) hasViews.findViewById(R.id.loginButton));
        createButton = ((Button) hasViews.findViewById(R.id.createButton));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        loginFaceButton = ((LoginButton) hasViews.findViewById(R.id.loginFaceButton));
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loginButton();
                }
            });
        }
        if (createButton != null) {
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createButton();
                }
            });
        }
        if (passwordEditText != null) {
            passwordEditText.setOnEditorActionListener(new OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    return onEditorActionsOnpasswordEditText(textView, actionId, keyEvent);
                }
            });
        }
        // init() runs last, after every field and listener above is bound.
        init();
    }
}
