/*
 * Runs the screen that builds a property listing, either new or, when a Property extra is given,
 * an existing one, and sends it as a create or update request. init() applies limits and labels
 * from SingleTonInfo and fills the form. The sale-kind radios rebuild the type spinner, the type
 * selection rebuilds the dynamic fields held in fieldMap, and a Tom selection fills the Jerry
 * spinner, whose own selection fills the Nibble spinner. saveButton() stops at the first invalid
 * input. connection() then copies the form into one PropertyCreate and either updates, creates, or
 * first gets a code from CodeActivity_ and creates in onActivityResult().
 */
package mn.slide.ubhome.ui.create;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.kbeanie.imagechooser.exceptions.ChooserException;
import com.mikepenz.iconics.IconicsDrawable;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mn.slide.ubhome.R;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.model.MinMax;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.PropertyType;
import mn.slide.ubhome.model.create.PropertyCreate;
import mn.slide.ubhome.model.create.PropertyField;
import mn.slide.ubhome.model.create.PropertyImage;
import mn.slide.ubhome.model.create.SendAgent;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.FieldValue;
import mn.slide.ubhome.model.field.Legend;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.ubglyph.UBHomeIcon;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.SingleTonInfo;
import mn.slide.ubhome.ui.adapter.AgentAdapter;
import mn.slide.ubhome.ui.adapter.ImageUploadAdapter;
import mn.slide.ubhome.ui.adapter.VideoAdapter;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.PriceTextWatcher;
import mn.slide.ubhome.utils.Utils;
import mn.slide.ubhome.view.MaterialSpinner;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ItemSelect;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import tr.xip.errorview.ErrorView;

