/*
 * Subclass of UploadImageView that inflates view_upload_image once and looks up the image, label
 * and progress bar. It forwards clicks on the delete button child to deleteBtn. build calls
 * onFinishInflate, so the children exist before bind runs. The tile's own click listener, set in
 * the parent constructor, is separate from the delete button's listener.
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

public final class UploadImageView_ extends UploadImageView
    implements HasViews, OnViewChangedListener {

  /**
   * Ensures the layout is inflated only once, even if onFinishInflate runs again after build.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public UploadImageView_(Context context) {
    super(context);
    init_();
  }

  public static UploadImageView build(Context context) {
    UploadImageView_ instance = new UploadImageView_(context);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Registers this instance on its private notifier, then restores the previous notifier so other
   * views are not affected.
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
      inflate(getContext(), R.layout.view_upload_image, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    imageUpload = (ImageView) hasViews.findViewById(R.id.imageUpload);
    productType = (TextView) hasViews.findViewById(R.id.productType);
    progressBar = (ProgressBar) hasViews.findViewById(R.id.progressBar);
    View _view_deleteBtn = hasViews.findViewById(R.id.deleteBtn);
    // deleteBtn is optional in the layout; when it is absent, no delete listener is set.
    if (_view_deleteBtn != null) {
      _view_deleteBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          UploadImageView_.this.deleteBtn();
        }
      });
    }
  }
}
