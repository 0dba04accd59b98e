/*
 * Lazily creates one SingleTonInfo_ on first call, using the application context; later calls
 * ignore their argument. During creation the view notifier is cleared, then restored.
 */
package mn.slide.ubhome.ui;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SingleTonInfo_
        extends SingleTonInfo
{
    private static SingleTonInfo_ instance_;

    private Context context;

    private SingleTonInfo_(Context context) {
        this.context = context;

    }

    public static SingleTonInfo_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Constructing it runs SingleTonInfo's constructor, which reads and indexes the cached
            // Info.
            instance_ = new SingleTonInfo_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
