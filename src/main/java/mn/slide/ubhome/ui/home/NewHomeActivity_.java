/*
 * Extends the home activity with view binding and click wiring done through the AndroidAnnotations
 * notifier. onCreate fills the adapters and shared info before the parent's onCreate. Each
 * setContentView overload then triggers onViewChanged, which looks up every view by id, attaches
 * the click listener classes and finally calls init. Static intent methods return a builder for
 * opening this activity.
 */
package mn.slide.ubhome.ui.home;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.ui.SingleTonInfo_;
import mn.slide.ubhome.ui.adapter.PropertyListAdapter_;
import mn.slide.ubhome.view.LoadMoreListview;
import mn.slide.ubhome.view.RobotoTabLayout;
import mn.slide.ubhome.view.fab.CustomFloatingActionButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import tr.xip.errorview.ErrorView;

public final class NewHomeActivity_
  extends NewHomeActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Owned by this activity; onViewChanged is registered on it, and each setContentView overload
   * fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Each intent overload matches one NewHomeActivityIntentBuilder constructor, so the builder
   * knows which fragment or context to start from.
   */
  public static NewHomeActivityIntentBuilder intent(Fragment fragment) {
    return new NewHomeActivityIntentBuilder(fragment);
  }

  public static NewHomeActivityIntentBuilder intent(android.support.v4.app.Fragment fragment) {
    return new NewHomeActivityIntentBuilder(fragment);
  }

  public static NewHomeActivityIntentBuilder intent(Context context) {
    return new NewHomeActivityIntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier swaps the current notifier, so the registration in init_ attaches this
    // activity to its own notifier; the previous one is put back after the parent's onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate so the adapters and singleTonInfo already exist when the
    // parent sets its content view and onViewChanged runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Three adapters are kept, one each for sale, rent and the general list; both page callbacks
    // choose among them by the same flags.
    sellAdapter = PropertyListAdapter_.getInstance_(this);
    rentAdapter = PropertyListAdapter_.getInstance_(this);
    oneAdapter = PropertyListAdapter_.getInstance_(this);
    singleTonInfo = SingleTonInfo_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after every overload makes view binding run whichever one the parent calls; a
    // second call would rebind the views and run init again.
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
    // A view id missing from the layout leaves its field null, and the null checks below then skip
    // its listener.
    toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
    tabLayout = ((RobotoTabLayout) hasViews.findViewById(R.id.tab_layout));
    tomTv = ((TextView) hasViews.findViewById(R.id.tom));
    clearBtn = ((ImageView) hasViews.findViewById(R.id.clear_btn));
    headerLinear = ((LinearLayout) hasViews.findViewById(R.id.header_linearlayout));
    typeTv = ((TextView) hasViews.findViewById(R.id.type));
    filterTv = ((TextView) hasViews.findViewById(R.id.filter));
    filterCb = ((CheckBox) hasViews.findViewById(R.id.filter_checkbox));
    filterLinear = ((LinearLayout) hasViews.findViewById(R.id.filter_bar_linearlayout));
    stickyView = ((HorizontalScrollView) hasViews.findViewById(R.id.sticky_view));
    v_view = hasViews.findViewById(R.id.v_view);
    errorView = ((ErrorView) hasViews.findViewById(R.id.error_view));
    loaderView = ((LinearLayout) hasViews.findViewById(R.id.progressbar_linear));
    list_view = ((LoadMoreListview) hasViews.findViewById(R.id.list_view));
    addBtn = ((TextView) hasViews.findViewById(R.id.add));
    fab = ((CustomFloatingActionButton) hasViews.findViewById(R.id.fab));
    emptyView = ((LinearLayout) hasViews.findViewById(R.id.empty_view));
    View view_error_retry = hasViews.findViewById(R.id.error_retry);
    View view_addRelBtn = hasViews.findViewById(R.id.add_rel_btn);
    View view_filterBtn = hasViews.findViewById(R.id.filter_btn);
    View view_locationBtn = hasViews.findViewById(R.id.location_btn);
    View view_mapBtn = hasViews.findViewById(R.id.map_btn);
    View view_saveBtn = hasViews.findViewById(R.id.save_btn);

    // Listeners are attached only to views that were found, so a layout without one of these ids
    // still loads.
    if (fab!= null) {
      fab.setOnClickListener(new FabClickListener(this));
    }
    if (view_error_retry!= null) {
      view_error_retry.setOnClickListener(new ErrorRetryClickListener(this));
    }
    if (view_addRelBtn!= null) {
      view_addRelBtn.setOnClickListener(new AddRelClickListener(this));
    }
    if (view_filterBtn!= null) {
      view_filterBtn.setOnClickListener(new FilterClickListener(this));
    }
    if (view_locationBtn!= null) {
      view_locationBtn.setOnClickListener(new LocationClickListener(this));
    }
    if (clearBtn!= null) {
      clearBtn.setOnClickListener(new ClearClickListener(this));
    }
    if (view_mapBtn!= null) {
      view_mapBtn.setOnClickListener(new MapClickListener(this));
    }
    if (typeTv!= null) {
      typeTv.setOnClickListener(new TypeClickListener(this));
    }
    if (view_saveBtn!= null) {
      view_saveBtn.setOnClickListener(new SaveClickListener(this));
    }
    // init runs last, after every view field is bound and every listener is set, so it may use any
    // of them.
    init();
  }

}
