/*
 * Shows a paged list of property listings split into three tabs (0 sell, 1 rent, 2 one), driven by
 * the search held in the SearchParameters singleton. After the views are bound, init() builds the
 * header, tabs and list, then connection() copies the singleton into the parameters snapshot with
 * offset 0 and requests the first page; loadMore() advances that snapshot's offset for each later
 * page. Dialogs for numeric ranges, select values, price, location and type hand their results to
 * small listener and callback objects that receive this activity, which edit the singleton and
 * call back into connection() or the init methods. onResume re-renders the header and filter chips
 * from the singleton, so edits made on other screens show up on return. defaultField,
 * stickyViewSpacer and parameters are shared between methods, so initDefaultView and initListView
 * must run before initFilterView reads them.
 */
package mn.slide.ubhome.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.model.MinMaxPrice;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.SendSubscription;
import mn.slide.ubhome.model.field.Field;
import mn.slide.ubhome.model.field.FieldValue;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Nibble;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.model.search.SearchField;
import mn.slide.ubhome.model.search.SearchParameters;
import mn.slide.ubhome.ui.BaseActivity;
import mn.slide.ubhome.ui.SingleTonInfo;
import mn.slide.ubhome.ui.adapter.PropertyListAdapter;
import mn.slide.ubhome.ui.create.PropertyCreateActivity_;
import mn.slide.ubhome.ui.search.FilterActivity_;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.Utils;
import mn.slide.ubhome.view.LoadMoreListview;
import mn.slide.ubhome.view.LoadMoreListview.OnLoadMoreListener;
import mn.slide.ubhome.view.MaterialSpinner;
import mn.slide.ubhome.view.RangeSeekBar;
import mn.slide.ubhome.view.RobotoTabLayout;
import mn.slide.ubhome.view.fab.CustomFloatingActionButton;
import mn.slide.ubhome.view.fab.ScrollDirectionListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import tr.xip.errorview.ErrorView;

@EActivity
public class NewHomeActivity extends BaseActivity {
    /**
     * One adapter per tab. Field order here is rent, sell, one, but code that picks an adapter by
     * tab position maps 0 to sellAdapter, 1 to rentAdapter and 2 to oneAdapter.
     */
    @Bean
    PropertyListAdapter rentAdapter;
    @Bean
    PropertyListAdapter sellAdapter;
    @Bean
    PropertyListAdapter oneAdapter;
    /**
     * Source of lookup data: fields by id, property types, the default field, price presets, and
     * the Tom, Jerry and Nibble lists.
     */
    @Bean
    SingleTonInfo singleTonInfo;
    @ViewById
    LinearLayout headerLinear;
    @ViewById
    RobotoTabLayout tabLayout;
    @ViewById
    LoadMoreListview list_view;
    @ViewById
    HorizontalScrollView stickyView;
    @ViewById
    LinearLayout loaderView;
    @ViewById
    LinearLayout filterLinear;
    @ViewById
    LinearLayout emptyView;
    @ViewById
    ErrorView errorView;
    @ViewById
    TextView filterTv;
    @ViewById
    CustomFloatingActionButton fab;
    @ViewById
    CheckBox filterCb;
    @ViewById
    TextView addBtn;
    @ViewById
    TextView tomTv;
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView clearBtn;
    @ViewById
    TextView typeTv;
    @ViewById
    View v_view;
    /**
     * Taken from the list header in initListView; it is null until that method runs.
     */
    View headerHeightView;
    /**
     * Spacer inside the list header. initFilterView shows it only while the filter chip row is
     * visible, so the list leaves room for that row.
     */
    View stickyViewSpacer;
    /**
     * The current property type's default field. initPropertyDefaultView assigns it, and
     * initFilterView compares each search field against it, so it must be set before that
     * comparison runs.
     */
    Field defaultField;
    /**
     * Private paging copy of the singleton search. connection() replaces it and resets offset to
     * 0; loadMore() keeps it and adds 1 per page, so geo and tab changes made on this copy never
     * reach the singleton.
     */
    SearchParameters parameters;
    /**
     * Maps list position to last measured row height for getScroll(). Entries are only ever put,
     * so a position keeps its most recent measured height.
     */
    private final Dictionary<Integer, Integer> listViewItemHeights = new Hashtable<Integer, Integer>();
    private boolean isFoundDefaultCheckbox = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout lets AndroidAnnotations bind the @ViewById fields and then call the
        // @AfterViews method init(), so all views exist before onResume runs.
        setContentView(R.layout.ac_new_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initDefaultView comes first because it sets defaultField and the default tab flag, both
        // of which initFilterView reads.
        initDefaultView();
        initFilterView();
    }

    @AfterViews
    void init() {
        setSupportActionBar(toolbar);
        setTitle(getCustomFontString(R.string.applcation_name));
        initToolbar(toolbar, 1);
        // Must precede initTabLayout: when no tab flag is true it sets is_sell, and initTabLayout
        // selects a tab only from a true flag. Without it no tab would start selected.
        initDefaultView();
        initTabLayout();
        // Creates stickyViewSpacer and attaches the list listeners, so it has to run before
        // connection() shows or fills the list and before onResume calls initFilterView.
        initListView();
        connection();
    }

