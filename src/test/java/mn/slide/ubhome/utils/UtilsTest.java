/*
 * Checks Utils' static helpers: YouTube id extraction from several link forms, email validation,
 * price grouping and the short form with a unit word, and date formatting, including the null or
 * invalid input the screens can pass.
 */
package mn.slide.ubhome.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of Utils the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void youtubeIdFromTheLinkFormsOfTheListingForm() {
        // The listing form keeps links without the scheme; the player gets them as sent back.
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("www.youtube.com/watch?v=dQw4w9WgXcQ"));
        // The v parameter need not come first in the query.
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("https://www.youtube.com/watch?feature=share&v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("www.youtube.com/embed/dQw4w9WgXcQ"));
        // The short-link host is handled as well as the full youtube.com forms.
        assertEquals("dQw4w9WgXcQ", Utils.getYoutubeVideoId("https://youtu.be/dQw4w9WgXcQ"));
        assertNull(Utils.getYoutubeVideoId("https://vimeo.com/12345678"));
        // An id shorter than the 11 characters of the others is rejected rather than returned.
        assertNull(Utils.getYoutubeVideoId("www.youtube.com/watch?v=short"));
    }

    @Test
    public void emailCheck() {
        assertTrue(Utils.isValidEmail("bat@mail.mn"));
        assertFalse(Utils.isValidEmail("bat.mail.mn"));
        assertFalse(Utils.isValidEmail("bat@"));
        assertFalse(Utils.isValidEmail(""));
        // null is simply invalid and does not throw.
        assertFalse(Utils.isValidEmail(null));
        // Invalid addresses give no intent at all, so callers must check for null.
        assertNull(Utils.createEmailIntent("not an address"));
    }

    @Test
    public void priceAndDateFormats() {
        assertEquals("1,234,567", Utils.priceFormat(1234567));
        // 850,000 keeps plain comma grouping, while 250,000,000 and 1,500,000,000 become a number
        // with a unit word, the latter with one decimal.
        assertEquals("850,000", Utils.getFormatedPrice(850000d));
        assertEquals("250 сая", Utils.getFormatedPrice(250000000d));
        assertEquals("1.5 тэрбум", Utils.getFormatedPrice(1500000000d));
        // The cast selects the Double overload; null gives an empty string.
        assertEquals("", Utils.getFormatedPrice((Double) null));

        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds the current time would leave. The expected
        // text shows a zero-padded, 24-hour yyyy-MM-dd HH:mm pattern.
        calendar.clear();
        calendar.set(2016, Calendar.MAY, 1, 9, 5);
        assertEquals("2016-05-01 09:05", Utils.convertDateFormatTime(calendar.getTime()));
        assertEquals("", Utils.convertDateFormatTime(null));
    }
}
