/*
 * Drives PropertyCreateActivity_ the way a user would. The helpers open the form and fill its
 * fields by name through the static fieldMap. They also answer the map-picker and image-chooser
 * requests and press save, then read the outcome from the latest MaterialDialog and from the
 * activities the form starts. Each test begins from freshly cached INFO. Tests that call signIn
 * save as that user; the others reach CodeActivity_ on save.
 */
package mn.slide.ubhome.ui.create;

import static mn.slide.ubhome.AppTestSupport.await;
import static mn.slide.ubhome.AppTestSupport.cacheInfo;
import static mn.slide.ubhome.AppTestSupport.connection;
import static mn.slide.ubhome.AppTestSupport.createListing;
import static mn.slide.ubhome.AppTestSupport.dialog;
import static mn.slide.ubhome.AppTestSupport.idle;
import static mn.slide.ubhome.AppTestSupport.signIn;
import static mn.slide.ubhome.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.ui.home.NewHomeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ubhome.server.UbHomeServer;

/**
 * Jobs 21-24: create a listing (signed in, or as a guest with a code or a login), manage its
 * images and edit it, through PropertyCreateActivity_ against the in-process server.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateJobsTest {

    /**
     * cacheInfo also resets the info and search singletons, so no test sees the INFO left behind
     * by another.
     */
    @Before
    public void start() throws Exception {
        UbHomeServer.shared();
        cacheInfo();
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void signedInCreateOpensInDetailAndHome() throws Exception {
        // The user signs in as a business user, and an agent is created for it through the API
        // before the form opens.
        signIn("Агентлаг", "business");
        Agent agent = new Agent();
        agent.setName("Агент Болд");
        assertEquals(200, await(connection().createAgent(agent)).code());
        final PropertyCreateActivity form = open(null);
        // The agents load after the form opens, so the test waits until the adapter holds one
        // before picking it.
        waitUntil("the agents", new Callable<Boolean>() {
            public Boolean call() {
                return form.agentAdapter.getCount() > 0;
            }
        });
        fillForm(form);
        // The add-number button brings up the second phone field, which the listing returns as
        // phone2.
        form.findViewById(R.id.addNumberBtn).performClick();
        form.phoneNumberEd1.setText("88112233");
        form.addVideoButton.performClick();
        dialog().getInputEditText().setText("https://www.youtube.com/watch?v=dQw4w9WgXcQ");
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        form.addAgentBtn.performClick();
        ListView agents = dialog().getListView();
        // Picks the first agent in the dialog, the one created above.
        agents.performItemClick(agents.getAdapter().getView(0, null, agents), 0, 0);

        // The map preview opens the region picker, whose map click is the point.
        form.mMap.performMapClick(new LatLng(47.92, 106.92));
        // getNextStartedActivityForResult removes the picker request, so the picker is built from
        // the very intent the form sent.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        MapRegionPickerActivity picker = Robolectric.buildActivity(MapRegionPickerActivity_.class, pick).setup().get();
        idle();
        picker.mMap.performMapClick(new LatLng(47.9215, 106.9185));
        // This point overrides the one fillForm set at 47.93, as the latitude check below shows.
        shadowOf(form).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Property created = save(form, "Амжилттай нэмэгдлээ");
        assertEquals("88112233", created.getPhone2());
        assertEquals(1, created.getProperty_videos().size());
        assertEquals("Агент Болд", created.getAgents().get(0).getName());
        assertEquals(47.9215, created.getLatitude(), 1e-6);
        // The two fields are the ones fillForm set, rooms and area.
        assertEquals(2, created.getProperty_fields().size());

        // created() only peeks at the started activity, so the detail intent is still there to
        // take here.
        DetailActivity_ detail = Robolectric.buildActivity(DetailActivity_.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertEquals("Гурван өрөө байр, шинэ засвартай", ((TextView) detail.findViewById(R.id.textTv)).getText().toString());
        final NewHomeActivity_ home = Robolectric.buildActivity(NewHomeActivity_.class).setup().get();
        waitUntil("the home list", new Callable<Boolean>() {
            public Boolean call() {
                return home.findViewById(R.id.list_view).getVisibility() == View.VISIBLE;
            }
        });
        // The listing just made is expected at adapter position 1 of the home list.
        assertEquals(created.getId(), ((Property) ((ListView) home.findViewById(R.id.list_view)).getAdapter().getItem(1)).getId());
    }

    @Test
    public void validationRefusesPriceAndPhoneOutsideInfoAndMissingField() throws Exception {
        PropertyCreateActivity form = open(null);
        // The type's field list holds the fields of both its legends; each legend shows its own.
        assertEquals(PropertyCreateActivity.fieldMap.size(), form.singleTonInfo.getFieldsOfSaleTypeType("is_sell", "apartment").size());
        assertEquals(9, form.propertyFieldLinear.getChildCount());
        fillForm(form);
        // A price of 500 is below the allowed range, and 3,000,000,000 is above it; both refusals
        // start with the same text, which states the minimum.
        form.priceEd.setText("500");
        assertTrue(refusal(form).startsWith("Үнэ оруулна уу. Хамгийн багадаа"));
        form.priceEd.setText("3,000,000,000");
        assertTrue(refusal(form).startsWith("Үнэ оруулна уу. Хамгийн багадаа"));
        form.priceEd.setText("150,000,000");
        form.phoneNumberEd.setText("12345");
        assertEquals(form.getString(R.string.phone_count_error_msg), refusal(form));
        // Twelve digits come out as the first eight, so the field keeps no more than eight
        // characters.
        form.phoneNumberEd.setText("991122334455");
        assertEquals("99112233", form.phoneNumberEd.getText().toString());
        fill("Өрөө", "");
        assertEquals("Өрөө-г оруулна уу", refusal(form));
        // A value of 12 is outside the field's range, and the message names the minimum of 1.
        fill("Өрөө", "12");
        assertTrue(refusal(form).startsWith("Өрөө-н утга хамгийн багадаа 1"));

        // An office has no rooms: once it is chosen, the rooms field no longer holds the save.
        // Its parking field has a min and no max.
        form.propertypeSpinner.setSelection(2);
        // Lets the form rebuild its fields for the new type before they are filled by name.
        idle();
        fill("Талбай", "45");
        fill("Зогсоол", "2");
        // No user is signed in, so reaching the code screen shows that save passed validation
        // without the rooms field.
        codeDialog(form);
    }

    @Test
    public void saleKindSetsTheTextHint() throws Exception {
        PropertyCreateActivity form = open(null);
        form.rentRb.performClick();
        assertEquals("Түрээсийн нөхцөл", form.additionaltextEd.getHint().toString());
        form.oneNightRb.performClick();
        assertEquals("Байрны тайлбар", form.additionaltextEd.getHint().toString());
        form.sellRb.performClick();
        assertEquals("Зарын тайлбар", form.additionaltextEd.getHint().toString());
    }

    @Test
    public void pricesGroupWithCommasWhereTheLocaleGroupsWithSpaces() throws Exception {
        signIn("Зарын эзэн");
        Property mine = createListing();
        Locale locale = Locale.getDefault();
        // ru-RU groups digits with spaces, so this checks that the form groups with commas
        // whatever the locale.
        Locale.setDefault(new Locale("ru", "RU"));
        try {
            PropertyCreateActivity form = open(null);
            form.priceEd.setText("1000");
            // Appending a digit to 1000 gives 10000, which shows as 10,000, so the grouping is
            // redone on each edit.
            form.priceEd.append("0");
            assertEquals("10,000", form.priceEd.getText().toString());
            PropertyCreateActivity edit = open(PropertyCreateActivity_.intent(RuntimeEnvironment.getApplication()).property(mine).get());
            // The listing was created at 99000000, and the edit form shows it grouped.
            assertEquals("99,000,000", edit.priceEd.getText().toString());
        } finally {
            // The default locale is restored, so later tests do not run in ru-RU.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void guestCreatesWithCode() throws Exception {
        PropertyCreateActivity form = open(null);
        fillForm(form);
        CodeActivity code = codeDialog(form);
        code.codeEditText.setText("abc123");
        code.createButton.performClick();
        // codeDialog only peeked at this request, so it is still there to take and answer with the
        // code screen's result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        Property created = created(form);
        assertNull(created.getUser());
        // The listing belongs to no user but can be reached with the code it was saved under.
        assertEquals(200, await(connection().get_by_code(created.getId(), "abc123")).code());
    }

    @Test
    public void guestLogsInFromCodeDialog() throws Exception {
        User user = new User();
        user.setEmail("g" + System.nanoTime() + "@example.com");
        user.setPassword("secret1");
        user.setType("private");
        // The user is registered through the API without keeping its cookie, so the form still
        // sees a guest.
        assertEquals(200, await(connection().userRegister(user)).code());
        PropertyCreateActivity form = open(null);
        fillForm(form);
        final CodeActivity code = codeDialog(form);
        code.emailEditText.setText(user.getEmail());
        code.passwordEditText.setText("secret1");
        code.loginButton.performClick();
        // The code screen finishes once the login reply has arrived.
        waitUntil("the login", new Callable<Boolean>() {
            public Boolean call() {
                return code.isFinishing();
            }
        });
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        assertEquals(user.getEmail(), created(form).getUser().getEmail());
    }

    @Test
    public void uploadsTwoImagesSetsMainAndRemovesOne() throws Exception {
        signIn("Зарын эзэн");
        final PropertyCreateActivity form = open(null);
        choosePicture(form, 0x2E7D32, 1);
        choosePicture(form, 0xC62828, 2);
        List<PropertyImage> images = form.imageAdapter.getPropertyImages();
        final PropertyImage second = images.get(1);
        // The first picture uploaded becomes the main one.
        assertTrue(images.get(0).is_main());

        // Tapping the second picture makes it main after a round trip to the server, so the test
        // waits for the change.
        form.imageRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil("the main image", new Callable<Boolean>() {
            public Boolean call() {
                return form.imageAdapter.getPropertyImage(1).is_main();
            }
        });
        assertFalse(form.imageAdapter.getPropertyImage(0).is_main());
        form.imageRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteBtn).performClick();
        waitUntil("the removal", new Callable<Boolean>() {
            public Boolean call() {
                return form.imageAdapter.getItemCount() == 1;
            }
        });
        // The server's temporary images agree with the form: only the second picture is left, and
        // it is main.
        List<PropertyImage> kept = await(connection().tempImages()).body();
        assertEquals(1, kept.size());
        assertEquals(second.getId(), kept.get(0).getId());
        assertTrue(kept.get(0).is_main());

        // A picture the server does not take leaves the list, and the user is told.
        UbHomeServer.shared().setRefusing(true);
        try {
            // The list held one picture; waiting for a count of 1 means the refused picture was
            // added and then dropped again.
            choosePicture(form, 0x1565C0, 1);
        } finally {
            UbHomeServer.shared().setRefusing(false);
        }
        assertEquals(form.getString(R.string.messsage_general_exception), dialog().getContentView().getText().toString());
    }

    @Test
    public void photoTakenWhileTheFormIsRecreatedIsKept() throws Exception {
        signIn("Зарын эзэн");
        ActivityController<PropertyCreateActivity_> controller = Robolectric.buildActivity(PropertyCreateActivity_.class).setup();
        idle();
        controller.get().addPictureButton.performClick();
        ListView sources = dialog().getListView();
        // Source 0 leads to a request carrying EXTRA_OUTPUT; choosePicture uses source 1 for the
        // gallery.
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real PNG is written at the output path, so there is a file to upload once the result
        // arrives.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(photo.getPath()));
        // The result goes to the recreated instance, so the output Uri has to come through the
        // recreation for the upload to happen.
        final PropertyCreateActivity form = controller.recreate().get();
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil("the upload", new Callable<Boolean>() {
            public Boolean call() {
                return form.imageAdapter.getItemCount() == 1 && !form.imageAdapter.getPropertyImage(0).isUploading();
            }
        });
    }

    @Test
    public void editMyListingSavesTheChange() throws Exception {
        signIn("Зарын эзэн");
        PropertyCreateActivity form = open(null);
        fillForm(form);
        // Picking a jerry refills the nibble spinner, so the looper is idled before a nibble is
        // chosen.
        form.jerrySpinner.setSelection(2);
        idle();
        form.nibbleSpinner.setSelection(1);
        fill("м² үнэ", "1500000");
        Property mine = save(form, "Амжилттай нэмэгдлээ");

        PropertyCreateActivity edit = open(PropertyCreateActivity_.intent(RuntimeEnvironment.getApplication()).property(mine).get());
        assertEquals("150,000,000", edit.priceEd.getText().toString());
        // The spinners come back on the jerry and nibble picked above, which have ids 12 and 121
        // in the server's info.
        assertEquals(12, ((Jerry) edit.jerrySpinner.getSelectedItem()).getId());
        assertEquals(121, ((Nibble) edit.nibbleSpinner.getSelectedItem()).getId());
        for (Field field : PropertyCreateActivity.fieldMap.keySet()) {
            // Field 12's saved value of 1500000 shows as 1,500,000 in the edit form.
            if (field.getId() == 12) assertEquals("1,500,000", ((EditText) PropertyCreateActivity.fieldMap.get(field)).getText().toString());
        }
        edit.priceEd.setText("135,000,000");
        fill("Өрөө", "4");
        save(edit, "Зар амжилттай шинэчлэгдлээ");
        // An edit ends with isUpdate set in the result instead of opening the detail screen.
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("isUpdate", false));
        Property got = await(connection().getProperty(mine.getId())).body();
        assertEquals(135000000d, got.getPrice(), 0);
        assertEquals(12, got.getJerry().getId());
        assertEquals(121, got.getNibble().getId());
        Integer rooms = null;
        for (PropertyField field : got.getProperty_fields()) {
            // Field 1 is the one fill("Өрөө", ...) sets, now expected at 4.
            if (field.getField_id() == 1) rooms = field.getValue_integer();
        }
        assertEquals(Integer.valueOf(4), rooms);
    }

    /**
     * A null intent opens an empty form; idle() lets the work the form posts while starting run
     * before the caller fills it.
     */
    private static PropertyCreateActivity open(Intent intent) throws Exception {
        PropertyCreateActivity form = Robolectric.buildActivity(PropertyCreateActivity_.class, intent).setup().get();
        idle();
        return form;
    }

    /** A sale apartment in the first district with its required fields, a price, phone and text. */
    private static void fillForm(PropertyCreateActivity form) {
        fill("Өрөө", "3");
        fill("Талбай", "45");
        form.priceEd.setText("150000000");
        form.phoneNumberEd.setText("99112233");
        form.nearEd.setText("Төв шуудан");
        form.additionaltextEd.setText("Гурван өрөө байр, шинэ засвартай");
        Intent point = new Intent();
        point.putExtra("lat", 47.93);
        point.putExtra("lng", 106.93);
        // The map click asks for the picker; the helper answers that request itself with the
        // point's lat and lng and never runs the picker.
        form.mMap.performMapClick(new LatLng(47.93, 106.93));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, point);
    }

    private static void fill(String name, String text) {
        for (Field field : PropertyCreateActivity.fieldMap.keySet()) {
            // Every field with that name is set; a name that matches nothing leaves the form
            // unchanged, without an error.
            if (field.getName().equals(name)) ((EditText) PropertyCreateActivity.fieldMap.get(field)).setText(text);
        }
    }

    /** Saves a form without images (confirming that) and returns the listing the server sent. */
    private static Property save(PropertyCreateActivity form, String done) throws Exception {
        form.findViewById(R.id.saveButton).performClick();
        // Confirms the dialog asking about saving without images.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        return created(form, done);
    }

    private static Property created(PropertyCreateActivity form) throws Exception {
        return created(form, "Амжилттай нэмэгдлээ");
    }

    private static Property created(PropertyCreateActivity form, final String done) throws Exception {
        waitUntil(done, new Callable<Boolean>() {
            public Boolean call() {
                return done.equals(dialog().getContentView().getText().toString());
            }
        });
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // The intent is only peeked at, not removed, so the caller can still start the screen from
        // it; an edit starts no screen, and then the form's own property is returned.
        Intent next = shadowOf(form).peekNextStartedActivity();
        return next != null ? (Property) next.getParcelableExtra("property") : form.property;
    }

    private static String refusal(PropertyCreateActivity form) throws Exception {
        form.findViewById(R.id.saveButton).performClick();
        idle();
        MaterialDialog shown = dialog();
        // Dismissing the dialog means the next refusal is read from a new dialog, not from this
        // one.
        shown.dismiss();
        return shown.getContentView().getText().toString();
    }

    private static CodeActivity codeDialog(PropertyCreateActivity form) throws Exception {
        form.findViewById(R.id.saveButton).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Only peeked, so the caller can still take the request with
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(CodeActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CodeActivity_.class, intent).setup().get();
    }

    /**
     * Picks a picture in the gallery through the image chooser and waits until the list holds count
     * images, none uploading.
     */
    private static void choosePicture(final PropertyCreateActivity form, int rgb, final int count) throws Exception {
        form.addPictureButton.performClick();
        ListView sources = dialog().getListView();
        // Source 1 is the gallery; the chooser request it starts is answered with a file Uri
        // below.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        // Each picture is filled with a single colour.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) picture.setRGB(x, y, rgb);
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(picture, "png", file);
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil("the upload", new Callable<Boolean>() {
            public Boolean call() {
                // Done once the list holds count images and the newest one is no longer uploading.
                return form.imageAdapter.getItemCount() == count
                        && !form.imageAdapter.getPropertyImage(count - 1).isUploading();
            }
        });
    }
}
