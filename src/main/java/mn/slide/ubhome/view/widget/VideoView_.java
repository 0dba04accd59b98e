/*
 * Builds a VideoView that inflates its own layout. build constructs the view, which registers
 * itself with a private notifier, and then calls onFinishInflate. That call inflates the layout
 * once and lets onViewChanged look up the thumbnail image by ID.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.widget.ImageView;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoView_
  extends VideoView
  implements HasViews, OnViewChangedListener
{

  /**
   * Set on the first inflation so that a repeated onFinishInflate call does not inflate the layout
   * twice.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public VideoView_(Context context) {
    super(context);
    init_();
  }

  public static VideoView build(Context context) {
    VideoView_ instance = new VideoView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Makes this view's notifier current only for the registration, then restores the previous
    // one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_video, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    imageUpload = ((ImageView) hasViews.findViewById(R.id.image_upload));
  }

}
