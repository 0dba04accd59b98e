/*
 * AndroidAnnotations subclass that fills TopActivity's annotated fields: it injects the property
 * extra, obtains the TagsAdapter bean, binds thirteen views by id and then calls init. Its
 * onCreate runs init_ before the parent onCreate, so the adapter and property are ready when the
 * parent's setContentView triggers notifyViewChanged and thus onViewChanged. A swap and restore of
 * the static notifier around these steps ties listener registration to this instance. setIntent
 * re-injects only the extra.
 */
package mn.slide.ubhome.ui.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.adapter.TagsAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopActivity_
    extends TopActivity
    implements HasViews, OnViewChangedListener
{

    public final static String PROPERTY_EXTRA = "property";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created here, before super.onCreate, because init passes this field to setAdapter;
        // getInstance_ receives this activity as its context.
        tagsAdapter = TagsAdapter_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves property null, and init would then fail on its first
        // property access.
        if (extras_!= null) {
            if (extras_.containsKey(PROPERTY_EXTRA)) {
                property = ((Property) extras_.getParcelable(PROPERTY_EXTRA));
            }
        }
    }

    public static TopActivityIntentBuilder intent(Fragment supportFragment) {
        return new TopActivityIntentBuilder(supportFragment);
    }

    public static TopActivityIntentBuilder intent(Context context) {
        return new TopActivityIntentBuilder(context);
    }

    public static TopActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new TopActivityIntentBuilder(fragment);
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
        // Each lookup returns null if the layout lacks that id, and init dereferences every one of
        // these views, so each id must exist in the inflated layout.
        jerryTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.jerryTv));
        priceTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.priceTv));
        propertyIv = ((ImageView) hasViews.findViewById(mn.slide.ubhome.R.id.propertyIv));
        tomTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.tomTv));
        nearTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.nearTv));
        valueTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.valueTv));
        dateTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.dateTv));
        typeIv = ((ImageView) hasViews.findViewById(mn.slide.ubhome.R.id.typeIv));
        favBtn = ((ImageView) hasViews.findViewById(mn.slide.ubhome.R.id.favBtn));
        tagsRecycler = ((RecyclerView) hasViews.findViewById(mn.slide.ubhome.R.id.tagsRecycler));
        contentWv = ((WebView) hasViews.findViewById(mn.slide.ubhome.R.id.contentWv));
        toolbar = ((Toolbar) hasViews.findViewById(mn.slide.ubhome.R.id.toolbar));
        specialTv = ((TextView) hasViews.findViewById(mn.slide.ubhome.R.id.specialTv));
        // Runs only after all thirteen views above are assigned, since init reads them right away.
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
        // Updates property from the new intent but does not rerun init, so the screen keeps
        // showing the earlier property's values.
        super.setIntent(newIntent);
        injectExtras_();
    }

}
