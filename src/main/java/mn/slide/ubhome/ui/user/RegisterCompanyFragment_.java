/*
 * Extends RegisterCompanyFragment to bind its layout's views and register click once the view
 * exists, and to drop those references when the view is destroyed. onCreate makes this instance's
 * notifier current while init_ registers the fragment on it. onViewCreated then fires that
 * notifier, which calls onViewChanged to look up each view by id, attach the click listener and
 * run init().
 */
package mn.slide.ubhome.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import mn.slide.ubhome.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterCompanyFragment_
  extends RegisterCompanyFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static RegisterCompanyFragmentBuilder builder() {
    return new RegisterCompanyFragmentBuilder();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View findViewById(int id) {
    // contentView_ is null before onCreateView and after onDestroyView, so lookups then return
    // null instead of throwing.
    if (contentView_ == null) {
      return null;
    }
    return (View)  contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this instance's notifier makes init_ register on it; restoring the returned
    // previous one leaves the shared static notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
     // Keeping the inflated root lets findViewById, and so onViewChanged, resolve ids against it.
     contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Every bound view is dropped so the destroyed hierarchy is not kept alive; the fields stay
    // null until the next onViewCreated.
    contentView_ = null;
    emailEditText = null;
    passEditText = null;
    trypassEditText = null;
    nameEd = null;
    phoneNumberEd = null;
    phoneNumberEd1 = null;
    phoneNumberEd2 = null;
    ubhomeWebsiteEd = null;
    addressEd = null;
    websiteEd = null;
    loaderView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    emailEditText = ((EditText) hasViews.findViewById(R.id.emailEditText));
    passEditText = ((EditText) hasViews.findViewById(R.id.passEditText));
    trypassEditText = ((EditText) hasViews.findViewById(R.id.trypassEditText));
    nameEd = ((EditText) hasViews.findViewById(R.id.nameEd));
    phoneNumberEd = ((EditText) hasViews.findViewById(R.id.phoneNumberEd));
    phoneNumberEd1 = ((EditText) hasViews.findViewById(R.id.phoneNumberEd1));
    phoneNumberEd2 = ((EditText) hasViews.findViewById(R.id.phoneNumberEd2));
    ubhomeWebsiteEd = ((EditText) hasViews.findViewById(R.id.ubhomeWebsiteEd));
    addressEd = ((EditText) hasViews.findViewById(R.id.addressEd));
    websiteEd = ((EditText) hasViews.findViewById(R.id.websiteEd));
    loaderView = ((LinearLayout) hasViews.findViewById(R.id.loaderView));
    View view_registerButton = hasViews.findViewById(R.id.registerButton);
    if (view_registerButton!= null) {
      view_registerButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          registerButton();
        }

      });
    }
    // init() runs last, after every field above has been assigned.
    init();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after super.onViewCreated makes onViewChanged(this) look views up through this
    // class's findViewById.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

}