    /**
     * Re-renders the location label, the selected tab and the filter chips from the
     * SearchParameters singleton. It reads stickyViewSpacer and defaultField, so it must run after
     * initListView() and, when field filters exist, after initPropertyDefaultView().
     */
    void initFilterView() {
        initLocationView();
        // Flags are checked in sell, rent, one order. If more than one is true, the first wins.
        if (SearchParameters.getInstance().getIs_sell() != null && SearchParameters.getInstance().getIs_sell())
            tabLayout.getTabAt(0).select();
        else if (SearchParameters.getInstance().getIs_rent() != null && SearchParameters.getInstance().getIs_rent())
            tabLayout.getTabAt(1).select();
        else if (SearchParameters.getInstance().getIs_one() != null && SearchParameters.getInstance().getIs_one())
            tabLayout.getTabAt(2).select();
        // The chip row is rebuilt only when field filters exist. The price chip goes in first so
        // it sits leftmost, ahead of the field chips.
        if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
            filterLinear.removeAllViews();
            initPriceView();
            // Drop search fields that carry no value
            Iterator<SearchField> searchFieldIterator = SearchParameters.getInstance().getProperty_fields().iterator();
            // Removing through the iterator is what allows deleting from property_fields while
            // walking it; a for-each with list.remove would throw ConcurrentModificationException.
            while (searchFieldIterator.hasNext()) {
                SearchField searchField = searchFieldIterator.next();
                if (searchField.getValue_integer() == null &&
                        searchField.getValue_checkbox() == null &&
                        searchField.getField_value_id() == null &&
                        searchField.getValue_float() == null) {
                    searchFieldIterator.remove();
                }
            }

        }
        // Checked again because the pruning above can empty the list. Example: one field with
        // every value null is removed, size becomes 0, and control falls to the price-only branch,
        // which clears and re-adds the price chip.
        if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
            for (final SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                // The field's type string, compared case-insensitively, decides the chip. A type
                // whose value is null, or a type matched by no branch, adds no chip.
                final Field field = singleTonInfo.getFieldOfSaleType_Type_ID(searchField.getField_id());
                // A unit is appended straight to each bound, e.g. from 50.0 with unit m2 becomes
                // 50.0m2. Without a unit, the bounds are shown through String.valueOf.
                if (field.getType().equalsIgnoreCase("float") && searchField.getValue_float() != null) {
                    final View view = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    if(field.getUnit() != null)
                        tv.setText(getString(R.string.field_min_max, field.getName(), searchField.getValue_float().getFrom() + field.getUnit(), searchField.getValue_float().getTo() + field.getUnit()));
                    else
                        tv.setText(getString(R.string.field_min_max, field.getName(), String.valueOf(searchField.getValue_float().getFrom()), String.valueOf(searchField.getValue_float().getTo())));
                    // The delete icon and the label share the chip view; the remove listener gets
                    // the whole chip so it can take it out of the row.
                    view.findViewById(R.id.delete).setOnClickListener(new NewHomeActivityFieldChipRemoveListener(this, view, field));
                    tv.setOnClickListener(new NewHomeActivityFloatChipClickListener(this, field, tv));
                    filterLinear.addView(view);
                } else if (field.getType().equalsIgnoreCase("integer") && searchField.getValue_integer() != null) {
                    final View view = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    if(field.getUnit() != null)
                        tv.setText(getString(R.string.field_min_max, field.getName(), searchField.getValue_integer().getFrom() + field.getUnit(), searchField.getValue_integer().getTo()+ field.getUnit()));
                    else
                        tv.setText(getString(R.string.field_min_max, field.getName(), String.valueOf(searchField.getValue_integer().getFrom()), String.valueOf(searchField.getValue_integer().getTo())));
                    view.findViewById(R.id.delete).setOnClickListener(new NewHomeActivityFieldChipRemoveListener(this, view, field));
                    tv.setOnClickListener(new NewHomeActivityIntegerChipClickListener(this, field, tv));
                    filterLinear.addView(view);
                } else if (field.getType().equalsIgnoreCase("checkbox") && searchField.getValue_checkbox() != null) {
                    // Only a true checkbox value gets a chip; a stored false is kept in the search
                    // but shows nothing.
                    if (searchField.getValue_checkbox()) {
                        final View view = getLayoutInflater().inflate(R.layout.check_box_row, filterLinear, false);
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                        checkBox.setText(field.getName());
                        checkBox.setChecked(searchField.getValue_checkbox());
                        if (defaultField.getId().equals(field.getId())){
                            // The tag must be set before setChecked below, and only when that call
                            // changes the state. Otherwise the header checkbox listener would call
                            // initFilterView again while this loop is still walking
                            // property_fields, or the tag would swallow the next real click.
                            if (!filterCb.isChecked())
                                filterCb.setTag("from_filter_view");
                            filterCb.setChecked(searchField.getValue_checkbox());
                        }
                        // Attached after setChecked above, so restoring the stored state does not
                        // fire this chip's listener.
                        checkBox.setOnCheckedChangeListener(new NewHomeActivityCheckboxChipListener(this, field, view));
                        filterLinear.addView(view);
                    }
                } else if (field.getType().equalsIgnoreCase("select") && searchField.getField_value_id() != null) {
                    final View view = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    // If no field value matches the stored id, the label keeps the layout's
                    // default text, though the chip is still added.
                    for (FieldValue fieldValue : field.getField_values()) {
                        if (fieldValue.getId() == searchField.getField_value_id()) {
                            tv.setText(getString(R.string.field_item_name, field.getName(), fieldValue.getName()));
                            break;
                        }
                    }
                    view.findViewById(R.id.delete).setOnClickListener(new NewHomeActivityFieldChipRemoveListener(this, view, field));
                    tv.setOnClickListener(new NewHomeActivitySelectChipClickListener(this, field, tv));
                    filterLinear.addView(view);
                }
                // The default field is also shown in the header control, so its value is mirrored
                // there. A checkbox default shows the header checkbox instead of the text.
                if (defaultField.getId() == searchField.getField_id() ) {
                    if (field.getType().equalsIgnoreCase("integer") &&
                            searchField.getValue_integer() != null) {
                        if(field.getUnit() != null)
                            filterTv.setText(getString(R.string.field_min_max, field.getName(), searchField.getValue_integer().getFrom()+ field.getUnit(), searchField.getValue_integer().getTo() + field.getUnit()));
                        else
                            filterTv.setText(getString(R.string.field_min_max, field.getName(), String.valueOf(searchField.getValue_integer().getFrom()), String.valueOf(searchField.getValue_integer().getTo())));
                        filterTv.setVisibility(View.VISIBLE);
                        filterCb.setVisibility(View.GONE);
                    } else if (field.getType().equalsIgnoreCase("float") && searchField.getValue_float() != null) {
                        if(field.getUnit() != null)
                            filterTv.setText(getString(R.string.field_min_max, field.getName(), searchField.getValue_float().getFrom() + field.getUnit(), searchField.getValue_float().getTo() + field.getUnit()));
                        else
                            filterTv.setText(getString(R.string.field_min_max, field.getName(), String.valueOf(searchField.getValue_float().getFrom()), String.valueOf(searchField.getValue_float().getTo())));
                        filterTv.setVisibility(View.VISIBLE);
                        filterCb.setVisibility(View.GONE);
                    } else if (field.getType().equalsIgnoreCase("select") && searchField.getField_value_id() != null) {
                        for (FieldValue fieldValue : field.getField_values()) {
                            if (fieldValue.getId() == searchField.getField_value_id()) {
                                filterTv.setText(getString(R.string.field_item_name, field.getName(), fieldValue.getName()));
                                break;
                            }
                        }
                        filterTv.setVisibility(View.VISIBLE);
                        filterCb.setVisibility(View.GONE);
                    } else if (field.getType().equalsIgnoreCase("checkbox") && searchField.getValue_checkbox() != null) {
                        filterTv.setVisibility(View.GONE);
                        filterCb.setVisibility(View.VISIBLE);
                        filterCb.setText(field.getName());
                    }
                }
            }
            // The row and the list header spacer are always shown or hidden together.
            filterLinear.setVisibility(View.VISIBLE);
            stickyViewSpacer.setVisibility(View.VISIBLE);

        } else if (SearchParameters.getInstance().getPrice() != null) {
            filterLinear.removeAllViews();
            stickyViewSpacer.setVisibility(View.VISIBLE);
            filterLinear.setVisibility(View.VISIBLE);
            initPriceView();
        } else {
            stickyViewSpacer.setVisibility(View.GONE);
            filterLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Range dialog for a float field. On OK the selected range replaces this field's entry in the
     * search, the labels are rewritten and the list reloads.
     */
    void initFloatDialog(final Field field, final TextView tv) {
        // Inflated without a parent because the dialog takes ownership of the view.
        View view = getLayoutInflater().inflate(R.layout.one_number_seekbar, null);
        // Bounds come from the field's min and max strings; a value that is not a float makes
        // Float.parseFloat throw NumberFormatException, and null makes it throw
        // NullPointerException.
        RangeSeekBar<Float> seekBar = new RangeSeekBar<Float>(Float.parseFloat(field.getMin()), Float.parseFloat(field.getMax()), this);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.top_linear);
        final TextView remainingTv = (TextView) view.findViewById(R.id.remainingTv);

        seekBar.setOnRangeSeekBarChangeListener(new NewHomeActivityFloatRangeLabelListener(this, remainingTv, field));

        // Preselect the range already chosen for this field
        if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
            for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                // The first entry for this field with both bounds set wins. Entries with a missing
                // bound are skipped and the search goes on.
                if (searchField.getField_id() == field.getId()) {
                    if (searchField.getValue_float() != null && searchField.getValue_float().getFrom() != null && searchField.getValue_float().getTo() != null) {
                        if (field.getType().equalsIgnoreCase("float")) {
                            seekBar.setSelectedMinValue(searchField.getValue_float().getFrom());
                            seekBar.setSelectedMaxValue(searchField.getValue_float().getTo());
                        }
                        break;
                    }
                }
            }

        // Writes the starting label before the user moves anything. Example: range 20.0 to 80.0
        // with no unit passes 20.0 and 80.0 to remaining_number.
        remainingTv.setText(getString(R.string.remaining_number, String.valueOf(seekBar.getSelectedMinValue())+ (field.getUnit() == null ? "" : field.getUnit()), String.valueOf(seekBar.getSelectedMaxValue())+ (field.getUnit() == null ? "" : field.getUnit())));
        linear.addView(seekBar);
        // The OK callback gets the seek bar so it can read the final selection, and tv so it can
        // rewrite the chip label.
        new MaterialDialog.Builder(this)
                .customView(view, false)
                .title(field.getName())
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .onPositive(new NewHomeActivityFloatRangeConfirmCallback(this, seekBar, field, tv))
                .show();
    }

    /**
     * Integer counterpart of initFloatDialog, with the same replace-then-reload behaviour.
     */
    void initIntegerDialog(final Field field, final TextView tv) {
        View view = getLayoutInflater().inflate(R.layout.one_number_seekbar, null);
        // Integer.parseInt rejects decimal bounds such as 12.5 with NumberFormatException, so
        // integer fields need whole-number min and max strings.
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(Integer.parseInt(field.getMin()), Integer.parseInt(field.getMax()), this);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.top_linear);
        final TextView remainingTv = (TextView) view.findViewById(R.id.remainingTv);

        seekBar.setOnRangeSeekBarChangeListener(new NewHomeActivityIntegerRangeLabelListener(this, remainingTv, field));
        // Preselect the range already chosen for this field
        if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
            for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                if (searchField.getField_id() == field.getId()) {
                    if (searchField.getValue_integer() != null && searchField.getValue_integer().getFrom() != null && searchField.getValue_integer().getTo() != null) {
                        if (field.getType().equalsIgnoreCase("integer")) {
                            seekBar.setSelectedMinValue(searchField.getValue_integer().getFrom());
                            seekBar.setSelectedMaxValue(searchField.getValue_integer().getTo());
                        }
                        break;
                    }
                }
            }
        // Same initial label as the float dialog; for example 1 to 5 with unit m passes 1m and 5m.
        remainingTv.setText(getString(R.string.remaining_number, String.valueOf(seekBar.getSelectedMinValue())+ (field.getUnit() == null ? "" : field.getUnit()), String.valueOf(seekBar.getSelectedMaxValue())+ (field.getUnit() == null ? "" : field.getUnit())));
        linear.addView(seekBar);
        new MaterialDialog.Builder(this)
                .customView(view, false)
                .title(field.getName())
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .onPositive(new NewHomeActivityIntegerRangeConfirmCallback(this, seekBar, field, tv))
                .show();
    }

    void initListView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with list_view as parent only for layout params and not attached, since the
        // layout listener adds it later.
        View header = inflater.inflate(R.layout.header_layout_new, list_view, false);
        // Both views are looked up before the header is added; initFilterView depends on
        // stickyViewSpacer being non-null.
        stickyViewSpacer = header.findViewById(R.id.spacer);
        headerHeightView = header.findViewById(R.id.header_height);
        // Runs once after the first layout: sizes the header spacer to headerLinear's height and
        // adds the list header, so list position 0 is that header.
        headerLinear.getViewTreeObserver().addOnGlobalLayoutListener(new NewHomeActivityHeaderLayoutListener(this, header));
        list_view.setOnItemClickListener(new NewHomeActivityListingClickListener(this));
        // While scrolling, the header, loader, error view and sticky chip row follow the list.
        fab.attachToListView(list_view, new NewHomeActivityScrollDirectionListener(this), new NewHomeActivityHeaderScrollListener(this));
        // Paging goes through the load-more listener, which holds this activity.
        list_view.setOnLoadMoreListener(new NewHomeActivityLoadMoreListener(this));
    }
    /**
     * Estimates how far the list has scrolled, returned as a negative value. Example: first
     * visible position 2 with top -30 and cached heights 200 and 150 for positions 0 and 1 gives
     * 30+200+150 = 380, so it returns -380. Positions with no cached height add nothing, so the
     * result can run short.
     */
    int getScroll() {
        int scrollY = 0;
        View listChild = list_view.getChildAt(0);
        if (listChild != null) {
            // A partly scrolled-off first child has top at or below 0, so negating it gives the
            // hidden part of that row.
            scrollY = -1 * listChild.getTop();
            // Cache all the heights of visible list items in a map of
            // < View position -> View Height >
            this.listViewItemHeights.put(list_view.getFirstVisiblePosition(), listChild.getHeight());

            int i = 0;
            // Add the cached heights of the items above the first visible one
            while (i < list_view.getFirstVisiblePosition()) {
                if (listViewItemHeights.get(i) != null) // (this is a sanity check)
                    scrollY += listViewItemHeights.get(i); // add all heights of the views that are gone
                i++;
            }
        }
        // The negative sign makes 0 mean the top and larger scrolls more negative.
        return (-1 * scrollY);
    }

    void loadMore() {
        // Reusing the snapshot makes the offset count pages: after connection() sets 0, successive
        // calls send 1, 2, 3.
        if (parameters != null) {
            parameters.setOffset(parameters.getOffset() + 1);
        } else {
            // With no snapshot the singleton's own offset is the base, so the first request sends
            // that offset plus 1.
            parameters = SearchParameters.getInstance().clone();
            parameters.setOffset(parameters.getOffset() + 1);
        }
        // Tab flags are rewritten from the selected tab so the next page matches the visible list
        // even if the singleton's flags differ.
        if (tabLayout.getSelectedTabPosition() == 0) {
            parameters.setIs_sell(true);
            parameters.setIs_rent(null);
            parameters.setIs_one(null);
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            parameters.setIs_sell(null);
            parameters.setIs_rent(true);
            parameters.setIs_one(null);

        } else {
            parameters.setIs_sell(null);
            parameters.setIs_rent(null);
            parameters.setIs_one(true);
        }
        parameters.setIs_map(false);
        // The request is queued and its result goes to the next-page callback; nothing here waits
        // for it.
        connection.propertyList(parameters).enqueue(new NewHomeActivityNextPageCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the filter screen reloads from page 0 with the edited singleton
        // search.
        if (requestCode == Constants.SEARCH_RESULT && resultCode == RESULT_OK) {
            connection();
        }
        if (requestCode == Constants.UPDATE_RESULT && resultCode == RESULT_OK) {
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            boolean isDelete = data.getBooleanExtra("isDelete", false);

            // Reads the same extra as isDelete, so the last branch runs only when isDelete is
            // true, property is null and isUpdate is false.
            boolean isDeleteRefresh = data.getBooleanExtra("isDelete", false);
            Property property = data.getParcelableExtra("property");
            // A delete with the property in hand removes it from the current tab's adapter without
            // a reload.
            if (isDelete && property != null) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    sellAdapter.deleted(property);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    rentAdapter.deleted(property);
                } else {
                    oneAdapter.deleted(property);
                }

            } else if (isUpdate) {
                connection();
            } else if (isDeleteRefresh) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    sellAdapter.notifyDataSetChanged();
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    rentAdapter.notifyDataSetChanged();
                } else {
                    oneAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    void initTabLayout() {
        // The large resource flag picks fixed tabs on wide screens and scrollable tabs otherwise.
        if (getResources().getBoolean(R.bool.large)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Tabs are added unselected so only the flag checks below choose the starting tab. The add
        // order fixes the 0 sell, 1 rent, 2 one mapping used across the class.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.sell)), false);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.rent)), false);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.one)), false);
        // Each custom view is set in its own try, so a missing tab skips only its own custom
        // label.
        try {
            TextView customTextView = (TextView) getLayoutInflater().inflate(R.layout.custom_tab_default, tabLayout, false);
            customTextView.setText(getString(R.string.sell));
            tabLayout.getTabAt(0).setCustomView(customTextView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            TextView customTextView = (TextView) getLayoutInflater().inflate(R.layout.custom_tab_default, tabLayout, false);
            customTextView.setText(getString(R.string.rent));
            tabLayout.getTabAt(1).setCustomView(customTextView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            TextView customTextView = (TextView) getLayoutInflater().inflate(R.layout.custom_tab_default, tabLayout, false);
            customTextView.setText(getString(R.string.one));
            tabLayout.getTabAt(2).setCustomView(customTextView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (SearchParameters.getInstance().getIs_sell() != null && SearchParameters.getInstance().getIs_sell())
            tabLayout.getTabAt(0).select();
        else if (SearchParameters.getInstance().getIs_rent() != null && SearchParameters.getInstance().getIs_rent())
            tabLayout.getTabAt(1).select();
        else if (SearchParameters.getInstance().getIs_one() != null && SearchParameters.getInstance().getIs_one())
            tabLayout.getTabAt(2).select();
        // The listener is attached only after the initial tab selection above. Selecting a tab at
        // startup therefore starts no reload; init() calls connection() once.
        tabLayout.setOnTabSelectedListener(new NewHomeActivityTabListener(this));
    }

    void connection() {
        // A fresh copy each time means offsets and geo limits from earlier loads do not carry
        // over.
        parameters = SearchParameters.getInstance().clone();
        // Geo filters are cleared on the copy only, so the singleton keeps them while the list
        // ignores them.
        parameters.setGeo_polygon(null);
        parameters.setGeo_box(null);
        parameters.setIs_map(false);
        parameters.setOffset(0);
        // Loader on, list and error hidden while the first page is pending; the first-page
        // callback receives the activity to handle the result.
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        list_view.setVisibility(View.GONE);
        connection.propertyList(parameters).enqueue(new NewHomeActivityFirstPageCallback(this));
    }


    /**
     * Bound by method name to the view with id addRelBtn.
     */
    @Click
    void addRelBtn() {
        startActivity(new Intent(this, PropertyCreateActivity_.class));
        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.grow_and_modify_exit);
    }

    void initSelectDialog(final Field field, final TextView tv) {
        // Make sure the list starts with an empty "choose" entry
        boolean isExistEmptyValue = false;
        // The placeholder goes into the field's own value list, so it stays for later dialogs;
        // this check stops a second one being added.
        for (FieldValue fieldValue : field.getField_values()) {
            if (fieldValue.getId() == -1) {
                isExistEmptyValue = true;
                break;
            }
        }
        if (!isExistEmptyValue) {
            FieldValue emptyFieldValue = new FieldValue();
            emptyFieldValue.setField_id(-1);
            emptyFieldValue.setId(-1);
            emptyFieldValue.setName("Сонгох");
            // Added at index 0 so dialog positions line up with field_values, which the choice
            // callback can rely on.
            field.getField_values().add(0, emptyFieldValue);
        }
        // It stays -1 when the search holds no value for this field, so no item is preselected.
        int selectedIndex = -1;
        int i = 0;
        String[] values = new String[field.getField_values().size()];
        // values is built in field_values order, so dialog index i names field_values entry i.
        for (FieldValue fieldValue : field.getField_values()) {
            values[i] = fieldValue.getName();
            if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
                for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                    // break leaves only the inner loop; a later value that also matches replaces
                    // selectedIndex, so the last match wins.
                    if (searchField.getField_id() == field.getId() && searchField.getField_value_id() == fieldValue.getId()) {
                        selectedIndex = i;
                        break;
                    }
                }
            i++;
        }
        new MaterialDialog.Builder(this)
                .title(field.getName())
                .items(values)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallbackSingleChoice(selectedIndex, new NewHomeActivitySelectChoiceCallback(this, field, tv))
                .show();
    }

    void initPriceDialog(final TextView tv) {
        int selectedIndex = -1;
        int index = 0;
        // Make sure the list starts with an "all" entry
        boolean isExistEmptyValue = false;
        // The price list lives in singleTonInfo and is shared, so the all entry inserted once
        // stays for later dialogs.
        for (MinMaxPrice price : singleTonInfo.getPrice()) {
            if (price.getId() == -1) {
                isExistEmptyValue = true;
                break;
            }
        }
        if (!isExistEmptyValue) {
            MinMaxPrice allEntry = new MinMaxPrice();
            allEntry.setLabel("Бүгд");
            allEntry.setId(-1);
            singleTonInfo.getPrice().add(0, allEntry);
        }
        String[] values = new String[singleTonInfo.getPrice().size()];
        for (MinMaxPrice price : singleTonInfo.getPrice()) {
            values[index] = price.getLabel();
            // Preselection needs both a remembered preset and a price in the search; with either
            // missing selectedIndex stays -1 and nothing is preselected.
            if (UbHomeApplication.getInstance().getSelectedPrice() != null && SearchParameters.getInstance().getPrice() != null && UbHomeApplication.getInstance().getSelectedPrice().getId() == price.getId())
                selectedIndex = index;
            index++;
        }
        new MaterialDialog.Builder(this)
                .title(getString(R.string.price))
                .items(values)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallbackSingleChoice(selectedIndex, new NewHomeActivityPriceChoiceCallback(this, tv))
                .show();
    }

    /**
     * The tutorial steps chain through onShowcaseViewHide: add (1), location (2), map (3), filter
     * (4). singleShot ids must stay distinct so each step is shown only once.
     */
    void tutorialFilter() {
        // Last step in the chain, tied to filterBtn.
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(findViewById(R.id.filterBtn)))
                .setContentTitle("Нарийвчилсан хайлт")
                .setContentText("Өөрийн хүссэн шүүлтүүрээр хайх")
                .singleShot(4)
                .setStyle(R.style.CustomShowcaseTheme2)
                .hideOnTouchOutside()
                .setShowcaseEventListener(new NewHomeActivityFilterTutorialListener(this))
                .build();
    }

    void tutorialAddBtnView() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(findViewById(R.id.addRelBtn)))
                .setContentTitle("Зар оруулах")
                .setContentText("Зарах болон түрээслэх үл хөдлөх хөрөнгөө үнэгүй оруулаарай")
                .singleShot(1)
                .setStyle(R.style.CustomShowcaseTheme2)
                .hideOnTouchOutside()
                .setShowcaseEventListener(new NewHomeActivityAddTutorialListener(this))
                .build();
    }

    /**
     * Step 3 points at the same filterBtn view as step 4.
     */
    void tutorialMap() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(findViewById(R.id.filterBtn)))
                .setContentTitle("Газрын зураг")
                .setContentText("Газрын зураг дээрээс хайлт хийх боломжтой")
                .singleShot(3)
                .setStyle(R.style.CustomShowcaseTheme2)
                .hideOnTouchOutside()
                .setShowcaseEventListener(new NewHomeActivityMapTutorialListener(this))
                .build();
    }

    void tutorialLocation() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(findViewById(R.id.locationBtn)))
                .setContentTitle("Байршил")
                .setContentText("Монгол улсын 21 аймаг 365 сум Улаанбаатар хот 6 дүүргээс сонгон хайлт хийх боломжтой")
                .singleShot(2)
                .setStyle(R.style.CustomShowcaseTheme2)
                .hideOnTouchOutside()
                .setShowcaseEventListener(new NewHomeActivityLocationTutorialListener(this))
                .build();
    }

    /**
     * The location sheet has three cascading spinners. The Jerry and Nibble lists start with an
     * "all" entry (id -1), and changing a parent rebuilds or hides its children.
     */
    @Click
    void locationBtn() {
        // Inflated without a parent since the dialog hosts it.
        View view = getLayoutInflater().inflate(R.layout.location_sheet, null);
        final MaterialSpinner tomSpinner = (MaterialSpinner) view.findViewById(R.id.tomSpinner);
        final MaterialSpinner jerrySpinner = (MaterialSpinner) view.findViewById(R.id.jerrySpinner);
        final MaterialSpinner nibbleSpinner = (MaterialSpinner) view.findViewById(R.id.nibbleSpinner);
        // Built on the Tom list itself, so spinner position i and getToms index i name the same
        // Tom.
        ArrayAdapter<Tom> adapterTom = new ArrayAdapter<Tom>(NewHomeActivity.this,
                R.layout.spinner_item_custom, singleTonInfo.getToms());
        adapterTom.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
        tomSpinner.setAdapter(adapterTom);
        // Listeners are attached before the saved selection is restored so that the restore runs
        // through them.
        tomSpinner.setOnItemSelectedListener(new NewHomeActivityTomSelectedListener(this, tomSpinner, jerrySpinner, nibbleSpinner));
        jerrySpinner.setOnItemSelectedListener(new NewHomeActivityJerrySelectedListener(this, jerrySpinner, nibbleSpinner));
        // The saved Tom is restored here; its listener then restores the saved Jerry, and the
        // Jerry listener the saved Nibble.
        if (SearchParameters.getInstance().getTom_id() != null) {
            for (int i = 0; i < singleTonInfo.getToms().size(); i++) {
                if (singleTonInfo.getToms().get(i).getId() == SearchParameters.getInstance().getTom_id()) {
                    // The count guard stops setSelection from getting a position the adapter does
                    // not have.
                    if (i < tomSpinner.getCount())
                        tomSpinner.setSelection(i);
                    break;
                }
            }
        }
        new MaterialDialog.Builder(this)
                .title("Байршил")
                .customView(view, false)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .onPositive(new NewHomeActivityLocationConfirmCallback(this, jerrySpinner, tomSpinner, nibbleSpinner))
                .show();
    }

    @Click
    void filterBtn() {
        // Started for a result so onActivityResult can reload after filters are applied.
        startActivityForResult(new Intent(NewHomeActivity.this, FilterActivity_.class), Constants.SEARCH_RESULT);
        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.grow_and_modify_exit);
    }

    /**
     * Takes a parameters snapshot when none exists yet, makes sure a tab flag is set, and builds
     * the header for the current type. A snapshot already there is left to connection(), so the
     * pages loaded so far keep their offset.
     */
    void initDefaultView() {
        // Only the first call takes a snapshot; connection() replaces it later anyway.
        if (parameters == null) parameters = SearchParameters.getInstance().clone();
        // If none of the three tab flags is true, for example all null, sell is turned on so tab 0
        // is the default.
        if((SearchParameters.getInstance().getIs_one() == null || !SearchParameters.getInstance().getIs_one()) && (SearchParameters.getInstance().getIs_sell() == null || !SearchParameters.getInstance().getIs_sell())  && (SearchParameters.getInstance().getIs_rent() == null || !SearchParameters.getInstance().getIs_rent() )){
            SearchParameters.getInstance().setIs_sell(true);
        }
        // With no type there is no default field, so both header controls are hidden and
        // defaultField keeps whatever it held before.
        if (SearchParameters.getInstance().getType() != null) {
            initPropertyDefaultView();
        } else {
            typeTv.setText("Төрөл: Бүгд");
            filterTv.setVisibility(View.GONE);
            filterCb.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the header control for the type's default field; defaultField is set here and read by
     * initFilterView.
     */
    void initPropertyDefaultView() {
        filterTv.setVisibility(View.VISIBLE);
        typeTv.setText(singleTonInfo.getPropertyTypeOfSaleType_Type().getName());
        // Must be assigned before initFilterView compares search fields against it.
        defaultField = singleTonInfo.getDefaultField();
        if (defaultField.getType().equalsIgnoreCase("integer")) {
            // Shows the field's full min to max range until initFilterView replaces it with a
            // stored search range.
            filterTv.setText(getString(R.string.field_min_max, defaultField.getName(), defaultField.getMin(), defaultField.getMax()));
            filterTv.setOnClickListener(new NewHomeActivityDefaultIntegerClickListener(this));
            filterCb.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
        } else if (defaultField.getType().equalsIgnoreCase("float")) {
            filterTv.setOnClickListener(new NewHomeActivityDefaultFloatClickListener(this));
            filterTv.setText(getString(R.string.field_min_max, defaultField.getName(), defaultField.getMin(), defaultField.getMax()));
            filterCb.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
        } else if (defaultField.getType().equalsIgnoreCase("select")) {
            filterTv.setText(getString(R.string.select_defualt, defaultField.getName()));
            filterTv.setOnClickListener(new NewHomeActivityDefaultSelectClickListener(this));
            filterCb.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
        } else if (defaultField.getType().equalsIgnoreCase("checkbox")) {
            filterCb.setVisibility(View.VISIBLE);
            filterTv.setVisibility(View.GONE);
            filterCb.setText(defaultField.getName());
            // Checking adds the default field's filter and unchecking removes it; both reload.
            filterCb.setOnCheckedChangeListener(new NewHomeActivityDefaultCheckboxListener(this));
            // With no field filters the header checkbox is cleared.
            if (SearchParameters.getInstance().getProperty_fields() == null || SearchParameters.getInstance().getProperty_fields().size() == 0)
                filterCb.setChecked(false);
        }
    }

    /**
     * Type dialog. Choosing a type clears the search except the tab, then reloads.
     */
    @Click
    void typeTv() {
        int selectedIndex = -1;
        int index = 0;
        // Dialog positions follow this array, and the type callback receives only the activity.
        String[] propertyType = singleTonInfo.getPropertyTypesOfSaleType();
        for (String s : propertyType) {
            // Preselects by matching the current header label, ignoring case. A label that matches
            // no type, such as the no-type label, leaves selectedIndex at -1.
            if (s.equalsIgnoreCase(typeTv.getText().toString())) {
                selectedIndex = index;
                break;
            }
            index++;
        }
        new MaterialDialog.Builder(this)
                .title("Төрөл")
                .items(propertyType)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallbackSingleChoice(selectedIndex, new NewHomeActivityTypeChoiceCallback(this))
                .show();
    }

    @Click
    void clearBtn() {
        // All three location ids are cleared together so no stale Jerry or Nibble survives without
        // its Tom.
        SearchParameters.getInstance().setNibble_id(null);
        SearchParameters.getInstance().setTom_id(null);
        SearchParameters.getInstance().setJerry_id(null);
        tomTv.setText(getString(R.string.find_choose_location));
        clearBtn.setVisibility(View.GONE);
        v_view.setVisibility(View.GONE);
        // Reloads from page 0 with the location removed.
        connection();
    }

    void initLocationView() {
        // The label nests through remaining_number: Tom alone, then Tom with Jerry, then with
        // Nibble. A Nibble id with no Jerry id is not shown.
        if (SearchParameters.getInstance().getTom_id() != null) {
            clearBtn.setVisibility(View.VISIBLE);
            v_view.setVisibility(View.VISIBLE);
            tomTv.setText(singleTonInfo.getTomOfId(SearchParameters.getInstance().getTom_id()).getName());
            if (SearchParameters.getInstance().getJerry_id() != null) {
                tomTv.setText(getString(R.string.remaining_number, tomTv.getText().toString(), singleTonInfo.getJerryOfId(SearchParameters.getInstance().getJerry_id()).getName()));
                if (SearchParameters.getInstance().getNibble_id() != null) {
                    tomTv.setText(getString(R.string.remaining_number, tomTv.getText().toString(), singleTonInfo.getNibbleOfid(SearchParameters.getInstance().getNibble_id()).getName()));
                }
            }
        } else {
            v_view.setVisibility(View.GONE);
            clearBtn.setVisibility(View.GONE);
            tomTv.setText(getString(R.string.find_choose_location));
        }
    }

    void initPriceView() {
        // The chip is added only when a price exists; with no price the row gets nothing from
        // here.
        if (SearchParameters.getInstance().getPrice() != null) {
            final View view = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
            TextView tv = (TextView) view.findViewById(R.id.text);
            // A remembered preset label wins over raw bounds. Otherwise the label falls to from
            // and to, then from only with a plus, then to only.
            if (UbHomeApplication.getInstance().getSelectedPrice() != null) {
                tv.setText(getString(R.string.price_item, UbHomeApplication.getInstance().getSelectedPrice().getLabel()));
            } else if (SearchParameters.getInstance().getPrice().getFrom() != null && SearchParameters.getInstance().getPrice().getTo() != null) {
                tv.setText(getString(R.string.price_item, Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getFrom()) + " - " + Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getTo())));
            } else if (SearchParameters.getInstance().getPrice().getFrom() != null) {
                tv.setText(getString(R.string.price_item, Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getFrom()) + "+"));
            } else if (SearchParameters.getInstance().getPrice().getTo() != null) {
                tv.setText(getString(R.string.price_item, Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getTo()) + " хүртэл"));
            }
            // The remove listener gets the chip view so it can take it out of the row.
            view.findViewById(R.id.delete).setOnClickListener(new NewHomeActivityPriceChipRemoveListener(this, view));
            tv.setOnClickListener(new NewHomeActivityPriceChipClickListener(this, tv));
            filterLinear.addView(view);
        }
    }

    @Click
    void mapBtn() {
        // Started without a result, so returning from the map does not reload here; onResume still
        // re-renders the header.
        startActivity(new Intent(this, MapsActivity_.class));
        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.grow_and_modify_exit);
    }

    @Click
    void fab() {
        // Position 0 is the list header added in initListView, so this scrolls to the very top.
        list_view.smoothScrollToPosition(0);
    }

    @Click
    void error_retry() {
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // The reset happens once per map-click launch: the extra is cleared, so later retries keep
        // the search.
        if (getIntent().getBooleanExtra("isMapClick", false)) {
            getIntent().putExtra("isMapClick", false);
            SearchParameters.getInstance().setProperty_fields(null);
            SearchParameters.getInstance().setType(null);
            SearchParameters.getInstance().setPrice(null);
            SearchParameters.getInstance().setIs_one(null);
            SearchParameters.getInstance().setIs_rent(null);
            // Reset to the default search, sell only with no type, price, fields or location.
            SearchParameters.getInstance().setIs_sell(true);
            SearchParameters.getInstance().setTom_id(null);
            SearchParameters.getInstance().setNibble_id(null);
            SearchParameters.getInstance().setJerry_id(null);
        }
        // The retry waits 2000 ms on the calling thread's looper before connection runs; the
        // loader stays visible meanwhile.
        new Handler().postDelayed(new NewHomeActivityConnectionRunnable(this), 2000);
    }


    @Click
    void saveButton() {
        // Only confirmation is shown here; the callback receives the activity and can call
        // saveSearch with the text.
        new MaterialDialog.Builder(this)
                .content("Энэ хайлтыг хадгалах уу?")
                .negativeText(R.string.application_help_dialog_no)
                .positiveText(R.string.application_help_dialog_yes)
                .onPositive(new NewHomeActivitySaveSearchCallback(this))
                .show();
    }

    /**
     * Builds a subscription from the singleton search and text, taken as the email, then sends it.
     */
    void saveSearch(final String text) {
        SendSubscription sendSubscription = new SendSubscription();
        sendSubscription.setType(SearchParameters.getInstance().getType());
        // Tab flags come from the selected tab rather than the singleton, matching what the list
        // is showing.
        if (tabLayout.getSelectedTabPosition() == 0) {
            sendSubscription.setIs_rent(null);
            sendSubscription.setIs_sell(true);
            sendSubscription.setIs_one(null);
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            sendSubscription.setIs_rent(true);
            sendSubscription.setIs_sell(null);
            sendSubscription.setIs_one(null);
        } else {
            sendSubscription.setIs_rent(null);
            sendSubscription.setIs_sell(null);
            sendSubscription.setIs_one(true);
        }

        sendSubscription.setEmail(text);
        // Only Tom and Jerry ids are copied from the location.
        sendSubscription.setTom_id(SearchParameters.getInstance().getTom_id());
        sendSubscription.setJerry_id(SearchParameters.getInstance().getJerry_id());
        sendSubscription.setPrice(SearchParameters.getInstance().getPrice());
        sendSubscription.setSubscription_fields(SearchParameters.getInstance().getProperty_fields());
        // Queued; the subscription callback gets the activity to report the outcome.
        connection.subscription(sendSubscription).enqueue(new NewHomeActivitySubscriptionCallback(this));
    }


}
