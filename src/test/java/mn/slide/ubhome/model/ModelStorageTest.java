/*
 * Parses one nested JSON listing with the main client's Gson, writes it into a Parcel and reads it
 * back, then checks the copy against the original field by field.
 */
package mn.slide.ubhome.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A listing survives the Parcel the screens pass it in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelStorageTest {

    /** The main client's Gson (ServiceClient): dates in the server's format. */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

    /**
     * The JSON covers a user, a tom with bounds and jerries holding nibbles, a jerry, a nibble,
     * tags, agents, a property field with its field and values, a video and a listview holding one
     * empty object; it has no ipotek key.
     */
    private static final String PROPERTY = "{\"id\":7,\"title\":\"3 өрөө\",\"created_at\":\"2016-05-01T10:20:30.000Z\","
            + "\"is_sell\":true,\"price\":250000000,\"type\":\"apartment\",\"item_type\":\"property\",\"is_special\":true,"
            + "\"user\":{\"id\":3,\"name\":\"Бат\",\"email\":\"bat@mail.mn\",\"type\":\"private\"},"
            + "\"tom\":{\"id\":1,\"name\":\"Хан-Уул\",\"latitude\":47.88,\"longtitude\":106.9,"
            + "\"bounds\":{\"top_left\":{\"lat\":47.9,\"lon\":106.8},\"bottom_right\":{\"lat\":47.8,\"lon\":107.0}},"
            + "\"jerries\":[{\"id\":11,\"name\":\"1-р хороо\",\"tom_id\":1,\"nibbles\":[{\"id\":111,\"name\":\"А\",\"jerry_id\":11}]}]},"
            + "\"jerry\":{\"id\":11,\"name\":\"1-р хороо\",\"tom_id\":1},\"nibble\":{\"id\":111,\"name\":\"А\",\"jerry_id\":11},"
            + "\"tags\":[{\"label\":\"Шинэ\",\"color\":\"#ff8800\"}],"
            + "\"agents\":[{\"id\":5,\"name\":\"Дорж\",\"phone\":\"99112233\"}],"
            + "\"property_fields\":[{\"field_id\":2,\"value_integer\":3,\"field\":{\"id\":2,\"name\":\"Өрөө\",\"type\":\"select\","
            + "\"min\":\"1\",\"max\":\"9\",\"required\":true,\"field_values\":[{\"id\":21,\"field_id\":2,\"name\":\"3\"}]}}],"
            + "\"property_videos\":[{\"link\":\"www.youtube.com/watch?v=dQw4w9WgXcQ\"}],\"listview\":[{}]}";

    @Test
    public void propertyWithNestedModelsSurvivesParcel() {
        Property property = GSON.fromJson(PROPERTY, Property.class);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(property, 0);
        // Rewinds the parcel, so the read starts at the object just written instead of past its
        // end.
        parcel.setDataPosition(0);
        // Property's class loader lets the nested model classes be found when they are read back.
        Property back = parcel.readParcelable(Property.class.getClassLoader());
        parcel.recycle();

        // Every field of every nested model, compared through their JSON form.
        assertEquals(GSON.toJson(property), GSON.toJson(back));
        assertEquals("Хан-Уул", back.getTom().toString());
        // A delta of zero demands the exact double that went in.
        assertEquals(47.8, back.getTom().getBounds().getBottom_right().getLat(), 0);
        assertEquals("А", back.getTom().getJerries().get(0).getNibbles().get(0).getName());
        assertEquals(Integer.valueOf(2), back.getProperty_fields().get(0).getField().getId());
        // The ipotek value, absent from the JSON, stays null after the round trip.
        assertNull(back.getIpotek());
    }
}
