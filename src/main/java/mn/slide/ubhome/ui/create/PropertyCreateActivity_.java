/*
 * Subclass of PropertyCreateActivity that fills the parent's dependencies, intent extras, view
 * fields and listeners, then starts the parent's init. onCreate makes this instance's notifier
 * current, injects adapters and extras through init_, and then runs the parent onCreate. Any
 * setContentView overload then makes the notifier call onViewChanged. That method binds views by
 * id, attaches this package's listener classes, and calls init() last. Each listener calls back
 * into a handler method on this activity.
 */
package mn.slide.ubhome.ui.create;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.rengwuxian.materialedittext.MaterialEditText;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.SingleTonInfo_;
import mn.slide.ubhome.ui.adapter.AgentAdapter_;
import mn.slide.ubhome.ui.adapter.ImageUploadAdapter_;
import mn.slide.ubhome.ui.adapter.VideoAdapter_;
import mn.slide.ubhome.view.MaterialSpinner;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import tr.xip.errorview.ErrorView;

public final class PropertyCreateActivity_ extends PropertyCreateActivity implements HasViews, OnViewChangedListener {
    /**
     * Extra keys shared with the intent builder's property and code setters; changing one breaks
     * reading the other.
     */
    public static final String CODE_EXTRA = "code";
    public static final String PROPERTY_EXTRA = "property";
    /**
     * Holds the view-change listener registered in init_ and drives onViewChanged after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is current, because registerOnViewChangedListener adds
     * this activity to whichever notifier is current at that moment.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.imageAdapter = ImageUploadAdapter_.getInstance_(this);
        this.videoAdapter = VideoAdapter_.getInstance_(this);
        this.agentAdapter = AgentAdapter_.getInstance_(this);
        // Both agent fields come from separate getInstance_ calls. The add and remove callbacks
        // move agents between them, one as the pool and one as the chosen list.
        this.selectedAgentAdapter = AgentAdapter_.getInstance_(this);
        this.singleTonInfo = SingleTonInfo_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Only keys present in the bundle overwrite fields. A missing key keeps the current value, and
     * a null bundle leaves both property and code untouched.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PROPERTY_EXTRA)) {
                // The cast needs the extra to have been stored as a Property parcelable; a
                // different type throws ClassCastException.
                this.property = (Property) extras_.getParcelable(PROPERTY_EXTRA);
            }
            if (extras_.containsKey(CODE_EXTRA)) {
                this.code = extras_.getString(CODE_EXTRA);
            }
        }
    }

    public static PropertyCreateActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new PropertyCreateActivityIntentBuilder(fragment);
    }

    public static PropertyCreateActivityIntentBuilder intent(Context context) {
        return new PropertyCreateActivityIntentBuilder(context);
    }

    public static PropertyCreateActivityIntentBuilder intent(Fragment fragment) {
        return new PropertyCreateActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back only after super.onCreate, so any setContentView
        // during the parent's onCreate still reaches this activity's onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // init_ runs before super.onCreate so the adapters, singleTonInfo and extras are set
        // before the parent's code reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.mainView = (ScrollView) hasViews.findViewById(R.id.mainView);
        this.additionaltextEd = (MaterialEditText) hasViews.findViewById(R.id.additionaltextEd);
        this.phoneNumberEd = (MaterialEditText) hasViews.findViewById(R.id.phoneNumberEd);
        this.phoneNumberEd1 = (MaterialEditText) hasViews.findViewById(R.id.phoneNumberEd1);
        this.phoneNumberEd2 = (MaterialEditText) hasViews.findViewById(R.id.phoneNumberEd2);
        this.emailEd = (MaterialEditText) hasViews.findViewById(R.id.emailEd);
        this.imageRecycler = (RecyclerView) hasViews.findViewById(R.id.imageRecycler);
        this.anyOneRg = (RadioGroup) hasViews.findViewById(R.id.anyOneRg);
        this.sellRb = (RadioButton) hasViews.findViewById(R.id.sellRb);
        this.rentRb = (RadioButton) hasViews.findViewById(R.id.rentRb);
        this.oneNightRb = (RadioButton) hasViews.findViewById(R.id.oneNightRb);
        this.propertypeSpinner = (MaterialSpinner) hasViews.findViewById(R.id.propertypeSpinner);
        this.jerrySpinner = (MaterialSpinner) hasViews.findViewById(R.id.jerrySpinner);
        this.tomSpinner = (MaterialSpinner) hasViews.findViewById(R.id.tomSpinner);
        this.nibbleSpinner = (MaterialSpinner) hasViews.findViewById(R.id.nibbleSpinner);
        this.priceEd = (MaterialEditText) hasViews.findViewById(R.id.priceEd);
        this.nearEd = (MaterialEditText) hasViews.findViewById(R.id.nearEd);
        this.propertyFieldLinear = (LinearLayout) hasViews.findViewById(R.id.propertyFieldLinear);
        this.toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        this.propertyAddressBox = (RelativeLayout) hasViews.findViewById(R.id.propertyAddressBox);
        this.phoneNumberRL1 = (RelativeLayout) hasViews.findViewById(R.id.phoneNumberRL1);
        this.phoneNumberRL2 = (RelativeLayout) hasViews.findViewById(R.id.phoneNumberRL2);
        this.addPictureButton = (Button) hasViews.findViewById(R.id.addPictureButton);
        this.addVideoButton = (Button) hasViews.findViewById(R.id.addVideoButton);
        this.errorView = (ErrorView) hasViews.findViewById(R.id.empty);
        this.loaderView = (LinearLayout) hasViews.findViewById(R.id.loader_view);
        this.videoRecycler = (RecyclerView) hasViews.findViewById(R.id.videoRecycler);
        this.agentListView = (ListView) hasViews.findViewById(R.id.agentListView);
        this.addAgentBtn = (Button) hasViews.findViewById(R.id.addAgentBtn);
        // These four views are needed only to attach click listeners, so they stay local instead
        // of becoming fields.
        View view_addNumberBtn = hasViews.findViewById(R.id.addNumberBtn);
        View view_removeNumberBtn = hasViews.findViewById(R.id.removeNumberBtn);
        View view_removeNumberBtn1 = hasViews.findViewById(R.id.removeNumberBtn1);
        View view_saveButton = hasViews.findViewById(R.id.saveButton);
        if (view_addNumberBtn != null) {
            view_addNumberBtn.setOnClickListener(new AddNumberClickListener(this));
        }
        if (view_removeNumberBtn != null) {
            view_removeNumberBtn.setOnClickListener(new RemoveNumberClickListener(this));
        }
        if (view_removeNumberBtn1 != null) {
            view_removeNumberBtn1.setOnClickListener(new RemoveNumber1ClickListener(this));
        }
        if (this.addAgentBtn != null) {
            this.addAgentBtn.setOnClickListener(new AddAgentClickListener(this));
        }
        if (this.addVideoButton != null) {
            this.addVideoButton.setOnClickListener(new AddVideoClickListener(this));
        }
        if (this.addPictureButton != null) {
            this.addPictureButton.setOnClickListener(new AddPictureClickListener(this));
        }
        if (view_saveButton != null) {
            view_saveButton.setOnClickListener(new SaveClickListener(this));
        }
        if (this.agentListView != null) {
            this.agentListView.setOnItemClickListener(new AgentItemClickListener(this));
        }
        if (this.propertypeSpinner != null) {
            this.propertypeSpinner.setOnItemSelectedListener(new PropertyTypeSelectedListener(this));
        }
        if (this.tomSpinner != null) {
            this.tomSpinner.setOnItemSelectedListener(new TomSelectedListener(this));
        }
        if (this.jerrySpinner != null) {
            this.jerrySpinner.setOnItemSelectedListener(new JerrySelectedListener(this));
        }
        // init() runs after every view field and listener is in place, so it can use them. A later
        // setContentView runs it again.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each layout change rebinds every view field to the new hierarchy.
        // Without it, fields would keep pointing at the old views or stay null.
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
    public void setIntent(Intent newIntent) {
        // A replacement intent brings new extras, so they are read again. Keys absent from the new
        // intent keep their earlier values.
        super.setIntent(newIntent);
        injectExtras_();
    }
}
