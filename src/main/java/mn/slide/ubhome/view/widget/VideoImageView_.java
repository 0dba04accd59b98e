/*
 * Builds a VideoImageView that inflates its own layout and wires up its children. build constructs
 * the view, and the constructor registers the view as a listener on a private notifier. build then
 * calls onFinishInflate, which inflates the layout once and fires that notifier. onViewChanged
 * then looks up the thumbnail, label and progress bar by ID and routes clicks on the delete button
 * to deleteBtn.
 */
package mn.slide.ubhome.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoImageView_
  extends VideoImageView
  implements HasViews, OnViewChangedListener
{

  /**
   * Set on the first inflation so that a repeated onFinishInflate call does not inflate the layout
   * twice.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public VideoImageView_(Context context) {
    super(context);
    init_();
  }

  public static VideoImageView build(Context context) {
    VideoImageView_ instance = new VideoImageView_(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    // Makes this view's own notifier current only for the registration, then restores the previous
    // notifier so it stays current afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_upload_video, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    imageUpload = ((ImageView) hasViews.findViewById(R.id.image_upload));
    productType = ((TextView) hasViews.findViewById(R.id.product_type));
    progressBar = ((ProgressBar) hasViews.findViewById(R.id.progress_bar));
    View view_delete = hasViews.findViewById(R.id.deleteBtn);
    // If the layout has no delete button, no click handler is attached.
    if (view_delete != null) {
      view_delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          VideoImageView_.this.deleteBtn();
        }
      });
    }
  }

}
