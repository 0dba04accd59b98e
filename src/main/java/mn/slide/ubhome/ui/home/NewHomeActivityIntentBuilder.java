/*
 * Builds and launches the intent that opens the home activity from a platform fragment, a support
 * fragment or any Context. For results, it starts the activity through whichever of these the
 * builder was created with.
 */
package mn.slide.ubhome.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

public class NewHomeActivityIntentBuilder
  extends ActivityIntentBuilder<NewHomeActivityIntentBuilder>
{

  /**
   * Each constructor sets at most one of these two fields; the Context constructor leaves both
   * null.
   */
  private Fragment fragment;
  private android.support.v4.app.Fragment fragmentSupport;

  public NewHomeActivityIntentBuilder(Fragment fragment) {
    super(fragment.getActivity(), NewHomeActivity_.class);
    this.fragment = fragment;
  }

  public NewHomeActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
    super(fragment.getActivity(), NewHomeActivity_.class);
    fragmentSupport = fragment;
  }

  public NewHomeActivityIntentBuilder(Context context) {
    super(context, NewHomeActivity_.class);
  }

  @Override
  public PostActivityStarter startForResult(int requestCode) {
    // Preference order is support fragment, then platform fragment, then an Activity context, then
    // a plain context.
    if (fragmentSupport!= null) {
      fragmentSupport.startActivityForResult(intent, requestCode);
    } else {
      if (fragment!= null) {
        // Launch options can be passed only from Jelly Bean on; older versions drop them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          fragment.startActivityForResult(intent, requestCode);
        }
      } else {
        if (context instanceof Activity) {
          Activity activity = ((Activity) context);
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          // A context that is not an Activity cannot receive a result, so requestCode is ignored
          // and the activity is just started.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, lastOptions);
          } else {
            context.startActivity(intent);
          }
        }
      }
    }
    return new PostActivityStarter(context);
  }

}
