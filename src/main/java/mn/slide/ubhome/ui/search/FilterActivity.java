/*
 * Builds a search-filter screen that reads and writes the shared SearchParameters singleton as the
 * user picks a deal kind, location, price range, property type and per-type property fields. Views
 * are filled from the current parameters once they are bound, and the deal-kind radio group then
 * resets type, price and field filters and rebuilds the price and type spinners on every change.
 * Choosing a property type rebuilds a list of legends and fields from singleTonInfo, where
 * checkbox, integer/float and select fields each get an editor that adds or removes SearchField
 * entries. Both the done button and the back key finish with RESULT_OK, leaving the caller to read
 * the updated parameters.
 */
package mn.slide.ubhome.ui.search;

import android.support.annotation.NonNull;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.MinMaxPrice;
import mn.slide.ubhome.model.PropertyType;
import mn.slide.ubhome.model.ValuePrice;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.FieldValue;
import mn.slide.ubhome.model.field.Legend;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.model.search.ValueFloat;
import mn.slide.ubhome.model.search.ValueInteger;
import mn.slide.ubhome.ubglyph.UBHomeIcon;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.SingleTonInfo;
import mn.slide.ubhome.view.MaterialSpinner;
import mn.slide.ubhome.view.RangeSeekBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FilterActivity extends BaseActivity {

    /**
     * Holds the three deal-kind buttons; its listener keeps at most one of is_one, is_rent and
     * is_sell set to true and the other two null.
     */
    @ViewById
    RadioGroup anyOneRg;
    @ViewById
    RadioButton oneNightRb;
    @ViewById
    RadioButton rentRb;
    @ViewById
    RadioButton sellRb;
    /**
     * Shows the chosen location as joined Tom, Jerry and Nibble names, and a click on it opens the
     * location dialog.
     */
    @ViewById
    TextView tomTv;
    /**
     * Its first entry is the placeholder price added in initPriceView, which stands for no price
     * filter.
     */
    @ViewById
    MaterialSpinner priceSpinner;
    /**
     * Container that initAddFieldView empties and refills with legend headings and field editors
     * each time the property type changes.
     */
    @ViewById
    LinearLayout propertyFieldLinear;
    @ViewById
    MaterialSpinner typeSpinner;

    /**
     * Supplies the Tom, price and property type lists; placeholder entries are inserted at index 0
     * of the lists it returns.
     */
    @Bean
    SingleTonInfo singleTonInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Full width and content height with a transparent background, so the activity is drawn
        // like a dialog over the previous screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @AfterViews
    void init() {
        // The saved deal kind is checked before the listener below exists, so restoring it does
        // not fire the reset that the listener performs.
        initFilterView();

        anyOneRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.oneNightRb) {
                    SearchParameters.getInstance().setIs_one(true);
                    SearchParameters.getInstance().setIs_rent(null);
                    SearchParameters.getInstance().setIs_sell(null);
                } else if (checkedId == R.id.sellRb) {
                    SearchParameters.getInstance().setIs_one(null);
                    SearchParameters.getInstance().setIs_rent(null);
                    SearchParameters.getInstance().setIs_sell(true);
                } else if (checkedId == R.id.rentRb) {
                    SearchParameters.getInstance().setIs_one(null);
                    SearchParameters.getInstance().setIs_rent(true);
                    SearchParameters.getInstance().setIs_sell(null);
                }
                // Any deal-kind change drops the property fields, the type and both copies of the
                // price (the MinMaxPrice kept in UbHomeApplication and the ValuePrice in the
                // parameters), then rebuilds the price and type spinners so they fall back to
                // their placeholder entries.
                SearchParameters.getInstance().getProperty_fields().clear();
                SearchParameters.getInstance().setType(null);
                UbHomeApplication.getInstance().setSelectedPrice(null);
                SearchParameters.getInstance().setPrice(null);
                initPriceView();
                initTypeSpinner();
            }
        });
    }

    /**
     * The flags are Boolean objects that may be null, so each is null-checked before unboxing; if
     * none is true, no button is checked here.
     */
    void initFilterView() {
        if (SearchParameters.getInstance().getIs_one() != null && SearchParameters.getInstance().getIs_one()) {
            oneNightRb.setChecked(true);
        } else if (SearchParameters.getInstance().getIs_sell() != null && SearchParameters.getInstance().getIs_sell()) {
            sellRb.setChecked(true);
        } else if (SearchParameters.getInstance().getIs_rent() != null && SearchParameters.getInstance().getIs_rent()) {
            rentRb.setChecked(true);
        }

        // Order matters only in that initTypeSpinner runs last, because its listener rebuilds the
        // field list from the type it selects.
        initLocationView();
        initPriceView();
        initTypeSpinner();
    }

    /**
     * Builds the label by nesting two_string: with a Tom, a Jerry and a Nibble saved it formats
     * two_string(two_string(tom, jerry), nibble); with no Tom it shows the allTypeString text.
     */
    void initLocationView() {
        if (SearchParameters.getInstance().getTom_id() != null) {
            tomTv.setText(singleTonInfo.getTomOfId(SearchParameters.getInstance().getTom_id()).getName());
            if (SearchParameters.getInstance().getJerry_id() != null) {
                tomTv.setText(getString(R.string.two_string, tomTv.getText().toString(), singleTonInfo.getJerryOfId(SearchParameters.getInstance().getJerry_id()).getName()));
                if (SearchParameters.getInstance().getNibble_id() != null) {
                    tomTv.setText(getString(R.string.two_string, tomTv.getText().toString(), singleTonInfo.getNibbleOfid(SearchParameters.getInstance().getNibble_id()).getName()));
                }
            }
        } else {
            tomTv.setText(getString(R.string.allTypeString));
        }
    }

    /**
     * Opens a dialog with three cascading spinners: the Tom choice fills the Jerry spinner, the
     * Jerry choice fills the Nibble spinner, saved ids are restored, and the positive button
     * writes the choice back to the parameters.
     */
    @Click
    void tomTv() {
        View view = getLayoutInflater().inflate(R.layout.filter_location_dialog, null);

        final MaterialSpinner tomSpinner = (MaterialSpinner) view.findViewById(R.id.locationTomSpinner);
        final MaterialSpinner jerrySpinner = (MaterialSpinner) view.findViewById(R.id.locationJerrySpinner);
        final MaterialSpinner nibbleSpinner = (MaterialSpinner) view.findViewById(R.id.locationNibbleSpinner);

        // The raw ArrayAdapter labels each Tom by its toString() result.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, singleTonInfo.getToms());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);

        tomSpinner.setAdapter(adapter);
        tomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Tom with a non-empty Jerry list shows the Jerry spinner; otherwise both lower
                // spinners are hidden, which the positive button reads as a Tom-only choice.
                if (((Tom) tomSpinner.getSelectedItem()).getJerries() != null && ((Tom) tomSpinner.getSelectedItem()).getJerries().size() > 0) {
                    List<Jerry> jerries = ((Tom) tomSpinner.getSelectedItem()).getJerries();

                    // Prepend an "all" entry once, marked by id -1
                    boolean have = false;
                    for (Jerry jerry : jerries) {
                        if (jerry.getId() == -1) {
                            have = true;
                            break;
                        }
                    }
                    if (!have) {
                        Jerry jerry = new Jerry();
                        jerry.setName("Бүгд");
                        jerry.setId(-1);
                        jerry.setTom_id(-1);

                        // Inserted at index 0 of the list returned by getJerries, so position 0 of
                        // the Jerry spinner is always the id -1 entry; the scan above stops a
                        // second insert when that list already holds it.
                        jerries.add(0, jerry);
                    }
                    ArrayAdapter jerryAdapter = new ArrayAdapter(FilterActivity.this, R.layout.spinner_item, jerries);
                    jerryAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

                    jerrySpinner.setAdapter(jerryAdapter);

                    jerrySpinner.setVisibility(View.VISIBLE);

                    // Restores the saved Jerry by id; the count check keeps setSelection inside
                    // the adapter's range.
                    if (SearchParameters.getInstance().getJerry_id() != null) {
                        for (int i = 0; i < jerries.size(); i++) {
                            if (jerries.get(i).getId() == SearchParameters.getInstance().getJerry_id()) {
                                if (i < jerrySpinner.getCount()) {
                                    jerrySpinner.setSelection(i);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    nibbleSpinner.setVisibility(View.GONE);
                    jerrySpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        jerrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the id -1 entry, so choosing it hides the Nibble spinner just as a
                // Jerry with no Nibbles does.
                if (position != 0 && ((Jerry) jerrySpinner.getSelectedItem()).getNibbles() != null && ((Jerry) jerrySpinner.getSelectedItem()).getNibbles().size() > 0) {
                    List<Nibble> nibbles = ((Jerry) jerrySpinner.getSelectedItem()).getNibbles();

                    // Prepend an "all" entry once, marked by id -1
                    boolean have = false;
                    for (Nibble nibble : nibbles) {
                        if (nibble.getId() == -1) {
                            have = true;
                            break;
                        }
                    }
                    if (!have) {
                        Nibble nibble = new Nibble();
                        nibble.setName("Бүгд");
                        nibble.setId(-1);
                        nibble.setJerry_id(-1);

                        // Same placeholder pattern as for Jerries: after this the Nibble spinner's
                        // position 0 is the id -1 entry.
                        nibbles.add(0, nibble);
                    }
                    ArrayAdapter nibbleAdapter = new ArrayAdapter(FilterActivity.this, R.layout.spinner_item, nibbles);
                    nibbleAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

                    nibbleSpinner.setAdapter(nibbleAdapter);

                    nibbleSpinner.setVisibility(View.VISIBLE);

                    // Restores the saved Nibble by id, guarded by the spinner's item count.
                    if (SearchParameters.getInstance().getNibble_id() != null) {
                        for (int i = 0; i < nibbles.size(); i++) {
                            if (nibbles.get(i).getId() == SearchParameters.getInstance().getNibble_id()) {
                                if (nibbleSpinner.getCount() > i) {
                                    nibbleSpinner.setSelection(i);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    nibbleSpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selects the saved Tom by matching its id; if none matches, the spinner stays on its
        // first Tom.
        if (SearchParameters.getInstance().getTom_id() != null) {
            for (int i = 0; i < singleTonInfo.getToms().size(); i++) {
                if (singleTonInfo.getToms().get(i).getId() == SearchParameters.getInstance().getTom_id()) {
                    if (i < tomSpinner.getCount()) {
                        tomSpinner.setSelection(i);
                    }
                    break;
                }
            }
        }
        new MaterialDialog.Builder(this)
                .title("Байршил")
                .customView(view, false)
                .positiveText(R.string.positiveButton)
                .negativeText(R.string.negativeButton)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A visible Jerry spinner means the chosen Tom has Jerries. Jerry and
                        // Nibble ids are first reset to null and then set only for real entries;
                        // for example Tom id 5 with the id -1 Jerry saves tom_id 5 and null for
                        // the other two.
                        if (jerrySpinner.getVisibility() == View.VISIBLE) {
                            SearchParameters.getInstance().setTom_id(((Tom) tomSpinner.getSelectedItem()).getId());
                            SearchParameters.getInstance().setJerry_id(null);
                            SearchParameters.getInstance().setNibble_id(null);
                            if (((Jerry) jerrySpinner.getSelectedItem()).getId() != -1) {
                                SearchParameters.getInstance().setJerry_id(((Jerry) jerrySpinner.getSelectedItem()).getId());
                                // A Nibble is saved only under a real Jerry, since the Nibble
                                // spinner is hidden when the id -1 Jerry is chosen.
                                if (nibbleSpinner.getVisibility() == View.VISIBLE) {
                                    if (((Nibble) nibbleSpinner.getSelectedItem()).getId() != -1) {
                                        SearchParameters.getInstance().setNibble_id(((Nibble) nibbleSpinner.getSelectedItem()).getId());
                                    }
                                }
                            }
                            // Label uses three names for a real Nibble and two otherwise; with the
                            // id -1 Jerry the second name is that placeholder's own name.
                            if (nibbleSpinner.getVisibility() == View.VISIBLE) {
                                if (((Nibble) nibbleSpinner.getSelectedItem()).getId() != -1) {
                                    tomTv.setText(getString(R.string.three_string, ((Tom) tomSpinner.getSelectedItem()).getName(), ((Jerry) jerrySpinner.getSelectedItem()).getName(), ((Nibble) nibbleSpinner.getSelectedItem()).getName()));
                                } else {
                                    tomTv.setText(getString(R.string.two_string, ((Tom) tomSpinner.getSelectedItem()).getName(), ((Jerry) jerrySpinner.getSelectedItem()).getName()));
                                }
                            } else {
                                tomTv.setText(getString(R.string.two_string, ((Tom) tomSpinner.getSelectedItem()).getName(), ((Jerry) jerrySpinner.getSelectedItem()).getName()));
                            }
                        } else {
                            // The chosen Tom has no Jerries, so only its id is kept and the label
                            // is its name alone.
                            SearchParameters.getInstance().setTom_id(((Tom) tomSpinner.getSelectedItem()).getId());
                            SearchParameters.getInstance().setJerry_id(null);
                            SearchParameters.getInstance().setNibble_id(null);
                            tomTv.setText(((Tom) tomSpinner.getSelectedItem()).getName());
                        }
                    }
                })
                .show();
    }

    /**
     * Fills the price spinner, restores the saved range and converts each later choice into the
     * ValuePrice the search uses.
     */
    void initPriceView() {
        // Prepend an "all" entry once, marked by id -1
        boolean have = false;
        for (MinMaxPrice price : singleTonInfo.getPrice()) {
            if (price.getId() == -1) {
                have = true;
                break;
            }
        }

        // The id -1 entry has no min or max set and is only a label; choosing it clears the price
        // instead of building a ValuePrice.
        if (!have) {
            MinMaxPrice price = new MinMaxPrice();
            price.setLabel("Бүгд");
            price.setId(-1);

            singleTonInfo.getPrice().add(0, price);
        }
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, singleTonInfo.getPrice());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);

        priceSpinner.setAdapter(adapter);

        // Position of the placeholder entry, which always sits at index 0 after the insert above.
        final int defaultSelect = 0;
        int select = -1;

        // Restoring needs both the ValuePrice in the parameters and the MinMaxPrice kept in
        // UbHomeApplication; the match is by the MinMaxPrice id, since the ValuePrice holds only
        // the bounds.
        if (SearchParameters.getInstance().getPrice() != null && UbHomeApplication.getInstance().getSelectedPrice() != null) {
            for (int i = 0; i < singleTonInfo.getPrice().size(); i++) {
                if (singleTonInfo.getPrice().get(i).getId() == UbHomeApplication.getInstance().getSelectedPrice().getId()) {
                    select = i;
                    break;
                }
            }
        }

        if (select != -1) {
            priceSpinner.setSelection(select);
        } else {
            priceSpinner.setSelection(defaultSelect);
        }

        // Picking an entry with min 100 and max 500 stores a ValuePrice from 100 to 500 and keeps
        // that MinMaxPrice so its id can be matched when the view is rebuilt.
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == defaultSelect) {
                    UbHomeApplication.getInstance().setSelectedPrice(null);
                    SearchParameters.getInstance().setPrice(null);
                } else {
                    MinMaxPrice selectedPrice = (MinMaxPrice) priceSpinner.getSelectedItem();

                    ValuePrice valuePrice = new ValuePrice();
                    valuePrice.setFrom(selectedPrice.getMin());
                    valuePrice.setTo(selectedPrice.getMax());

                    UbHomeApplication.getInstance().setSelectedPrice(selectedPrice);
                    SearchParameters.getInstance().setPrice(valuePrice);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * With no type selected the container is left empty; otherwise each legend from
     * getLegendsOfSaleType_Type() gets a heading followed by its filterable fields.
     */
    public void initAddFieldView() {
        propertyFieldLinear.removeAllViews();
        if (SearchParameters.getInstance().getType() != null) {
            for (Legend legend : singleTonInfo.getLegendsOfSaleType_Type()) {
                View view = getLayoutInflater().inflate(R.layout.legend_label_view, propertyFieldLinear, false);

                TextView legendTv = (TextView) view.findViewById(R.id.legendTv);
                legendTv.setText(legend.getLegend());

                propertyFieldLinear.addView(view);

                addFilterView(legend.getFields());
            }
        }
    }

    /**
     * Fills the type spinner, whose selection drives initAddFieldView, and selects the saved type.
     */
    void initTypeSpinner() {
        // Prepend an "all" entry once, marked by a null type
        boolean have = false;
        for (PropertyType type : singleTonInfo.getPropertyTypes()) {
            if (type.getType() == null) {
                have = true;
                break;
            }
        }
        // The placeholder PropertyType keeps its type null, and that null is what the scan above
        // looks for and what the listener stores as no type filter.
        if (!have) {
            PropertyType type = new PropertyType();
            type.setName("Бүгд");
            singleTonInfo.getPropertyTypes().add(0, type);
        }

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, singleTonInfo.getPropertyTypes());
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);

        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Field filters are cleared only when a non-null type differs from the saved one,
                // so re-selecting the saved type during restore keeps the fields already chosen.
                if (((PropertyType) typeSpinner.getSelectedItem()).getType() != null) {
                    if (!((PropertyType) typeSpinner.getSelectedItem()).getType().equals(SearchParameters.getInstance().getType())) {
                        SearchParameters.getInstance().getProperty_fields().clear();
                    }
                }
                SearchParameters.getInstance().setType(((PropertyType) typeSpinner.getSelectedItem()).getType());
                initAddFieldView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Counts entries until the saved type matches; with [placeholder, A, B] and B saved,
        // select ends at 2. If nothing matches, select reaches the list size and the guard below
        // skips setSelection.
        int select = 0;
        if (SearchParameters.getInstance().getType() != null) {
            for (PropertyType propertyType : singleTonInfo.getPropertyTypes()) {
                if (propertyType.getType() != null && propertyType.getType().equals(SearchParameters.getInstance().getType())) {
                    break;
                }
                select++;
            }
        }

        if (select < typeSpinner.getCount()) {
            typeSpinner.setSelection(select);
        }
    }

    @Click
    void clearBtn() {
        // The price kept in UbHomeApplication sits outside SearchParameters, so it is cleared on
        // its own before the views are refilled from the emptied parameters.
        SearchParameters.getInstance().clearSearch();
        UbHomeApplication.getInstance().setSelectedPrice(null);

        initFilterView();
    }

    @Click
    void doneBtn() {
        // The result is always RESULT_OK, the same as the back key below.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only fields whose is_filter() is true get an editor.
     */
    void addFilterView(List<Field> fields) {
        for (Field field : fields) {
            if (field.is_filter()) {
                addField(field);
            }
        }
    }

    /**
     * Chooses an editor from the field's type string, ignoring case; any other type, or a select
     * field without values, adds nothing.
     */
    void addField(final Field field) {
        if (field.getType().equalsIgnoreCase("checkbox")) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox_view, propertyFieldLinear, false);

            // Restores the checked state from the first saved entry for this field that carries a
            // checkbox value.
            if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
                for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                    if (field.getId().equals(searchField.getField_id()) && searchField.getValue_checkbox() != null) {
                        checkBox.setChecked(searchField.getValue_checkbox());
                        break;
                    }
                }

            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Any earlier entry for this field is removed first, and a new entry is added
                    // only when checked, so an unchecked box leaves no entry for the field.
                    if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
                        SearchParameters.getInstance().removeSearchField(field);
                    }

                    if (isChecked) {
                        SearchField searchField = new SearchField();
                        searchField.setField_id(field.getId());
                        searchField.setValue_checkbox(true);

                        SearchParameters.getInstance().addSearchField(searchField);
                    }
                }
            });

            checkBox.setText(field.getName());
            try {
                // Turns an icon name with hyphens into an enum constant name with underscores; an
                // unknown or missing name throws, is caught, and the checkbox is simply shown
                // without an icon.
                UBHomeIcon.Icon icon = UBHomeIcon.Icon.valueOf(field.getIcon().replace("-", "_").trim());
                Drawable drawable = new IconicsDrawable(context).icon(icon).color(getResources().getColor(R.color.colorGray)).sizeDp(18);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            propertyFieldLinear.addView(checkBox);
        } else if (field.getType().equalsIgnoreCase("integer") || field.getType().equalsIgnoreCase("float")) {

            final View view = getLayoutInflater().inflate(R.layout.property_field_view, propertyFieldLinear, false);

            final TextView textView = (TextView) view.findViewById(R.id.nameTv);

            // Set when a saved entry for this field is found, so the label then shows the saved
            // range instead of the bare field name.
            boolean have = false;
            if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
                for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                    if (field.getId().equals(searchField.getField_id()) && field.getType().equalsIgnoreCase("float")) {
                        if (searchField.getValue_float() != null) {
                            if (field.getUnit() != null) {
                                // Concatenation formats the bound before the unit: a float from
                                // 2.0 to 5.0 with unit "m" gives "2.0m" and "5.0m", while an
                                // integer 2 gives "2m".
                                textView.setText(getString(R.string.minMax_string_unit, field.getName(), searchField.getValue_float().getFrom() + field.getUnit(), searchField.getValue_float().getTo() + field.getUnit()));
                            } else {
                                textView.setText(getString(R.string.minMax_string_unit, field.getName(), String.valueOf(searchField.getValue_float().getFrom()), String.valueOf(searchField.getValue_float().getTo())));
                            }
                        }
                        have = true;
                        break;
                    } else if (field.getId().equals(searchField.getField_id()) && field.getType().equalsIgnoreCase("integer")) {
                        if (searchField.getValue_integer() != null) {
                            if (field.getUnit() != null) {
                                textView.setText(getString(R.string.minMax_string_unit, field.getName(), searchField.getValue_integer().getFrom() + field.getUnit(), searchField.getValue_integer().getTo() + field.getUnit()));
                            } else {
                                textView.setText(getString(R.string.minMax_string_unit, field.getName(), String.valueOf(searchField.getValue_integer().getFrom()), String.valueOf(searchField.getValue_integer().getTo())));
                            }
                        }
                        have = true;
                        break;
                    }
                }
            }

            if (!have) {
                textView.setText(field.getName());
            }

            try {
                UBHomeIcon.Icon icon = UBHomeIcon.Icon.valueOf(field.getIcon().replace("-", "_").trim());
                Drawable drawable = new IconicsDrawable(context).icon(icon).color(getResources().getColor(R.color.colorGray)).sizeDp(18);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Tapping the row opens a dialog with a range seek bar built from the field's bounds,
            // restores the saved range and saves the new range on the positive button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View inliner = getLayoutInflater().inflate(R.layout.inline_seek_bar, null);
                    // The field's min and max must be integer strings; Integer.parseInt throws on
                    // anything else, including float text such as "1.5".
                    final RangeSeekBar seekBar = new RangeSeekBar(Integer.parseInt(field.getMin()), Integer.parseInt(field.getMax()), FilterActivity.this);
                    LinearLayout seekLayout = (LinearLayout) inliner.findViewById(R.id.seekLayout);
                    final TextView minMaxTv = (TextView) inliner.findViewById(R.id.minMaxTv);

                    // Keeps the range text in step while the thumbs move.
                    seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
                        @Override
                        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                            minMaxTv.setText(getString(R.string.two_string, String.valueOf(minValue) + (field.getUnit() != null ? field.getUnit() : ""),
                                    String.valueOf(maxValue) + (field.getUnit() != null ? field.getUnit() : "")));
                        }
                    });

                    // Restores the saved range only when both bounds exist; float bounds are cut
                    // to integers, so 2.7 becomes 2.
                    if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
                        for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                            if (field.getId().equals(searchField.getField_id()) && field.getType().equalsIgnoreCase("float")) {
                                if (searchField.getValue_float() != null) {
                                    if (searchField.getValue_float().getFrom() != null && searchField.getValue_float().getTo() != null) {
                                        seekBar.setSelectedMinValue(searchField.getValue_float().getFrom().intValue());
                                        seekBar.setSelectedMaxValue(searchField.getValue_float().getTo().intValue());
                                    }
                                }
                                break;
                            } else if (field.getId().equals(searchField.getField_id()) && field.getType().equalsIgnoreCase("integer")) {
                                if (searchField.getValue_integer() != null) {
                                    if (searchField.getValue_integer().getFrom() != null && searchField.getValue_integer().getTo() != null) {
                                        seekBar.setSelectedMinValue(searchField.getValue_integer().getFrom());
                                        seekBar.setSelectedMaxValue(searchField.getValue_integer().getTo());
                                    }
                                }
                                break;
                            }
                        }
                    }

                    // Set once after the restore so the text matches the thumbs before any drag
                    // happens.
                    minMaxTv.setText(getString(R.string.two_string, String.valueOf(seekBar.getSelectedMinValue()) + (field.getUnit() != null ? field.getUnit() : ""),
                            String.valueOf(seekBar.getSelectedMaxValue()) + (field.getUnit() != null ? field.getUnit() : "")));
                    seekLayout.addView(seekBar);

                    new MaterialDialog.Builder(FilterActivity.this)
                            .customView(inliner, false)
                            .title(field.getName())
                            .positiveText(R.string.positiveButton)
                            .negativeText(R.string.negativeButton)
                            .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    // Integer fields store the thumb values directly; float fields
                                    // store them widened, so thumbs at 3 and 8 save 3.0 and 8.0.
                                    if (field.getType().equalsIgnoreCase("integer")) {
                                        ValueInteger valueInteger = new ValueInteger();
                                        valueInteger.setFrom((Integer) seekBar.getSelectedMinValue());
                                        valueInteger.setTo((Integer) seekBar.getSelectedMaxValue());

                                        SearchField searchField = new SearchField();
                                        searchField.setField_id(field.getId());
                                        searchField.setValue_integer(valueInteger);

                                        SearchParameters.getInstance().addSearchField(searchField);

                                        // Refreshes the row label to the chosen range with the
                                        // unit appended.
                                        textView.setText(getString(R.string.minMax_string_unit, field.getName(), String.valueOf(seekBar.getSelectedMinValue()) + (field.getUnit() != null ? field.getUnit() : ""),
                                                String.valueOf(seekBar.getSelectedMaxValue()) + (field.getUnit() != null ? field.getUnit() : "")));
                                    } else {
                                        ValueFloat valueFloat = new ValueFloat();
                                        valueFloat.setFrom(((Integer) seekBar.getSelectedMinValue()).floatValue());
                                        valueFloat.setTo(((Integer) seekBar.getSelectedMaxValue()).floatValue());

                                        SearchField searchField = new SearchField();
                                        searchField.setField_id(field.getId());
                                        searchField.setValue_float(valueFloat);

                                        SearchParameters.getInstance().addSearchField(searchField);

                                        textView.setText(getString(R.string.minMax_string_unit, field.getName(), String.valueOf(seekBar.getSelectedMinValue()) + (field.getUnit() != null ? field.getUnit() : ""),
                                                String.valueOf(seekBar.getSelectedMaxValue()) + (field.getUnit() != null ? field.getUnit() : "")));
                                    }
                                }
                            })
                            .show();
                }
            });

            propertyFieldLinear.addView(view);
        } else if (field.getType().equalsIgnoreCase("select") && field.getField_values() != null && field.getField_values().size() > 0) {
            final MaterialSpinner spinner = (MaterialSpinner) getLayoutInflater().inflate(R.layout.material_spinner, propertyFieldLinear, false);

            // Prepend a "choose" entry once, marked by id -1
            boolean haveSelect = false;
            for (FieldValue value : field.getField_values()) {
                if (value.getId() == -1) {
                    haveSelect = true;
                    break;
                }
            }
            if (!haveSelect) {
                FieldValue value = new FieldValue();
                value.setField_id(-1);
                value.setId(-1);
                value.setName("Сонгох");

                field.getField_values().add(0, value);
            }

            final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, field.getField_values());
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);

            spinner.setAdapter(adapter);
            spinner.setFloatingLabelText(field.getName());

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A real value adds an entry holding its id as field_value_id; the id -1 entry
                    // removes this field's entry instead.
                    FieldValue fieldValue = (FieldValue) spinner.getSelectedItem();
                    if (fieldValue.getId() != -1) {
                        SearchField searchField = new SearchField();
                        searchField.setField_id(field.getId());
                        searchField.setField_value_id(fieldValue.getId());

                        SearchParameters.getInstance().addSearchField(searchField);
                    } else if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
                        SearchParameters.getInstance().removeSearchField(field);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Finds this field's saved entry and selects the value with the matching id; the first
            // saved entry for the field decides, and no match leaves the spinner on the
            // placeholder.
            if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
                for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                    if (field.getId().equals(searchField.getField_id())) {

                        int select = 0;
                        for (FieldValue value : field.getField_values()) {
                            if (value.getId() == searchField.getField_value_id()) {
                                if (select < spinner.getCount()) {
                                    spinner.setSelection(select);
                                }
                                break;
                            }
                            select++;
                        }

                        break;
                    }
                }
            }

            propertyFieldLinear.addView(spinner);
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the done button, so the caller receives RESULT_OK and reads the
        // parameters as they stand.
        setResult(RESULT_OK);
        finish();
    }
}
