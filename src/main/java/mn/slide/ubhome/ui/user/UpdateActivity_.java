/*
 * Subclass of UpdateActivity that wires it up at runtime: it reads isUpdate from the launching
 * intent, finds each view by id, binds the register button to registerButton, and then calls init.
 * In onCreate it installs its own notifier, injects extras and registers itself as listener, then
 * runs super.onCreate. The superclass's setContentView call then notifies onViewChanged, which
 * binds the views and runs init, and afterwards the previous notifier is restored. The static
 * intent methods return an UpdateActivityIntentBuilder to start it.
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
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateActivity_
    extends UpdateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must match the key used by UpdateActivityIntentBuilder.isUpdate.
     */
    public final static String IS_UPDATE_EXTRA = "isUpdate";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static UpdateActivityIntentBuilder intent(Context context) {
        return new UpdateActivityIntentBuilder(context);
    }

    public static UpdateActivityIntentBuilder intent(Fragment fragment) {
        return new UpdateActivityIntentBuilder(fragment);
    }

    public static UpdateActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new UpdateActivityIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the length of onCreate, so the registration in init_
        // attaches to this activity's notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so isUpdate is set and the listener is registered before
        // setContentView fires the notification.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no "isUpdate" key, isUpdate keeps its current value, false on first
        // creation.
        if (extras_!= null) {
            if (extras_.containsKey(IS_UPDATE_EXTRA)) {
                this.isUpdate = extras_.getBoolean(IS_UPDATE_EXTRA);
            }
        }
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
        // The layout ids differ from the field names: nameEd is last_first_name_edittext and
        // ubhomeWebsiteEd is domain_name_edittext.
        nameEd = ((MaterialEditText) hasViews.findViewById(R.id.last_first_name_edittext));
        addressEd = ((EditText) hasViews.findViewById(R.id.address_edittext));
        phoneNumberEd = ((EditText) hasViews.findViewById(R.id.phone_number_edittext));
        phoneNumberEd1 = ((EditText) hasViews.findViewById(R.id.phone_number_edittext_1));
        phoneNumberEd2 = ((EditText) hasViews.findViewById(R.id.phone_number_edittext_2));
        ubhomeWebsiteEd = ((EditText) hasViews.findViewById(R.id.domain_name_edittext));
        websiteEd = ((EditText) hasViews.findViewById(R.id.website_edittext));
        {
            View view = hasViews.findViewById(R.id.register_button);
            // The click is wired only when the layout contains register_button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener(){


                    public void onClick(View view) {
                        UpdateActivity_.this.registerButton();
                    }

                }
                );
            }
        }
        // Called last so every field above is assigned before init reads it.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so every call rebinds the views and runs init
        // again.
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
        // Re-reads the extras so isUpdate follows a new intent; the views are not rebound.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
