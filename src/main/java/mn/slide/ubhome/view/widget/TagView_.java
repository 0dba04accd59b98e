/*
 * Subclass of TagView that inflates view_tag into itself once and looks up valueTv. The
 * constructor registers this view with a private notifier. build then calls onFinishInflate, which
 * inflates and notifies, so valueTv is set by the time build returns.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;

import com.devspark.robototextview.widget.RobotoTextView;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagView_ extends TagView implements HasViews, OnViewChangedListener {

  /**
   * Keeps a second onFinishInflate call from inflating the layout again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TagView_(Context context) {
    super(context);
    init_();
  }

  public static TagView build(Context context) {
    TagView_ instance = new TagView_(context);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Registers this instance as a listener on its own notifier only, then restores whatever
   * notifier was current before.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_tag, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Returns null if view_tag has no valueTv id, and bind would then fail on its first use.
    valueTv = (RobotoTextView) hasViews.findViewById(R.id.valueTv);
  }
}
