/*
 * Subclass of PropertyFieldView that inflates view_property_field into itself and looks up nameTv
 * and valueTv. init_ registers this instance with its own notifier. onFinishInflate, called by
 * build or by the framework, inflates the layout once and then notifies; the notifier runs
 * onViewChanged, which finds the child views. Creating instances through build ensures the
 * children exist before bind is called.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devspark.robototextview.widget.RobotoTextView;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PropertyFieldView_ extends PropertyFieldView
    implements HasViews, OnViewChangedListener {

  /**
   * Ensures the layout is inflated at most once. build calls onFinishInflate itself, and the
   * framework may call it again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PropertyFieldView_(Context context) {
    super(context);
    init_();
  }

  public PropertyFieldView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public PropertyFieldView_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  /**
   * A view created in code is not inflated from XML, so the framework would not call
   * onFinishInflate; build calls it so the children exist on return.
   */
  public static PropertyFieldView build(Context context) {
    PropertyFieldView_ instance = new PropertyFieldView_(context);
    instance.onFinishInflate();
    return instance;
  }

  public static PropertyFieldView build(Context context, AttributeSet attrs) {
    PropertyFieldView_ instance = new PropertyFieldView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  public static PropertyFieldView build(Context context, AttributeSet attrs, int defStyleAttr) {
    PropertyFieldView_ instance = new PropertyFieldView_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Swaps in this view's notifier so that the static register call adds this instance to it. It
    // then puts back the previous notifier so other views are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_property_field, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The casts assume these ids are RobotoTextViews in the layout; findViewById returns null for
    // an id it cannot find.
    nameTv = (RobotoTextView) hasViews.findViewById(R.id.nameTv);
    valueTv = (RobotoTextView) hasViews.findViewById(R.id.valueTv);
  }
}
