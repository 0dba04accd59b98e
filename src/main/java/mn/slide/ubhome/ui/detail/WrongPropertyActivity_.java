package mn.slide.ubhome.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import mn.slide.ubhome.model.Property;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Injecting subclass. It reads the "property" extra, binds the form, wires sendBtn and then calls
 * init. Start this class, not WrongPropertyActivity.
 */
public final class WrongPropertyActivity_
    extends WrongPropertyActivity
    implements HasViews, OnViewChangedListener
{

    public final static String PROPERTY_EXTRA = "property";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROPERTY_EXTRA)) {
                property = ((Property) extras_.getParcelable(PROPERTY_EXTRA));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        zorchilEd = ((EditText) hasViews.findViewById(mn.slide.ubhome.R.id.zorchilEd));
        emailEd = ((EditText) hasViews.findViewById(mn.slide.ubhome.R.id.emailEd));
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        View view_sendBtn = hasViews.findViewById(mn.slide.ubhome.R.id.sendBtn);
        if (view_sendBtn!= null) {
            view_sendBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WrongPropertyActivity_.this.sendBtn();
                }

            });
        }
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        super.setIntent(newIntent);
        injectExtras_();
    }

}
