/*
 * Drives a launch by hand and reports it as text. launch() resolves the launcher intent, opens it
 * through open(), and idles the main looper until that screen starts another activity; it then
 * opens that one and polls it for a shown list. shownList, tabs and texts/collect each walk the
 * decor view depth-first in child order, and every printed line goes through texts. Nothing is
 * asserted, so a screen that never moves on ends the run with a printout rather than a failure.
 */
package mn.slide.ubhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start: opens the app under Robolectric from the activity the manifest
 * names for MAIN/LAUNCHER, against the server given by -Dubhome.server, and prints what the
 * screens show. Not a test of the normal run (its name matches no surefire include); started with
 * mvn -B -q -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dubhome.server=URL
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String server = System.getProperty("ubhome.server");
        // Without the server property there is nothing to talk to, so the run stops here before
        // any screen is built.
        if (server == null) throw new IllegalStateException("start the server, then give it: -Dubhome.server=http://127.0.0.1:8080/");
        // A helpdesk address given on the command line is kept; otherwise it points at the same
        // server.
        if (System.getProperty("ubhome.helpdesk") == null) System.setProperty("ubhome.helpdesk", server);
        System.out.println("Server: " + server);

        // setPackage keeps the resolution to the app's own launcher entry, not one from another
        // installed package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // open() reads getComponent(), which is null until a class name is set; without this line
        // it would throw.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        System.out.println("Launcher activity (MAIN/LAUNCHER): " + launcher.activityInfo.name);
        Activity screen = open(launch);
        Intent next = null;
        // Up to 1000 rounds of idle(), each of which sleeps 10 ms, so about ten seconds of waiting
        // plus the looper work.
        for (int i = 0; i < 1000 && next == null; i++) {
            AppTestSupport.idle();
            // getNextStartedActivity removes the intent it returns, so it is read once and kept in
            // next.
            next = shadowOf(screen).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("Still on " + screen.getClass().getName() + ": " + texts(screen.getWindow().getDecorView()));
            return;
        }
        screen = open(next);
        AbsListView list = null;
        for (int i = 0; i < 1000 && list == null; i++) {
            AppTestSupport.idle();
            list = shownList(screen.getWindow().getDecorView());
        }
        // The tab lookup runs even when no list was found, so the printout still names the
        // selected tab.
        TabLayout tabs = tabs(screen.getWindow().getDecorView());
        if (tabs != null && tabs.getSelectedTabPosition() >= 0) {
            TabLayout.Tab tab = tabs.getTabAt(tabs.getSelectedTabPosition());
            // A tab with a custom view is printed from that view's texts; otherwise it is printed
            // from the tab's own text.
            System.out.println("Tab: " + (tab.getCustomView() != null ? texts(tab.getCustomView()) : tab.getText()));
        }
        if (list == null) {
            System.out.println("No listings shown: " + texts(screen.getWindow().getDecorView()));
            return;
        }
        // Every row as the list draws it; rows that show no text (the list's header and footer) are left out.
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        // getView with a null convertView builds each row afresh, so rows are not recycled between
        // calls.
        for (int i = 0; i < adapter.getCount(); i++) {
            String row = texts(adapter.getView(i, null, list));
            if (row.length() > 0) rows.add(row);
        }
        System.out.println("Listings: " + rows.size());
        for (int i = 0; i < rows.size(); i++) {
            System.out.println("  " + (i + 1) + ". " + rows.get(i));
        }
    }

    /**
     * asSubclass fails with ClassCastException when the named class is not an Activity; setup()
     * takes the activity through create, start and resume before it is returned.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Opened: " + type.getName());
        return activity;
    }

    /** The first shown list with rows, or null. */
    private static AbsListView shownList(View view) {
        // isShown also checks the ancestors, so a hidden branch is cut off here, children
        // included.
        if (!view.isShown()) return null;
        // A list that has no adapter or no rows does not stop the search; its children are walked
        // like any other group's.
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null && ((AbsListView) view).getCount() > 0) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Unlike shownList, this ignores visibility and returns the first TabLayout in the tree, shown
     * or not.
     */
    private static TabLayout tabs(View view) {
        if (view instanceof TabLayout) return (TabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout found = tabs(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the visible text views, joined by " | ". */
    private static String texts(View view) {
        List<String> found = new ArrayList<String>();
        collect(view, found);
        return String.join(" | ", found);
    }

    private static void collect(View view, List<String> found) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so that each row prints on one line.
            found.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
