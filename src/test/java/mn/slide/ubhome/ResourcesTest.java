package mn.slide.ubhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Ids the code writes as numbers resolve to the resources public.xml pins them to.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void numericIdsFromTheCodeResolve() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources res = activity.getResources();

        // CodeActivity: messageDialog(getString(2131230854)) on a bad email
        assertEquals("errorEmail", res.getResourceEntryName(2131230854));
        assertTrue(activity.getString(2131230854).length() > 0);

        // location spinners: new ArrayAdapter(ctx, 2130968745, items) needs a TextView root
        View item = LayoutInflater.from(activity).inflate(2130968745, null);
        assertTrue(item instanceof TextView);

        // MapUtil's pin ids feed BitmapDescriptorFactory.fromResource, so they must be bitmaps
        assertEquals("pin_house_sell_normal", res.getResourceEntryName(2130837893));
        assertNotNull(BitmapFactory.decodeResource(res, 2130837893));
    }
}