@EActivity
public class PropertyCreateActivity extends BaseActivity implements OnMapReadyCallback, ImageChooserListener {
    /**
     * The Jerry and Nibble spinners are shown only while the level above offers entries, and
     * connection() sends their ids only while they are visible and not on the placeholder.
     */
    @ViewById
    MaterialSpinner propertypeSpinner, tomSpinner, jerrySpinner, nibbleSpinner;
    /**
     * Holds the dynamic field section, made of legend headers followed by their inputs. It is
     * emptied and rebuilt each time the property type selection changes.
     */
    @ViewById
    LinearLayout propertyFieldLinear;
    @ViewById
    Toolbar toolbar;
    /**
     * The checked button decides the sale-kind key ('is_one', 'is_rent' or 'is_sell'), which
     * selects the property types offered, the price label and the legends of dynamic fields.
     */
    @ViewById
    RadioGroup anyOneRg;
    /**
     * Holds the listing's images. saveButton() refuses to submit while any image is still
     * uploading and, when there is at least one image, requires one of them to be marked main.
     */
    @Bean
    ImageUploadAdapter imageAdapter;
    @ViewById
    RadioButton oneNightRb, rentRb, sellRb;
    /**
     * Zero in a coordinate means no location has been picked. initMap() draws the picked-location
     * marker for a new listing only when both are non-zero, and saveButton() refuses to submit
     * when either is zero. Values come from the edited property and from the map result in
     * onActivityResult().
     */
    private double latitude = 0, longtitude = 0;
    /**
     * init() applies the shared length limits to these inputs. phoneNumberEd1 and phoneNumberEd2
     * count only while their rows phoneNumberRL1 and phoneNumberRL2 are visible.
     */
    @ViewById
    MaterialEditText phoneNumberEd, phoneNumberEd1, phoneNumberEd2, priceEd, emailEd, additionaltextEd, nearEd;
    /**
     * saveButton() moves focus to propertyAddressBox when no location is set. The two extra phone
     * rows are shown and hidden by addNumberBtn(), removeNumberBtn() and removeNumber1Btn().
     */
    @ViewById
    RelativeLayout propertyAddressBox, phoneNumberRL1, phoneNumberRL2;
    /**
     * Maps each rendered dynamic field to its input view: MaterialEditText, CheckBox or
     * MaterialSpinner. saveButton() reads it for validation and connection() reads it for the
     * request. It holds the fields of the selected type only: choosing a type clears it.
     */
    static Map<Field, Object> fieldMap = new HashMap<>();
    @ViewById
    Button addAgentBtn, addPictureButton, addVideoButton;
    /**
     * One request object is reused across submit attempts. connection() fills it, and for a user
     * without a saved email it must still be held by this instance when CodeActivity_ returns,
     * because onActivityResult() posts this same object.
     */
    private PropertyCreate create = new PropertyCreate();
    @ViewById
    RecyclerView imageRecycler, videoRecycler;
    /**
     * A non-null value puts the screen in edit mode: init() loads it into the form, some sale
     * kinds are locked, back asks whether to save, and connection() sends an update carrying its
     * id.
     */
    @Extra
    Property property;
    /**
     * When this is given together with a property, the agent button is hidden, each existing image
     * receives it through setCode(), and connection() copies it into the update request.
     */
    @Extra
    String code;
    @ViewById
    ScrollView mainView;
    @ViewById
    ErrorView errorView;
    /**
     * Shown while a create or update request is in flight, with errorView hidden at the same
     * moment.
     */
    @ViewById
    LinearLayout loaderView;
    /**
     * Agents already attached to the listing. connection() turns each one into a SendAgent by id,
     * or sends null when there are none.
     */
    @Bean
    AgentAdapter selectedAgentAdapter;
    /**
     * Agents that can still be added. Selected agents are removed from it by id before the picker
     * dialog opens.
     */
    @Bean
    AgentAdapter agentAdapter;
    /**
     * Holds the listing's videos. connection() sends its list only when it is non-empty.
     */
    @Bean
    VideoAdapter videoAdapter;
    @ViewById
    ListView agentListView;
    /**
     * Set only by the first onMapReady() call. initMap() does nothing while it is null.
     */
    GoogleMap mMap;
    /**
     * Shared reference data: validation limits, labels, placeholders, the Tom list, property types
     * per sale kind, and field legends per sale kind and type. Several methods below read
     * getInfo() and its label and validation parts without a null check, so this data must be
     * loaded before the screen opens.
     */
    @Bean
    SingleTonInfo singleTonInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the chooser mode and file path so that a gallery or camera result delivered to
        // a recreated activity can rebuild its ImageChooserManager in reinitializeImageChooser().
        if (savedInstanceState != null) {
            chooserType = savedInstanceState.getInt("chooserType");
            filePath = savedInstanceState.getString("filePath");
        }
        setContentView(R.layout.activity_property_create);
    }

    /**
     * Keeps the chooser's type and camera file for a result that comes back to a recreated screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("chooserType", chooserType);
        outState.putString("filePath", filePath);
    }

    @Override
    public void onImagesChosen(ChosenImages chosenImages) {

    }

    /**
     * Tapping an agent in the list_view list asks for confirmation first. The positive button
     * hands the agent to PropertyCreateActivityRemoveAgentCallback.
     */
    @ItemClick(R.id.list_view)
    public void list_viewItemClicked(final Agent agentInfo) {
        new MaterialDialog.Builder(PropertyCreateActivity.this)
                .title("Агентийг хасах уу")
                .positiveText(R.string.consent)
                .negativeText(R.string.cancel)
                .onPositive(new PropertyCreateActivityRemoveAgentCallback(this, agentInfo))
                .show();
    }

    /**
     * Rebuilds the Nibble spinner for the chosen Jerry. The placeholder Jerry with id -1, or a
     * Jerry without nibbles, hides the Nibble spinner instead, and a hidden spinner is sent as a
     * null nibble id.
     */
    @ItemSelect(R.id.jerrySpinner)
    public void jerrySpinnerItemSelected(boolean selected, Jerry jerryInfo) {
        if (jerryInfo.getId() != -1 && jerryInfo.getNibbles() != null && jerryInfo.getNibbles().size() > 0) {
            List<Nibble> nibbles = jerryInfo.getNibbles();
            // A placeholder entry with id -1 is put at the front of the list the Jerry returns,
            // and connection() treats id -1 as nothing chosen. The scan keeps a second selection
            // of the same Jerry from adding another placeholder to that list.
            boolean hasPlaceholder = false;
            for (Nibble tempNibble : nibbles) {
                if (tempNibble.getId() == -1) {
                    hasPlaceholder = true;
                    break;
                }
            }
            if (!hasPlaceholder) {
                Nibble nibble = new Nibble();
                nibble.setName("Сонгох");
                nibble.setId(-1);
                nibbles.add(0, nibble);
            }
            ArrayAdapter<Nibble> adapterNibble = new ArrayAdapter<Nibble>(this, R.layout.spinner_item, nibbles);
            adapterNibble.setDropDownViewResource(R.layout.spinner_dropdown);
            nibbleSpinner.setAdapter(adapterNibble);
            // In edit mode the stored nibble is selected by its position in the same list the
            // adapter shows, placeholder included. For example, with the placeholder at 0 and the
            // stored id as the third real entry, len stops at 3 and position 3 is selected. With
            // no match, the first entry stays selected.
            if (property != null && property.getNibble() != null) {
                int len = 0;
                for (Nibble tempNibble : nibbles) {
                    if (tempNibble.getId() == property.getNibble().getId()) {
                        if (nibbleSpinner.getCount() > len)
                            nibbleSpinner.setSelection(len); else
                            nibbleSpinner.setSelection(len - 1);
                        break;
                    }
                    len++;
                }
            }
            nibbleSpinner.setVisibility(View.VISIBLE);
        } else {
            nibbleSpinner.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the Jerry spinner for the chosen Tom. Setting that adapter leads to a Jerry
     * selection and so to jerrySpinnerItemSelected(), so choosing a Tom refreshes both lower
     * levels. A Tom without jerries hides both lower spinners.
     */
    @ItemSelect(R.id.tomSpinner)
    public void tomSpinnerItemSelected(boolean selected, Tom tomInfo) {
        if (tomInfo.getJerries() != null && tomInfo.getJerries().size() > 0) {
            List<Jerry> jerries = tomInfo.getJerries();
            // Follows the same placeholder rule as the Nibble list: one id -1 entry, with tom_id
            // also -1, is added at the front only if none is there yet.
            boolean hasPlaceholder = false;
            for (Jerry tempJerry : jerries) {
                if (tempJerry.getId() == -1) {
                    hasPlaceholder = true;
                    break;
                }
            }
            if (!hasPlaceholder) {
                Jerry jerry = new Jerry();
                jerry.setName("Сонгох");
                jerry.setId(-1);
                jerry.setTom_id(-1);
                jerries.add(0, jerry);
            }
            ArrayAdapter<Jerry> adapterJerry = new ArrayAdapter<Jerry>(this, R.layout.spinner_item, jerries);
            adapterJerry.setDropDownViewResource(R.layout.spinner_dropdown);
            jerrySpinner.setAdapter(adapterJerry);
            jerrySpinner.setVisibility(View.VISIBLE);
            // The stored jerry is matched by id. Because the loop walks the same list the adapter
            // holds, its counter equals the adapter position.
            if (property != null && property.getJerry() != null) {
                int len = 0;
                for (Jerry tempJerry : tomInfo.getJerries()) {
                    if (tempJerry.getId() == property.getJerry().getId()) {
                        if (jerrySpinner.getCount() > len)
                            jerrySpinner.setSelection(len); else
                            jerrySpinner.setSelection(len - 1);
                        break;
                    }
                    len++;
                }
            }
        } else {
            nibbleSpinner.setVisibility(View.GONE);
            jerrySpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the preview map from latitude and longtitude. It clears the map, disables gestures,
     * adds at most one marker and then frames the view. It is called from onMapReady(),
     * initWithProperty() and after a map result, and it returns at once until the map is ready, so
     * whichever call runs last draws the final state.
     */
    void initMap() {
        if (mMap != null) {
            mMap.clear();
            // Gestures are off, so the preview cannot be panned or zoomed by hand. The click
            // listener set in onMapReady() is separate from these settings.
            mMap.getUiSettings().setAllGesturesEnabled(false);
            mMap.getUiSettings().setScrollGesturesEnabled(false);
            MarkerOptions markerOptions = null;
            // The marker icon is chosen in this order: by the edited property, then by the
            // selected property type when a location is set, then a default pin when a location is
            // set. In edit mode a marker is added even when both coordinates are zero.
            if (property != null) {
                markerOptions = new MarkerOptions().position(new LatLng(latitude, longtitude))
                        .title("Сонгосон байршил").icon(BitmapDescriptorFactory.fromResource(MapUtil.getPinId(property)));
            } else if (((PropertyType) propertypeSpinner.getSelectedItem()).getType() != null && latitude != 0 && longtitude != 0) {
                markerOptions = new MarkerOptions().position(new LatLng(latitude, longtitude))
                        .title("Сонгосон байршил").icon(BitmapDescriptorFactory
                                .fromResource(MapUtil.getPinId(((PropertyType) propertypeSpinner.getSelectedItem()).getType())));
            } else if (latitude != 0 && longtitude != 0) {
                markerOptions = new MarkerOptions().position(new LatLng(latitude, longtitude))
                        .title("Сонгосон байршил").icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_default));
            }
            if (markerOptions != null) {
                mMap.addMarker(markerOptions);
            }
            // With a location set, the camera centres on it at zoom 12. Without one, framing is
            // left to a map-loaded callback that receives the selected Tom. With no Tom selected,
            // nothing more happens.
            if (latitude != 0 && longtitude != 0) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longtitude), 12));
            } else {
                final Tom tomData = (Tom) tomSpinner.getSelectedItem();
                if(tomData!=null)
                mMap.setOnMapLoadedCallback(new PropertyCreateActivityMapLoadedCallback(this, tomData));
            }
        }
    }

    /**
     * Runs once the views are bound. It applies limits and labels, sets up the image list, the
     * video list and the map, fills the form for edit or create, then attaches the sale-kind
     * listener, and finally sets the button icons.
     */
    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (property != null) {
            setTitle(getCustomFontString(R.string.property_edit_header));
        } else {
            setTitle(getCustomFontString(R.string.property_create_header));
        }
        toolbar.setNavigationOnClickListener(new PropertyCreateActivityCloseClickListener(this));
        priceEd.addTextChangedListener(new PriceTextWatcher(priceEd));
        // Each limit is applied only when the shared validation data has it. Price gets a range
        // hint. Additional text, near and each phone field get a character counter plus a
        // LengthFilter at the maximum. setFilters() replaces the view's filters, so the maximum
        // blocks typing, for example a ninth digit when the phone maximum is 8, while the minimum
        // is only shown by the counter.
        if (singleTonInfo.getInfo() != null && singleTonInfo.getInfo().getValidation() != null) {
            MinMax priceMinMax = singleTonInfo.getInfo().getValidation().getPrice();
            if (priceMinMax != null) {
                priceEd.setHelperText(Utils.priceFormat(priceMinMax.getMin()) + " - " + Utils.priceFormat(priceMinMax.getMax()));
            }
            MinMax additional_integerMinMax = singleTonInfo.getInfo().getValidation().getAdditional_text();
            if (additional_integerMinMax != null) {
                additionaltextEd.setMinCharacters((int) additional_integerMinMax.getMin());
                additionaltextEd.setMaxCharacters((int) additional_integerMinMax.getMax());
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter((int) additional_integerMinMax.getMax());
                additionaltextEd.setFilters(fArray);
            }
            MinMax nearMinMax = singleTonInfo.getInfo().getValidation().getNear();
            if (nearMinMax != null) {
                nearEd.setMinCharacters((int) nearMinMax.getMin());
                nearEd.setMaxCharacters((int) nearMinMax.getMax());
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter((int) nearMinMax.getMax());
                nearEd.setFilters(fArray);
            }
            MinMax phoneMinMax = singleTonInfo.getInfo().getValidation().getPhone();
            if (phoneMinMax != null) {
                phoneNumberEd.setMinCharacters((int) phoneMinMax.getMin());
                phoneNumberEd.setMaxCharacters((int) phoneMinMax.getMax());
                // One filter array is shared by all three phone fields, so they all get the same
                // maximum.
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter((int) phoneMinMax.getMax());
                phoneNumberEd.setFilters(fArray);
                phoneNumberEd1.setMinCharacters((int) phoneMinMax.getMin());
                phoneNumberEd1.setMaxCharacters((int) phoneMinMax.getMax());
                phoneNumberEd1.setFilters(fArray);
                phoneNumberEd2.setMinCharacters((int) phoneMinMax.getMin());
                phoneNumberEd2.setMaxCharacters((int) phoneMinMax.getMax());
                phoneNumberEd2.setFilters(fArray);
            }
        }

        // Images and videos scroll horizontally. Each RecyclerView gets its own layout manager,
        // because a LinearLayoutManager cannot be attached to two lists.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setAdapter(imageAdapter);

        final LinearLayoutManager videoLayoutManager = new LinearLayoutManager(this);
        videoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRecycler.setHasFixedSize(true);
        videoRecycler.setLayoutManager(videoLayoutManager);
        videoRecycler.setAdapter(videoAdapter);

        // getMapAsync() returns at once. onMapReady() arrives later, often after
        // initWithProperty() has already set the coordinates.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        if (property != null) {
            if (code == null)
                initAgent();
            else addAgentBtn.setVisibility(View.GONE);
            initWithProperty();
        } else {
            // In create mode the temp-image request is started first. For a saved user with an
            // email, their phones fill the form, an extra phone row is shown only for a non-empty
            // number, and the email is filled but hidden; this also skips the email format check
            // in saveButton(), which runs only for a visible field.
            loadTempImages();
            if (getSavedUser() != null && getSavedUser().getEmail() != null) {
                phoneNumberEd.setText(getSavedUser().getPhone());
                if (!TextUtils.isEmpty(getSavedUser().getPhone2())) {
                    phoneNumberRL1.setVisibility(View.VISIBLE);
                    phoneNumberEd1.setText(getSavedUser().getPhone2());
                } else {
                    phoneNumberRL1.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(getSavedUser().getPhone3())) {
                    phoneNumberRL2.setVisibility(View.VISIBLE);
                    phoneNumberEd2.setText(getSavedUser().getPhone3());
                } else {
                    phoneNumberRL2.setVisibility(View.GONE);
                }
                emailEd.setText(getSavedUser().getEmail());
                emailEd.setVisibility(View.GONE);
                initAgent();
            } else {
                addAgentBtn.setVisibility(View.GONE);
            }
            // Only the create path sets the Tom adapter here. The edit path does it inside
            // initWithProperty() together with selecting the stored Tom.
            ArrayAdapter<Tom> adapterTom = new ArrayAdapter<Tom>(this, R.layout.spinner_item, singleTonInfo.getToms());
            adapterTom.setDropDownViewResource(R.layout.spinner_dropdown);
            tomSpinner.setAdapter(adapterTom);
            initTypeSpinner();
        }

        // Switching sale kind clears the dynamic fields and rebuilds the property-type spinner.
        // When editing, the sale kinds that cannot be switched to are disabled, and the hint
        // follows the property's own kind.
        anyOneRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing fieldMap drops the entries of the old fields before initTypeSpinner()
                // installs the new type list. The old views are removed when the new type
                // selection reaches propertypeSpinnerItemSelected().
                fieldMap.clear();
                initTypeSpinner();
                if (property != null && property.is_one()) {
                    sellRb.setEnabled(false);
                    rentRb.setEnabled(false);
                    additionaltextEd.setHint(singleTonInfo.getInfo().getLabel().getAdditional_text().getOne());
                } else if (property != null && property.is_rent()) {
                    additionaltextEd.setHint(singleTonInfo.getInfo().getLabel().getAdditional_text().getRent());
                    oneNightRb.setEnabled(false);
                } else if (property != null && property.is_sell()) {
                    additionaltextEd.setHint(singleTonInfo.getInfo().getLabel().getAdditional_text().getSell());
                    oneNightRb.setEnabled(false);
                } else {
                    if (checkedId == R.id.one || oneNightRb.isChecked()) {
                        additionaltextEd.setHint(singleTonInfo.getInfo().getLabel().getAdditional_text().getOne());
                    } else if (checkedId == R.id.rent || rentRb.isChecked()) {
                        additionaltextEd.setHint(singleTonInfo.getInfo().getLabel().getAdditional_text().getRent());
                    } else {
                        additionaltextEd.setHint(singleTonInfo.getInfo().getLabel().getAdditional_text().getSell());
                    }
                }
            }
        });
        // This placeholder hint is set before any radio change, so it shows only until the first
        // sale-kind switch; the listener then replaces it with the label for that kind.
        if (singleTonInfo.getInfo() != null && singleTonInfo.getInfo().getPlace_holder() != null
                && singleTonInfo.getInfo().getPlace_holder().getAdditional_text() != null) {
            additionaltextEd.setHint(singleTonInfo.getInfo().getPlace_holder().getAdditional_text());
        }

        // Each of the three buttons gets an 18dp icon tinted with my_primary_dark on its left
        // side.
        UBHomeIcon.Icon cond2 = UBHomeIcon.Icon.valueOf(UBHomeIcon.Icon.icon_image.getName());

        Drawable icon2 = new IconicsDrawable(this).icon(cond2).color(getResources().
                getColor(R.color.my_primary_dark)).sizeDp(18);
        addPictureButton.setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);

        UBHomeIcon.Icon cond3 = UBHomeIcon.Icon.valueOf(UBHomeIcon.Icon.icon_youtube.getName());

        Drawable icon3 = new IconicsDrawable(this).icon(cond3).color(getResources().
                getColor(R.color.my_primary_dark)).sizeDp(18);
        addVideoButton.setCompoundDrawablesWithIntrinsicBounds(icon3, null, null, null);


        UBHomeIcon.Icon cond4 = UBHomeIcon.Icon.valueOf(UBHomeIcon.Icon.icon_profile_add.getName());

        Drawable icon4 = new IconicsDrawable(this).icon(cond4).color(getResources().
                getColor(R.color.my_primary_dark)).sizeDp(18);
        addAgentBtn.setCompoundDrawablesWithIntrinsicBounds(icon4, null, null, null);
    }

    /**
     * Only a saved user whose type is 'business', compared ignoring case, gets the agent list
     * request; for anyone else the agent button is hidden. The list arrives after this method
     * returns, later than initWithProperty() removes the selected agents from agentAdapter, which
     * is why addAgentBtn() repeats that removal.
     */
    void initAgent() {
        if (getSavedUser() != null && getSavedUser().getEmail() != null
                && getSavedUser().getType().equalsIgnoreCase("business")) {
            connection.getAgentList().enqueue(new PropertyCreateActivityAgentsCallback(this));
        } else {
            addAgentBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the temp images and hands the reply to PropertyCreateActivityImagesCallback. It is
     * called only in create mode.
     */
    void loadTempImages() {
        connection.tempImages().enqueue(new PropertyCreateActivityImagesCallback(this));
    }

    /**
     * Maps the checked radio button to the sale-kind key 'is_one', 'is_rent' or 'is_sell', sets
     * the matching price label, and lists the property types for that key. With no button checked
     * the key stays null and the price label is left unchanged. The new adapter brings a new type
     * selection, which rebuilds the dynamic fields through propertypeSpinnerItemSelected().
     */
    void initTypeSpinner() {
        String typeRent = null;
        if (oneNightRb.isChecked()) {
            typeRent = "is_one";
            priceEd.setFloatingLabelText(singleTonInfo.getInfo().getLabel().getPrice().getOne());
        } else if (rentRb.isChecked()) {
            priceEd.setFloatingLabelText(singleTonInfo.getInfo().getLabel().getPrice().getRent());
            typeRent = "is_rent";
        } else if (sellRb.isChecked()) {
            priceEd.setFloatingLabelText(singleTonInfo.getInfo().getLabel().getPrice().getSell());
            typeRent = "is_sell";
        }
        ArrayAdapter<PropertyType> adapterPropertyType = new ArrayAdapter<PropertyType>(this, R.layout.spinner_item,
                singleTonInfo.getPropertyTypes(typeRent));
        adapterPropertyType.setDropDownViewResource(R.layout.spinner_dropdown);
        propertypeSpinner.setAdapter(adapterPropertyType);
    }

    /**
     * Loads the edited property into the whole form. The selections it makes cascade: the type
     * selection rebuilds the dynamic fields, which prefill from property_fields, and the Tom
     * selection leads to the Jerry and Nibble selections in their handlers. property.getTom() must
     * be non-null.
     */
    void initWithProperty() {
        String typeRent = null;
        // A one-night listing stays one-night, and a rent or sell listing may switch between rent
        // and sell but not to one-night. The radio listener in init() re-applies the same locks.
        if (property.is_one()) {
            sellRb.setEnabled(false);
            rentRb.setEnabled(false);
            typeRent = "is_one";
            priceEd.setFloatingLabelText(singleTonInfo.getInfo().getLabel().getPrice().getOne());
        } else if (property.is_rent()) {
            priceEd.setFloatingLabelText(singleTonInfo.getInfo().getLabel().getPrice().getRent());
            oneNightRb.setEnabled(false);
            typeRent = "is_rent";
        } else if (property.is_sell()) {
            oneNightRb.setEnabled(false);
            priceEd.setFloatingLabelText(singleTonInfo.getInfo().getLabel().getPrice().getSell());
            typeRent = "is_sell";
        }
        ArrayAdapter<PropertyType> adapterPropertyType = new ArrayAdapter<PropertyType>(this, R.layout.spinner_item,
                singleTonInfo.getPropertyTypes(typeRent));
        adapterPropertyType.setDropDownViewResource(R.layout.spinner_dropdown);
        propertypeSpinner.setAdapter(adapterPropertyType);
        // The loop walks a second result of getPropertyTypes(typeRent), so its counter matches the
        // adapter position only while both calls return the same order. The type string is
        // compared ignoring case.
        int len = 0;
        for (PropertyType propertyType: singleTonInfo.getPropertyTypes(typeRent)) {
            if(propertyType.getType()!=null&&propertyType.getType().equalsIgnoreCase(property.getType())){
                if (propertypeSpinner.getCount() > len)
                    propertypeSpinner.setSelection(len); else
                    propertypeSpinner.setSelection(len - 1);
                break;
            }
            len++;
        }


        ArrayAdapter<Tom> adapterTom = new ArrayAdapter<Tom>(this, R.layout.spinner_item, singleTonInfo.getToms());
        adapterTom.setDropDownViewResource(R.layout.spinner_dropdown);
        tomSpinner.setAdapter(adapterTom);
        int len_tom = 0;
        for (Tom tomInfo : singleTonInfo.getToms()) {
            if (tomInfo.getId() == property.getTom().getId()) {
                if (tomSpinner.getCount() > len_tom)
                    tomSpinner.setSelection(len_tom); else
                    tomSpinner.setSelection(len_tom - 1);
                break;
            }
            len_tom++;
        }

        // The price is shown in the comma-grouped form that saveButton() and connection() strip
        // before parsing. An empty formatted string leaves the field untouched.
        String priceString = customFormat(property.getPrice());
        if (priceString.length() > 0) {
            priceEd.setText(priceString);
        }
        additionaltextEd.setText(property.getAdditional_text());
        phoneNumberEd.setText(property.getPhone());
        if (TextUtils.isEmpty(property.getPhone2())) {
            phoneNumberRL1.setVisibility(View.GONE);
        } else {
            phoneNumberEd1.setText(property.getPhone2());
            phoneNumberRL1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(property.getPhone3())) {
            phoneNumberRL2.setVisibility(View.GONE);
        } else {
            phoneNumberEd2.setText(property.getPhone3());
            phoneNumberRL2.setVisibility(View.VISIBLE);
        }
        emailEd.setText(property.getEmail());
        // init() attaches the radio-group listener only after this method returns, so these
        // setChecked calls do not rebuild the type spinner. Keep this method running before that
        // listener is set.
        rentRb.setChecked(property.is_rent());
        sellRb.setChecked(property.is_sell());
        oneNightRb.setChecked(property.is_one());
        // With a code, each image of the property has that code set before the list goes to the
        // adapter. Without a code, the property's image list is handed over as it is.
        if(code!=null){
            if(property.getProperty_images()!=null&&property.getProperty_images().size()>0){
                List<PropertyImage> propertyImages = new ArrayList<PropertyImage>();
                for (PropertyImage image: property.getProperty_images()) {
                    image.setCode(code);
                    propertyImages.add(image);
                }
                imageAdapter.setData(propertyImages);
            }
        }else{
            imageAdapter.setData(property.getProperty_images());
        }
        // Coordinates are copied before initMap() runs at the end of this method. initMap() draws
        // the marker if the map is ready; otherwise onMapReady() draws it later.
        imageRecycler.setVisibility(View.VISIBLE);
        longtitude = property.getLongtitude();
        latitude = property.getLatitude();
        if (property.getProperty_videos() != null && property.getProperty_videos().size() > 0) {
            videoRecycler.setVisibility(View.VISIBLE);
            videoAdapter.setData(property.getProperty_videos());
        } else {
            videoRecycler.setVisibility(View.GONE);
        }
        // Existing agents go into the selected list and are taken out of the offer list by id.
        if (property.getAgents() != null && property.getAgents().size() > 0) {
            selectedAgentAdapter.setAgents(property.getAgents());
            for (Agent agent : selectedAgentAdapter.getAgents()) {
                agentAdapter.removeById(agent);
            }
            Utils.setListViewHeightBasedOnChildren(agentListView);
        }
        nearEd.setText(property.getNear());
        initMap();
    }

    /**
     * Throws away all dynamic field views and their fieldMap entries. Then, for a real type, it
     * adds a header row for each legend of the current sale kind and type, followed by that
     * legend's fields. A type whose getType() is null, the unchosen state that saveButton()
     * rejects, leaves the section empty.
     */
    @ItemSelect(R.id.propertypeSpinner)
    public void propertypeSpinnerItemSelected(boolean selected, PropertyType propertyType) {
        propertyFieldLinear.removeAllViews();
        fieldMap.clear();
        String typeSale = null;
        if (oneNightRb.isChecked()) {
            typeSale = "is_one";
        } else if (rentRb.isChecked()) {
            typeSale = "is_rent";
        } else if (sellRb.isChecked()) {
            typeSale = "is_sell";
        }
        if (propertyType.getType() != null) {
            List<Legend> legendList = singleTonInfo.getLegendsOfSaleType_Type(typeSale, propertyType.getType());
            for (Legend legendInfo : legendList) {
                View headerView = getLayoutInflater().inflate(R.layout.list_view_only_text, propertyFieldLinear, false);
                TextView header = (TextView) headerView.findViewById(R.id.dataName);
                header.setText(legendInfo.getLegend());
                propertyFieldLinear.addView(headerView);
                addViewField(legendInfo.getFields());
            }

        }
    }

    /**
     * Adds the fields in list order, so they appear directly under the header that was just added.
     */
    void addViewField(List<Field> fieldList) {
        for (Field field : fieldList) {
            addField(field);
        }
    }

    /**
     * Builds one input for a field from its type string, compared ignoring case: an edit text for
     * text, textarea, integer and float, a checkbox, or a spinner for select. Each built view is
     * added to propertyFieldLinear and registered in fieldMap; an unknown type adds nothing. In
     * edit mode, the stored value with the same field id is put into the view.
     */
    void addField(Field field) {
        if (field.getType().equalsIgnoreCase("text") || field.getType().equalsIgnoreCase("textarea")) {

            MaterialEditText edittext = (MaterialEditText) getLayoutInflater()
                    .inflate(R.layout.edittext_material, propertyFieldLinear, false);
            edittext.setFloatingLabelText(field.getName());
            setIconDrawable(edittext,field.getIcon());
            // min and max are strings parsed with Integer.parseInt, so a non-numeric value throws
            // here. Only the maximum is enforced while typing. The minimum shows on the counter
            // and is checked by saveButton() for required fields.
            if (field.getMin() != null && field.getMin().length() > 0)
                edittext.setMinCharacters(Integer.parseInt(field.getMin()));
            if (field.getMax() != null && field.getMax().length() > 0) {
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(Integer.parseInt(field.getMax()));
                edittext.setFilters(fArray);
                edittext.setMaxCharacters(Integer.parseInt(field.getMax()));
            }
            // Text and textarea keep their stored values in separate properties of PropertyField,
            // so the match also checks the field's type to read the right one.
            if (property != null && property.getProperty_fields() != null) {
                for (PropertyField propertyField : property.getProperty_fields()) {
                    if (field.getId().equals(propertyField.getField_id())
                            && field.getType().equalsIgnoreCase("text")) {
                            edittext.setText(propertyField.getValue_text());
                        break;
                    } else if (field.getId().equals(propertyField.getField_id())
                            && field.getType().equalsIgnoreCase("textarea")) {
                            edittext.setText(propertyField.getValue_textarea());
                        break;
                    }
                }
            }
            propertyFieldLinear.addView(edittext);
            fieldMap.put(field, edittext);
        } else if (field.getType().equalsIgnoreCase("integer")) {
            MaterialEditText edittext = (MaterialEditText) getLayoutInflater()
                    .inflate(R.layout.edittext_material, propertyFieldLinear, false);
            edittext.setFloatingLabelText(field.getName());
            // Typing is limited to the digits 0 to 9, and a price field also gets
            // PriceTextWatcher. The parsers in saveButton() and connection() strip commas before
            // reading the number.
            edittext.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(field.is_price()){
                edittext.addTextChangedListener(new PriceTextWatcher(edittext));
            }
            setIconDrawable(edittext,field.getIcon());
            // The helper text shows the allowed range, with the unit after each bound when there
            // is one. For example, min '10', max '200' and unit 'm2' give '10 m2 - 200 m2'. With
            // only one bound, its value is followed by a fixed phrase.
            if (!TextUtils.isEmpty(field.getMin()) && !TextUtils.isEmpty(field.getMax())) {
                if (!TextUtils.isEmpty(field.getUnit()))
                    edittext.setHelperText(field.getMin() + " " + field.getUnit()
                + " - " + field.getMax() + " " + field.getUnit()); else
                    edittext.setHelperText(field.getMin() + " - " + field.getMax());
            } else if (!TextUtils.isEmpty(field.getMin())) {
                if (!TextUtils.isEmpty(field.getUnit()))
                    edittext.setHelperText(field.getMin() + " " + field.getUnit() + " - с их утга оруулна уу"); else
                    edittext.setHelperText(field.getMin() + " - с их утга оруулна уу");
            } else if (!TextUtils.isEmpty(field.getMax())) {
                if (!TextUtils.isEmpty(field.getUnit()))
                    edittext.setHelperText(field.getMax() + " " + field.getUnit() + " - с их утга оруулна уу"); else
                    edittext.setHelperText(field.getMax() + " - с их утга оруулна уу");
            }
            // The cap is the number of characters in max, not its value. Max '200' allows three
            // digits, so 999 can be typed and is then refused by the range check in saveButton().
            // Price fields skip the cap, since grouping commas would count as characters.
            if (!TextUtils.isEmpty(field.getMax())&&!field.is_price()) {
                InputFilter[] fArray = new InputFilter[1];
                fArray[0] = new InputFilter.LengthFilter(field.getMax().length());
                edittext.setFilters(fArray);
            }

            if (property != null && property.getProperty_fields() != null) {
                for (final PropertyField propertyField : property.getProperty_fields()) {
                    if (field.getId().equals(propertyField.getField_id())
                            && propertyField.getValue_integer() != null) {
                        edittext.setText(String.valueOf(propertyField.getValue_integer()));
                        break;
                    }
                }
            }
            propertyFieldLinear.addView(edittext);
            fieldMap.put(field, edittext);
        } else if (field.getType().equalsIgnoreCase("float")) {
            MaterialEditText edittext = (MaterialEditText) getLayoutInflater()
                    .inflate(R.layout.edittext_material, propertyFieldLinear, false);
            edittext.setFloatingLabelText(field.getName());
            // Float fields also accept the decimal point, get no length cap, and prefill from
            // value_float.
            edittext.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if(field.is_price()){
                edittext.addTextChangedListener(new PriceTextWatcher(edittext));
            }
            setIconDrawable(edittext,field.getIcon());
            if (!TextUtils.isEmpty(field.getMin()) && !TextUtils.isEmpty(field.getMax())) {
                if (!TextUtils.isEmpty(field.getUnit()))
                    edittext.setHelperText(field.getMin() + " " + field.getUnit()
                + " - " + field.getMax() + " " + field.getUnit()); else
                    edittext.setHelperText(field.getMin() + " - " + field.getMax());
            } else if (!TextUtils.isEmpty(field.getMin())) {
                if (!TextUtils.isEmpty(field.getUnit()))
                    edittext.setHelperText(field.getMin() + " " + field.getUnit() + " - с их утга оруулна уу"); else
                    edittext.setHelperText(field.getMin() + " - с их утга оруулна уу");
            } else if (!TextUtils.isEmpty(field.getMax())) {
                if (!TextUtils.isEmpty(field.getUnit()))
                    edittext.setHelperText(field.getMax() + " " + field.getUnit() + " - с их утга оруулна уу"); else
                    edittext.setHelperText(field.getMax() + " - с их утга оруулна уу");
            }
            if (property != null && property.getProperty_fields() != null) {
                for (final PropertyField propertyField : property.getProperty_fields()) {
                    if (field.getId().equals(propertyField.getField_id())
                            && propertyField.getValue_float() != null) {
                        // A float is shown through string concatenation. For example, 12.5f
                        // becomes "12.5". A price is grouped as PriceTextWatcher keeps it, since
                        // the watcher would take the point for a separator.
                        edittext.setText(field.is_price() ? customFormat(propertyField.getValue_float())
                                : propertyField.getValue_float() + "");
                        break;
                    }
                }
            }
            propertyFieldLinear.addView(edittext);
            fieldMap.put(field, edittext);
        } else if (field.getType().equalsIgnoreCase("checkbox")) {
            // An icon name becomes an enum constant name by replacing '-' with '_', so 'some-icon'
            // becomes 'some_icon'. A name with no matching constant, or a null name, throws inside
            // the try, and the checkbox is simply left without an icon.
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox_field, propertyFieldLinear, false);
            checkBox.setText(field.getName());
            try {
                UBHomeIcon.Icon iconType = UBHomeIcon.Icon.valueOf(field.getIcon().replace("-", "_").trim());

                Drawable drawable = new IconicsDrawable(context).icon(iconType).color(getResources().
                        getColor(R.color.my_primary_dark)).sizeDp(18);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }catch (Exception e){}
            propertyFieldLinear.addView(checkBox);
            fieldMap.put(field, checkBox);
            if (property != null && property.getProperty_fields() != null) {
                for (PropertyField propertyField : property.getProperty_fields()) {
                    if (field.getId().equals(propertyField.getField_id())) {
                        checkBox.setChecked(propertyField.getValue_checkbox());
                        break;
                    }
                }
            }
        } else if (field.getType().equalsIgnoreCase("select")) {
            // A select field without values gets no spinner and no fieldMap entry, so saveButton()
            // and connection() never see it, whether it is required or not.
            if (field.getField_values() != null && field.getField_values().size() > 0) {
                // The placeholder value has field_id -1, which is the test saveButton() and
                // connection() use to tell it apart from a real choice, so a real value must not
                // carry field_id -1. It is added to the field's own value list only once, guarded
                // by the id -1 scan, so rebuilding the fields for the same type does not stack
                // placeholders.
                boolean hasPlaceholder = false;
                MaterialSpinner spinner = (MaterialSpinner) getLayoutInflater().inflate(R.layout.spinner_field, propertyFieldLinear, false);
                for (FieldValue fieldValue : field.getField_values()) {
                    if (fieldValue.getId() == -1) {
                        hasPlaceholder = true;
                        break;
                    }
                }
                if (!hasPlaceholder) {
                    FieldValue fieldValue = new FieldValue();
                    fieldValue.setField_id(-1);
                    fieldValue.setId(-1);
                    fieldValue.setName("Сонгох");
                    field.getField_values().add(0, fieldValue);
                }
                ArrayAdapter<FieldValue> adapterField = new ArrayAdapter<FieldValue>(this, R.layout.spinner_item, field.getField_values());
                adapterField.setDropDownViewResource(R.layout.spinner_dropdown);
                spinner.setAdapter(adapterField);
                spinner.setFloatingLabelText(field.getName());
                // The stored value is selected by its position in the value list, which has the
                // placeholder at 0. If no value id matches, the placeholder stays selected.
                if (property != null && property.getProperty_fields() != null) {
                    for (PropertyField propertyField : property.getProperty_fields()) {
                        if (field.getId().equals(propertyField.getField_id())) {
                            int len = 0;
                            for (FieldValue fieldValue : field.getField_values()) {
                                if (fieldValue.getId() == propertyField.getField_value_id()) {
                                    if (spinner.getCount() > len)
                                        spinner.setSelection(len);
                                    break;
                                }
                                len++;
                            }
                            break;
                        }
                    }
                }
                propertyFieldLinear.addView(spinner);
                fieldMap.put(field, spinner);
            }

        }
    }

    /**
     * Puts the field's icon on the right of an edit text, using the same '-' to '_' name rule as
     * checkboxes. An unknown or null name leaves the field without an icon and logs the exception.
     */
    void setIconDrawable(MaterialEditText textView, String icon) {
        try {
            UBHomeIcon.Icon iconType = UBHomeIcon.Icon.valueOf(icon.replace("-", "_").trim());

            Drawable drawable = new IconicsDrawable(context).icon(iconType).color(getResources().
                    getColor(R.color.my_primary_dark)).sizeDp(18);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every selected agent from the offer list again before opening the picker, because
     * the offer list may have been filled after initWithProperty() removed them. With nothing left
     * to offer, a message is shown instead of an empty dialog. Picks go to
     * PropertyCreateActivityAddAgentCallback.
     */
    @Click
    void addAgentBtn() {
        if (selectedAgentAdapter.getAgents() != null && selectedAgentAdapter.getAgents().size() > 0) {
            for (Agent agentInfo : selectedAgentAdapter.getAgents()) {
                agentAdapter.removeById(agentInfo);
            }
        }
        if (agentAdapter.getAgents() != null && agentAdapter.getAgents().size() > 0) {
            MaterialDialog dialog = new MaterialDialog.Builder(PropertyCreateActivity.this)
                    .title(R.string.choice_agent)
                    .adapter(agentAdapter, new PropertyCreateActivityAddAgentCallback(this)).build();
            // The list spacing in the dialog is 5dp, converted to pixels for this screen.
            dialog.getListView().setDividerHeight(Utils.convertDip2Pixels(PropertyCreateActivity.this, 5));
            dialog.show();
        } else {
            messageDialog("Бүх агент нэмэгдсэн байна");
        }
    }

    @Click
    void addPictureButton() {
        showList();
    }

    /**
     * Asks for a link in a text input dialog. The entered text is handed to
     * PropertyCreateActivityVideoInputCallback, and nothing in this method checks it.
     */
    @Click
    void addVideoButton() {
        new MaterialDialog.Builder(this).title("Бичлэг нэмэх")
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .negativeText("Хаах")
                .positiveText("Болсон").input("Та энд youtube бичлэгийн линкийг бичнэ үү",
                null, new PropertyCreateActivityVideoInputCallback(this)).show();
    }

    /**
     * Rebuilds the chooser when this instance lost it, for example after recreation while the
     * gallery or camera was open. chooserType picks the same mode, and reinitialize(filePath)
     * gives it the path that choose() returned, so that submit() in onActivityResult() can finish
     * the pick.
     */
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this, chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }

    /**
     * Keeps only the first map. The camera first goes to a fixed default position at zoom 12, and
     * initMap() then moves it to the stored location if there is one. Taps on the map go to
     * PropertyCreateActivityMapClickListener.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        if (mMap == null) {
            mMap = googleMap;
            if (mMap != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(47.91881, 106.91764), 12));
                initMap();
            }
            mMap.setOnMapClickListener(new PropertyCreateActivityMapClickListener(this));
        }
    }

    /**
     * Handles three kinds of result. 291 and 294 are the gallery and camera codes set in
     * chooseImage() and takePicture(); the chooser reports back through onImageChosen() or
     * onError(). A map result sets the coordinates and redraws the map, and a missing extra reads
     * as 0, which counts as no location. A code result finishes a create for a user without a
     * saved email.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == 291
                || requestCode == 294)) {
            if (imageChooserManager == null) {
                reinitializeImageChooser();
            }
            imageChooserManager.submit(requestCode, data);
        } else if (requestCode == Constants.MAP_RESULT) {
            if (resultCode == RESULT_OK) {
                latitude = data.getDoubleExtra("lat", 0);
                longtitude = data.getDoubleExtra("lng", 0);
                initMap();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Constants.CODE_RESULT) {
            loaderView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // The local code hides the @Extra field of the same name. Only a non-empty code is
            // copied into create, which still holds everything connection() filled in before
            // CodeActivity_ was started.
            String code = data.getStringExtra("code");
            if (code != null && code.length() > 0)
                create.setCode(code);
            // This branch gets its own UbHomeConnection from ServiceClient instead of using the
            // inherited connection.
            UbHomeConnection connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
            connection.createProperty(create).enqueue(new PropertyCreateActivityCreateCallback(this));
        }
    }

    /**
     * Hiding a row keeps its text, but connection() sends a phone only from a visible row and
     * saveButton() checks only visible rows, so a hidden number is dropped.
     */
    @Click
    void removeNumberBtn() {
        phoneNumberRL1.setVisibility(View.GONE);
    }

    @Click
    void removeNumber1Btn() {
        phoneNumberRL2.setVisibility(View.GONE);
    }

    /**
     * Shows the first hidden extra row, row 1 before row 2, and with all three numbers visible
     * reports that no more can be added. If row 1 was removed while row 2 is visible, row 1 comes
     * back first.
     */
    @Click
    void addNumberBtn() {
        if (phoneNumberRL1.getVisibility() == View.GONE) {
            phoneNumberRL1.setVisibility(View.VISIBLE);
        } else if (phoneNumberRL1.getVisibility() == View.VISIBLE && phoneNumberRL2.getVisibility() == View.GONE) {
            phoneNumberRL2.setVisibility(View.VISIBLE);
        } else if (phoneNumberRL1.getVisibility() == View.VISIBLE && phoneNumberRL2.getVisibility() == View.VISIBLE) {
            showSnackBar("Хамгийн ихдээ 3 утасны дугаар оруулж болно");
        }

    }

    /**
     * Copies the form into create and sends it. It relies on saveButton() having passed, because
     * the casts of the type and Tom selections and the price parse need a chosen type, a chosen
     * Tom and a non-empty price. Jerry, nibble, the second and third phones and the agents are set
     * to null when absent, and the dynamic fields are built as a fresh list each time.
     */
    void connection() {
        create.setType(((PropertyType) propertypeSpinner.getSelectedItem()).getType());
        if (additionaltextEd.getText().toString().trim().length() > 0)
            create.setAdditional_text(additionaltextEd.getText().toString().trim());
        create.setTom_id(((Tom) tomSpinner.getSelectedItem()).getId());

        // A Jerry or Nibble counts only when its spinner is visible and not on the id -1
        // placeholder. For example, a Tom without jerries hides both spinners, and both ids are
        // sent as null.
        if (jerrySpinner.getSelectedItem() != null && jerrySpinner.getVisibility() == View.VISIBLE
                && ((Jerry) jerrySpinner.getSelectedItem()).getId() != -1)
            create.setJerry_id(((Jerry) jerrySpinner.getSelectedItem()).getId());
        else create.setJerry_id(null);
        if (nibbleSpinner.getSelectedItem() != null && nibbleSpinner.getVisibility() == View.VISIBLE
                && ((Nibble) nibbleSpinner.getSelectedItem()).getId() != -1)
            create.setNibble_id(((Nibble) nibbleSpinner.getSelectedItem()).getId());
        else create.setNibble_id(null);
        if (nearEd.getText().toString().length() > 0)
            create.setNear(nearEd.getText().toString());

        if (videoAdapter.getPropertyVideos() != null && videoAdapter.getPropertyVideos().size() > 0)
            create.setProperty_videos(videoAdapter.getPropertyVideos());
        create.setPhone(phoneNumberEd.getText().toString().trim());
        if (phoneNumberRL1.getVisibility() == View.VISIBLE && phoneNumberEd1.getText().toString().trim().length() > 0)
            create.setPhone2(phoneNumberEd1.getText().toString().trim());
        else create.setPhone2(null);
        if (phoneNumberRL2.getVisibility() == View.VISIBLE && phoneNumberEd2.getText().toString().trim().length() > 0)
            create.setPhone3(phoneNumberEd2.getText().toString().trim());
        else create.setPhone3(null);
        if (emailEd.getText().toString().trim().length() > 0)
            create.setEmail(emailEd.getText().toString().trim());
        create.setIs_rent(rentRb.isChecked());
        create.setIs_sell(sellRb.isChecked());
        create.setIs_one(oneNightRb.isChecked());
        create.setLatitude(latitude);
        create.setLongtitude(longtitude);
        // Grouping commas are stripped, so '1,250,000' is sent as 1250000.0.
        create.setPrice(Double.parseDouble(priceEd.getText().toString().trim().replace(",", "")));
        if (selectedAgentAdapter.getAgents() != null && selectedAgentAdapter.getAgents().size() > 0) {
            List<SendAgent> sendAgentList = new ArrayList<SendAgent>();
            for (Agent agentInfo : selectedAgentAdapter.getAgents()) {
                sendAgentList.add(new SendAgent(agentInfo.getId()));
            }
            create.setProperty_agents(sendAgentList);
        } else create.setProperty_agents(null);
        // Each fieldMap entry becomes at most one PropertyField, carrying the field id and a value
        // in the slot for its type. Empty text, textarea, integer and float inputs, a placeholder
        // select and an unchecked checkbox are left out, so an unchecked box is sent as nothing
        // rather than as false. HashMap order means the list order need not match the screen
        // order.
        List<PropertyField> propertyFields = new ArrayList<PropertyField>();
        for (Field field : fieldMap.keySet()) {
            if (field.getType().equalsIgnoreCase("text")
                    && ((EditText) fieldMap.get(field)).getText().toString().length() > 0) {
                PropertyField propertyField = new PropertyField();
                propertyField.setField_id(field.getId());
                propertyField.setValue_text(((EditText) fieldMap.get(field)).getText().toString());
                propertyFields.add(propertyField);

            } else if (field.getType().equalsIgnoreCase("textarea")
                    && ((EditText) fieldMap.get(field)).getText().toString().length() > 0) {
                PropertyField propertyField = new PropertyField();
                propertyField.setField_id(field.getId());
                propertyField.setValue_textarea(((EditText) fieldMap.get(field)).getText().toString());
                propertyFields.add(propertyField);
            } else if (field.getType().equalsIgnoreCase("integer")
                    && ((EditText) fieldMap.get(field)).getText().toString().length() > 0) {
                PropertyField propertyField = new PropertyField();
                propertyField.setField_id(field.getId());
                // Commas are stripped before parsing, so '12,500' becomes 12500. Integer.parseInt
                // throws for a value outside the int range.
                propertyField.setValue_integer(Integer.parseInt(((EditText) fieldMap.get(field)).getText().toString().replace(",", "")));
                propertyFields.add(propertyField);
            } else if (field.getType().equalsIgnoreCase("float")
                    && ((EditText) fieldMap.get(field)).getText().toString().length() > 0) {
                PropertyField propertyField = new PropertyField();
                propertyField.setField_id(field.getId());
                propertyField.setValue_float(Float.parseFloat(((EditText) fieldMap.get(field)).getText().toString().replace(",", "")));
                propertyFields.add(propertyField);
            } else if (field.getType().equalsIgnoreCase("select")
                    && ((Spinner) fieldMap.get(field)).getSelectedItem() != null
                    && ((FieldValue) ((Spinner) fieldMap.get(field)).getSelectedItem()).getField_id() != -1) {
                PropertyField propertyField = new PropertyField();
                propertyField.setField_id(field.getId());
                propertyField.setField_value_id(((FieldValue) ((Spinner) fieldMap.get(field)).getSelectedItem()).getId());
                propertyFields.add(propertyField);
            } else if (field.getType().equalsIgnoreCase("checkbox")) {
                if (((CheckBox) fieldMap.get(field)).isChecked()) {
                    PropertyField propertyField = new PropertyField();
                    propertyField.setField_id(field.getId());
                    propertyField.setValue_checkbox(((CheckBox) fieldMap.get(field)).isChecked());
                    propertyFields.add(propertyField);
                }
            }
        }
        create.setProperty_fields(propertyFields);

        // Edit mode sends an update with the property's id and, when given, the code. A saved user
        // with an email creates directly. Anyone else goes to CodeActivity_ first, and
        // onActivityResult() posts create when it comes back with RESULT_OK.
        if (property != null) {
            create.setId(property.getId());
            loaderView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            if(code!=null)
                create.setCode(code);
            connection.updateProperty(create).enqueue(new PropertyCreateActivityUpdateCallback(this));
        } else if (getSavedUser() != null && getSavedUser().getEmail() != null) {
            loaderView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            connection.createProperty(create).enqueue(new PropertyCreateActivityCreateCallback(this));
        } else {
            startActivityForResult(new Intent(PropertyCreateActivity.this, CodeActivity_.class), Constants.CODE_RESULT);
        }
    }

    /**
     * Checks the form from top to bottom and stops at the first problem: it marks the view, shows
     * the message through showSnackBar() and focuses it with focusOnView(), so one press reports
     * one problem. The order is type, Tom, price, near, email, phones, image uploads, main image,
     * location, then dynamic fields. Only after all pass is connection() called, directly when
     * there are images and after a confirm dialog when there are none.
     */
    @Click
    void saveButton() {
        hideKeyboard();
        if (propertypeSpinner.getSelectedItem() == null
                || ((PropertyType) propertypeSpinner.getSelectedItem()).getType() == null) {
            propertypeSpinner.setError(getString(R.string.property_type_error_msg));
            focusOnView(propertypeSpinner);
            showSnackBar(getString(R.string.property_type_error_msg));
            return;
        }
        if (tomSpinner.getSelectedItem() == null) {
            tomSpinner.setError(getString(R.string.tom_error_msg));
            showSnackBar(getString(R.string.tom_error_msg));
            focusOnView(tomSpinner);
            return;
        }
        // The price range is inclusive and uses the shared validation limits, with commas stripped
        // first. For example, with a minimum of 100000, '50,000' parses as 50000 and is refused.
        if (priceEd.getText().toString().trim().length() == 0) {
            priceEd.setError(getString(R.string.price_error_msg));
            showSnackBar(getString(R.string.price_error_msg));
            focusOnView(priceEd);
            return;
        } else if (Double.parseDouble(priceEd.getText().toString().trim().replace(",",""))
                < singleTonInfo.getInfo().getValidation().getPrice().getMin() || (Double.parseDouble(priceEd.getText().toString().trim().replace(",",""))
                > singleTonInfo.getInfo().getValidation().getPrice().getMax())) {
            priceEd.setError("Үнэ оруулна уу. Хамгийн багадаа "
                    + Utils.priceFormat(singleTonInfo.getInfo().getValidation().getPrice().getMin()) + ", хамгийн ихдээ "
                    + Utils.priceFormat(singleTonInfo.getInfo().getValidation().getPrice().getMax()) + " байх ёстой");
            showSnackBar("Үнэ оруулна уу. Хамгийн багадаа "
                    + Utils.priceFormat(singleTonInfo.getInfo().getValidation().getPrice().getMin()) + ", хамгийн ихдээ "
                    + Utils.priceFormat(singleTonInfo.getInfo().getValidation().getPrice().getMax()) + " байх ёстой");

            focusOnView(priceEd);
            return;
        }
        if (nearEd.getText().toString().trim().length() == 0) {
            nearEd.setError(getString(R.string.near_error_msg));
            showSnackBar(getString(R.string.near_error_msg));
            focusOnView(nearEd);
            return;
        }
        // Email is checked only when the field is visible and non-empty, so a saved user's hidden
        // email and a blank email both pass.
        if (emailEd.getVisibility() == View.VISIBLE &&
                emailEd.getText().toString().trim().length() > 0
                && !Utils.isValidEmail(emailEd.getText().toString().trim())) {
            emailEd.setError(getString(R.string.email_wrong_fomat_error_msg));
            showSnackBar(getString(R.string.email_wrong_fomat_error_msg));
            focusOnView(emailEd);
            return;
        }
        // The main phone must reach the minimum length. Extra phones are checked only when their
        // row is visible and they are non-empty. The maximum is already enforced by the filter set
        // in init().
        if (phoneNumberEd.getText().toString().trim().length()
                < singleTonInfo.getInfo().getValidation().getPhone().getMin()) {
            phoneNumberEd.setError(getString(R.string.phone_count_error_msg));
            showSnackBar(getString(R.string.phone_count_error_msg));
            focusOnView(phoneNumberEd);
            return;
        } else if (phoneNumberRL1.getVisibility() == View.VISIBLE
                && phoneNumberEd1.getText().toString().trim().length() > 0
                && phoneNumberEd1.getText().toString().trim().length()
                < singleTonInfo.getInfo().getValidation().getPhone().getMin()) {
            phoneNumberEd1.setError(getString(R.string.phone_count_error_msg));
            showSnackBar(getString(R.string.phone_count_error_msg));
            focusOnView(phoneNumberEd1);
            return;
        } else if (phoneNumberRL2.getVisibility() == View.VISIBLE
                && phoneNumberEd2.getText().toString().trim().length() > 0
                && phoneNumberEd2.getText().toString().trim().length()
                < singleTonInfo.getInfo().getValidation().getPhone().getMin()) {
            phoneNumberEd2.setError(getString(R.string.phone_count_error_msg));
            showSnackBar(getString(R.string.phone_count_error_msg));
            focusOnView(phoneNumberEd2);
            return;
        }
        // Submitting waits for every image upload to finish; the user has to press save again once
        // they are done.
        boolean is_uploading=false;
        for (PropertyImage image: imageAdapter.getPropertyImages()) {
            if(image.isUploading()){
                is_uploading = true;
                break;
            }
        }
        if (is_uploading){
            showSnackBar(getString(R.string.uploading_error));
            return;
        }
        // When there are images, one must be marked main. With no images this check is skipped,
        // and the dialog at the end asks for confirmation instead.
        if (imageAdapter.getPropertyImages().size() > 0) {
            boolean is_main = false;
            for (PropertyImage image : imageAdapter.getPropertyImages()) {
                if (image.is_main()) {
                    is_main = true;
                    break;
                }
            }
            if (!is_main) {
                showSnackBar(getString(R.string.main_image_error));
                focusOnView(imageRecycler);
                return;
            }
        }
        // A zero in either coordinate counts as no location, the same rule initMap() uses.
        if(latitude==0||longtitude==0){
            showSnackBar("Та газрын зураг дээр байршилаа оруулна уу");
            focusOnView(propertyAddressBox);
            return;
        }
        // Dynamic fields are checked in fieldMap's HashMap order, so the field reported first need
        // not be the first one on screen.
        for (Field field : fieldMap.keySet()) {
            if (field.getType().equalsIgnoreCase("text") || field.getType().equalsIgnoreCase("textarea")) {
                if (field.isRequired() && ((EditText) fieldMap.get(field)).getText().toString().trim().length() == 0) {
                    ((EditText) fieldMap.get(field)).setError(field.getName() + "-г оруулна уу");
                    showSnackBar(field.getName() + "-г оруулна уу");
                    focusOnView((EditText) fieldMap.get(field));
                    return;
                }
                // For a required text field, the length must reach min, or 1 when min is empty.
                // For example, min '20' with 12 characters typed is refused, and 20 appears in the
                // message. Optional text fields get no length check here.
                int min_count = 1;
                if (field.isRequired()) {
                    if (field.getMin() != null && field.getMin().length() > 0) {
                        min_count = Integer.parseInt(field.getMin());
                    }
                    if (((EditText) fieldMap.get(field)).getText().toString().trim().length()
                            < min_count) {
                        ((EditText) fieldMap.get(field)).setError(field.getName()
                                + " урт хамгийн багадаа "
                                + min_count + " байх ёстой");
                        showSnackBar(field.getName() + " урт хамгийн багадаа "
                                + min_count + " байх ёстой");
                        focusOnView((EditText) fieldMap.get(field));
                        return;
                    }
                }
            } else if (field.getType().equalsIgnoreCase("integer")) {
                // An empty optional integer is skipped. A non-empty one is range-checked whether
                // it is required or not.
                if (field.isRequired()) {
                    if (((EditText) fieldMap.get(field)).getText().toString().trim().length() == 0) {
                        ((EditText) fieldMap.get(field)).setError(field.getName() + "-г оруулна уу");
                        showSnackBar(field.getName() + "-г оруулна уу");
                        focusOnView((EditText) fieldMap.get(field));
                        return;
                    }
                }
                if (((EditText) fieldMap.get(field)).getText().toString().trim().length() != 0) {
                    // A bound the field leaves empty does not limit the value.
                    long min = TextUtils.isEmpty(field.getMin()) ? 0 : Long.parseLong(field.getMin());
                    long max = TextUtils.isEmpty(field.getMax()) ? Long.MAX_VALUE : Long.parseLong(field.getMax());
                    // With a unit, the unit text is removed before parsing, so '120m2' with unit
                    // 'm2' gives 120, and the message puts the unit after both bounds.
                    // Long.parseLong throws if anything other than digits remains.
                    if (field.getUnit() != null && field.getUnit().length() > 0) {
                        String value = ((EditText) fieldMap.get(field)).getText().toString().replace(field.getUnit(), "");
                        value = value.replace(",", "");
                        long len = Long.parseLong(value.trim());
                        if (len < min || len > max) {
                            ((EditText) fieldMap.get(field)).setError(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " " + field.getUnit() + " хамгийн ихдээ "
                                    + max + " " + field.getUnit() + " байх ёстой");
                            showSnackBar(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " " + field.getUnit() + " хамгийн ихдээ "
                                    + max + " " + field.getUnit() + " байх ёстой");
                            focusOnView((EditText) fieldMap.get(field));
                            return;
                        }

                    } else {
                        long len = Long.parseLong(((EditText) fieldMap.get(field)).getText().
                                toString().trim().replace(",",""));
                        if (len < min || len > max) {
                            ((EditText) fieldMap.get(field)).setError(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " хамгийн ихдээ "
                                    + max + " байх ёстой");
                            showSnackBar(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " хамгийн ихдээ "
                                    + max + " байх ёстой");
                            focusOnView((EditText) fieldMap.get(field));
                            return;
                        }
                    }
                }
            } else if (field.getType().equalsIgnoreCase("float")) {
                if (field.isRequired()) {
                    if (((EditText) fieldMap.get(field)).getText().toString().trim().length() == 0) {
                        ((EditText) fieldMap.get(field)).setError(field.getName() + "-г оруулна уу");
                        showSnackBar(field.getName() + "-г оруулна уу");
                        focusOnView((EditText) fieldMap.get(field));
                        return;
                    }
                }
                if (((EditText) fieldMap.get(field)).getText().toString().trim().length() != 0) {
                    // As in the integer branch, an empty bound does not limit the value. The bounds
                    // are inclusive, and grouping commas of a price field are stripped.
                    float min = TextUtils.isEmpty(field.getMin()) ? 0 : Float.parseFloat(field.getMin());
                    float max = TextUtils.isEmpty(field.getMax()) ? Float.MAX_VALUE : Float.parseFloat(field.getMax());
                    if (field.getUnit() != null && field.getUnit().length() > 0) {
                        String value = ((EditText) fieldMap.get(field)).getText().toString().replace(field.getUnit(), "");
                        value = value.replace(",", "");
                        float len = Float.parseFloat(value.trim());
                        if (len < min || len > max) {
                            ((EditText) fieldMap.get(field)).setError(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " " + field.getUnit() + " хамгийн ихдээ "
                                    + max + " " + field.getUnit() + " байх ёстой");
                            showSnackBar(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " " + field.getUnit() + " хамгийн ихдээ "
                                    + max + " " + field.getUnit() + " байх ёстой");
                            focusOnView((EditText) fieldMap.get(field));
                            return;
                        }
                    } else {
                        float len = Float.parseFloat(((EditText) fieldMap.get(field)).getText().
                                toString().trim().replace(",",""));
                        if (len < min || len > max) {
                            ((EditText) fieldMap.get(field)).setError(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " хамгийн ихдээ "
                                    + max + " байх ёстой");
                            showSnackBar(field.getName() + "-н утга хамгийн багадаа "
                                    + min + " хамгийн ихдээ "
                                    + max + " байх ёстой");
                            focusOnView((EditText) fieldMap.get(field));
                            return;
                        }
                    }


                }
            } else if (field.getType().equalsIgnoreCase("select")) {
                // A select fails only when it is required and shows the placeholder or nothing.
                // Optional selects and all checkboxes are not validated.
                FieldValue fieldValue = (FieldValue) ((MaterialSpinner) fieldMap.get(field)).getSelectedItem();
                if (field.isRequired() && (fieldValue == null || fieldValue.getField_id() == -1)) {
                    ((MaterialSpinner) fieldMap.get(field)).setError(field.getName() + "-г сонгоно уу");
                    showSnackBar(field.getName() + "-г сонгоно уу");
                    focusOnView((MaterialSpinner) fieldMap.get(field));
                    return;
                }
            }
        }
        // Without images the user must confirm: the positive button goes to
        // PropertyCreateActivityContinueCallback and the negative one to
        // PropertyCreateActivityAddPictureCallback.
        if(imageAdapter.getPropertyImages().size()>0) {
            connection();
        }else{
            new MaterialDialog.Builder(PropertyCreateActivity.this)
                    .content("Та зураг оруулаагүй байна үргэлжлүүлэх үү?")
                    .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                    .positiveText(R.string.consent)
                    .negativeText("Зураг оруулах")
                    .onPositive(new PropertyCreateActivityContinueCallback(this)).onNegative(new PropertyCreateActivityAddPictureCallback(this)).show();
        }

    }

    /**
     * Offers the picture sources listed in R.array.camera_items. The chosen item goes to
     * PropertyCreateActivityPictureSourceCallback.
     */
    final void showList() {
        new MaterialDialog.Builder(this)
            .items(R.array.camera_items)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallback(new PropertyCreateActivityPictureSourceCallback(this)).show();
    }

    /**
     * Despite its name, this shows the message through messageDialog().
     */
    void showSnackBar(String message) {
        messageDialog(message);
    }

    private void focusOnView(final View view) {
        final View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        // The request is posted so the focus clear above takes effect first.
        new Handler().post(new PropertyCreateActivityFocusRunnable(this, view));
    }

    /**
     * In edit mode, back asks whether to save and hands the answer to
     * PropertyCreateActivitySaveCallback or PropertyCreateActivityLeaveCallback. In create mode
     * the default back handling runs at once.
     */
    @Override
    public void onBackPressed() {
        if (property != null) {
            new MaterialDialog.Builder(this)
                    .content("Та өөрчлөлтөө хадгалах уу")
                    .positiveText(R.string.consent).negativeText(R.string.cancel).
                    onPositive(new PropertyCreateActivitySaveCallback(this)).onNegative(new PropertyCreateActivityLeaveCallback(this))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private String customFormat(double value) {
        // "###,###" drops the fraction and groups by thousands. For example, 1250000 becomes
        // "1,250,000", and with the default HALF_EVEN rounding 1250000.6 becomes "1,250,001". The
        // parsers in connection() and saveButton() strip only ',' before parsing, so the commas do
        // not follow the device locale.
        return Utils.priceFormat(value);
    }


    /**
     * The chooser may call back off the UI thread, so the image is handed to
     * PropertyCreateActivityImageChosenRunnable on the UI thread, where views and adapters can be
     * changed.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {
        runOnUiThread(new PropertyCreateActivityImageChosenRunnable(this, image));
    }

    /**
     * The chooser's own message s is not shown. Each chooser error displays the general failure
     * text from getErrorString().
     */
    @Override
    public void onError(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageDialog(getErrorString());
            }
        });
    }

    /**
     * The one message for a failed request or image choice that has no text of its own.
     */
    String getErrorString() {
        return getString(R.string.messsage_general_exception);
    }

    /**
     * Opens the gallery chooser. chooserType is set first so onSaveInstanceState() saves the right
     * mode, clearOldFiles() drops earlier chooser files, and the returned filePath is kept for
     * reinitializeImageChooser(). A failure is only logged, so the user sees nothing happen.
     */
    final void chooseImage() {
        chooserType = 291;
        imageChooserManager = new ImageChooserManager(this, 291, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.clearOldFiles();
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera through the chooser with code 294, the request code onActivityResult()
     * waits for. Unlike chooseImage() it keeps old chooser files and catches only
     * IllegalArgumentException and ChooserException.
     */
    final void takePicture() {
        chooserType = 294;
        imageChooserManager = new ImageChooserManager(this, 294, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ChooserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept across the chooser round trip, in the instance state too, for
     * reinitializeImageChooser().
     */
    private int chooserType;
    /**
     * Null after recreation until onActivityResult() rebuilds it from chooserType and filePath.
     */
    private ImageChooserManager imageChooserManager;
    private String filePath;

}
