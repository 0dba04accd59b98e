/*
 * Checks LoadMoreListview's paging rule with an ArrayAdapter over a growing rows list. addPage
 * appends 20 rows and notifies, scrollToEnd and scrollToTop move the selection, and asked counts
 * onLoadMore calls. Each helper idles the main looper, so layout and scroll callbacks have run
 * before the counts are read. The single test walks the states in order: one request per reached
 * end, none while loading, a retry only after scrolling away, and none once completion reports no
 * more data.
 */
package mn.slide.ubhome.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListviewTest {

    /**
     * Backs the adapter directly, so rows that addPage appends show after notifyDataSetChanged.
     */
    private final List<String> rows = new ArrayList<>();

    private int asked = 0;

    private LoadMoreListview list;

    private ArrayAdapter<String> adapter;

    private void addPage() {
        int start = rows.size();
        for (int i = start; i < start + 20; i++) {
            rows.add("row " + i);
        }
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToEnd() {
        // The last data row: the footer row cannot be selected.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void scrollToTop() {
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asksOncePerPageAndStopsAfterCompleteFalse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LoadMoreListview(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnLoadMoreListener(new LoadMoreListview.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                asked++;
            }
        });
        // A fixed 480 by 400 pixel size gives the list a real viewport, so setting the selection
        // scrolls it.
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 400));
        addPage();
        // The footer row counts: an empty list has one item.
        assertEquals(21, list.getCount());
        assertEquals(0, asked);

        scrollToEnd();
        // Reaching the end a second time while the first load is pending must not ask again.
        scrollToEnd();
        assertEquals("one request while the page loads", 1, asked);

        // Completed without new rows: the same last row does not ask again...
        list.onLoadMoreComplete();
        scrollToEnd();
        assertEquals(1, asked);
        // ...until it comes back into view.
        scrollToTop();
        scrollToEnd();
        assertEquals("retry after scrolling back", 2, asked);

        // Second page: 40 rows, so the count is 41 and a new last row can be reached.
        addPage();
        list.onLoadMoreComplete();
        scrollToEnd();
        assertEquals("next page", 3, asked);

        addPage();
        // false reports that there is no more data, so later ends never ask, even after scrolling
        // away and back.
        list.onLoadMoreComplete(false);
        scrollToTop();
        scrollToEnd();
        assertEquals("no more pages", 3, asked);
    }
}
