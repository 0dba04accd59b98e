/*
 * Subclass of UserFieldView that inflates view_user_field into itself once and then looks up
 * titleTv and valueTv. The constructor registers this view with a private notifier. build calls
 * onFinishInflate, which inflates and then notifies, so both text views are set before build
 * returns and bind can be called.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.widget.TextView;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserFieldView_ extends UserFieldView
    implements HasViews, OnViewChangedListener {

  /**
   * Stops onFinishInflate from inflating the layout a second time when build and the framework
   * both call it.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public UserFieldView_(Context context) {
    super(context);
    init_();
  }

  public static UserFieldView build(Context context) {
    UserFieldView_ instance = new UserFieldView_(context);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Makes this instance's notifier current only while registering, then puts the previous one
   * back.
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
      inflate(getContext(), R.layout.view_user_field, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Either field is left null if the layout lacks that id, and bind would then fail when it sets
    // the text.
    valueTv = (TextView) hasViews.findViewById(R.id.valueTv);
    titleTv = (TextView) hasViews.findViewById(R.id.titleTv);
  }
}
