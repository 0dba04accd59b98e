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
import mn.slide.ubhome.api.ApiSettings;
import mn.slide.ubhome.model.MinMaxPrice;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.PropertyList;
import mn.slide.ubhome.model.Range;
import mn.slide.ubhome.model.SendSubscription;
import mn.slide.ubhome.model.Status;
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
import mn.slide.ubhome.ui.detail.PropertyDetailActivity_;
import mn.slide.ubhome.ui.search.FilterActivity_;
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

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;
import tr.xip.errorview.ErrorView;

/**
 * Home screen listing properties in three tabs, with a filter header that mirrors the
 * SearchParameters singleton. Tab positions are fixed throughout: 0 is sell with sellAdapter, 1 is
 * rent with rentAdapter, 2 is one with oneAdapter. Every branch on getSelectedTabPosition()
 * depends on that order.
 */
@EActivity
public class NewHomeActivity extends BaseActivity {
    @Bean
    PropertyListAdapter rentAdapter;
    @Bean
    PropertyListAdapter sellAdapter;
    @Bean
    PropertyListAdapter oneAdapter;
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
    View headerHeightView;
    View stickyViewSpacer;
    Field defualtField;
    /**
     * Snapshot of the request last sent. loadMore() keeps advancing its offset, and connection()
     * replaces it with a fresh clone at offset 0.
     */
    SearchParameters parameters;
    /**
     * Cache of row height by adapter position, filled by getScroll() as rows become the first
     * visible one. Hashtable takes no null keys or values, and both here are always boxed ints.
     */
    private final Dictionary<Integer, Integer> listViewItemHeights = new Hashtable<Integer, Integer>();
    private boolean isFoundDefualtCheckbox = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // @EActivity has no layout id here, so the layout is set manually. The generated subclass
        // binds the @ViewById fields and runs init() once it is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Filters may have changed in another screen. The header and chip row are rebuilt on each
        // resume without a new request.
        initDedualtView();
        initFilterView();
    }

    @AfterViews
    void init() {
        // Order matters: initListView creates stickyViewSpacer, which later filter rendering
        // reads, and connection() attaches the adapter for the tab chosen by initTabLayout.
        setSupportActionBar(toolbar);
        setTitle(getCustomFontString(R.string.applcation_name));
        initToolbar(toolbar, 1);
        initDedualtView();
        initTabLayout();
        initListView();
        connection();
    }

    /**
     * Re-renders the location label, the selected tab and the filter chips from the
     * SearchParameters singleton. It reads stickyViewSpacer and defualtField, so it must run after
     * initListView() and, when field filters exist, after initPropertyDefualtView().
     */
    void initFilterView() {
        initLocationView();
        if (SearchParameters.getInstance().getIs_sell() != null && SearchParameters.getInstance().getIs_sell())
            tabLayout.getTabAt(0).select();
        else if (SearchParameters.getInstance().getIs_rent() != null && SearchParameters.getInstance().getIs_rent())
            tabLayout.getTabAt(1).select();
        else if (SearchParameters.getInstance().getIs_one() != null && SearchParameters.getInstance().getIs_one())
            tabLayout.getTabAt(2).select();
        // The chip row is rebuilt from scratch. The price chip goes first, then one chip per field
        // filter.
        if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
            filterLinear.removeAllViews();
            initPriceView();
            // Drop search fields that carry no value
            Iterator<SearchField> searchFieldIterator = SearchParameters.getInstance().getProperty_fields().iterator();
            // The explicit Iterator is needed because Iterator.remove() is the only way to drop
            // entries during this loop without ConcurrentModificationException.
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
        if (SearchParameters.getInstance().getProperty_fields().size() > 0) {
            for (final SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                // Every stored field id is expected to resolve to a Field of the current type; a
                // null here would stop the rendering.
                final Field field = singleTonInfo.getFieldOfSaleType_Type_ID(searchField.getField_id());
                if (field.getType().equalsIgnoreCase("float") && searchField.getValue_float() != null) {
                    final View view = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    if(field.getUnit() != null)
                        tv.setText(getString(R.string.field_min_max, field.getName(), searchField.getValue_float().getFrom() + field.getUnit(), searchField.getValue_float().getTo() + field.getUnit()));
                    else
                        tv.setText(getString(R.string.field_min_max, field.getName(), String.valueOf(searchField.getValue_float().getFrom()), String.valueOf(searchField.getValue_float().getTo())));
                    view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterLinear.removeView(view);
                            for (SearchField item : SearchParameters.getInstance().getProperty_fields()) {
                                if (item.getField_id() == field.getId()) {
                                    SearchParameters.getInstance().getProperty_fields().remove(item);
                                    // Stopping right after remove keeps the for-each from stepping
                                    // on through a list it has just changed, which would throw
                                    // ConcurrentModificationException. The same remove-then-break
                                    // pattern recurs below.
                                    break;
                                }
                            }
                            initFilterView();
                        }
                    });
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initFloatDialog(field, tv);
                        }
                    });
                    filterLinear.addView(view);
                } else if (field.getType().equalsIgnoreCase("integer") && searchField.getValue_integer() != null) {
                    final View view = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    if(field.getUnit() != null)
                        tv.setText(getString(R.string.field_min_max, field.getName(), searchField.getValue_integer().getFrom() + field.getUnit(), searchField.getValue_integer().getTo()+ field.getUnit()));
                    else
                        tv.setText(getString(R.string.field_min_max, field.getName(), String.valueOf(searchField.getValue_integer().getFrom()), String.valueOf(searchField.getValue_integer().getTo())));
                    view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterLinear.removeView(view);
                            for (SearchField item : SearchParameters.getInstance().getProperty_fields()) {
                                if (item.getField_id() == field.getId()) {
                                    SearchParameters.getInstance().getProperty_fields().remove(item);
                                    break;
                                }
                            }
                            initFilterView();
                        }
                    });
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initIntegerDialog(field, tv);
                        }
                    });
                    filterLinear.addView(view);
                } else if (field.getType().equalsIgnoreCase("checkbox") && searchField.getValue_checkbox() != null) {
                    // A checkbox filter with value false gets no chip; only true values are shown.
                    if (searchField.getValue_checkbox()) {
                        final View view = getLayoutInflater().inflate(R.layout.check_box_row, filterLinear, false);
                        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                        checkBox.setText(field.getName());
                        checkBox.setChecked(searchField.getValue_checkbox());
                        if (defualtField.getId().equals(field.getId())){
                            // The tag must be set before setChecked below. Otherwise the header
                            // checkbox listener would call initFilterView again while this loop is
                            // still walking property_fields.
                            filterCb.setTag("from_filter_view");
                            filterCb.setChecked(searchField.getValue_checkbox());
                        }
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Unchecking removes the filter and the chip without a full
                                // re-render. The header checkbox is cleared too if this is the
                                // default field.
                                if (!isChecked) {
                                    for (SearchField item : SearchParameters.getInstance().getProperty_fields()) {
                                        if (item.getField_id() == field.getId()) {
                                            SearchParameters.getInstance().getProperty_fields().remove(item);
                                            break;
                                        }
                                    }
                                    filterLinear.removeView(view);
                                    if (defualtField.getId().equals(field.getId()))
                                        filterCb.setChecked(false);
                                }
                            }
                        });
                        filterLinear.addView(view);
                    }
                } else if (field.getType().equalsIgnoreCase("select") && searchField.getField_value_id() != null) {
                    final View view = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
                    TextView tv = (TextView) view.findViewById(R.id.text);
                    for (FieldValue fieldValue : field.getField_values()) {
                        if (fieldValue.getId() == searchField.getField_value_id()) {
                            tv.setText(getString(R.string.field_item_name, field.getName(), fieldValue.getName()));
                            break;
                        }
                    }
                    view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterLinear.removeView(view);
                            for (SearchField item : SearchParameters.getInstance().getProperty_fields()) {
                                if (item.getField_id() == field.getId()) {
                                    SearchParameters.getInstance().getProperty_fields().remove(item);
                                    break;
                                }
                            }
                            initFilterView();
                        }
                    });
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initSelectDialog(field, tv);
                        }
                    });
                    filterLinear.addView(view);
                }
                // The default field's value is also mirrored into the header control, so the
                // header and the chip row show the same filter.
                if (defualtField.getId() == searchField.getField_id() ) {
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
            // The spacer is shown together with the chip row so the list does not scroll
            // underneath it.
            filterLinear.setVisibility(View.VISIBLE);
            stickyViewSpacer.setVisibility(View.VISIBLE);

        } else if (parameters.getPrice() != null) {
            // No field filters but a price is set, so only the price chip is shown.
            filterLinear.removeAllViews();
            stickyViewSpacer.setVisibility(View.VISIBLE);
            filterLinear.setVisibility(View.VISIBLE);
            initPriceView();
        } else {
            // Nothing to show, so the chip row and its spacer are collapsed.
            stickyViewSpacer.setVisibility(View.GONE);
            filterLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Range dialog for a float field. On OK the selected range replaces this field's entry in the
     * search and the filters are re-rendered; no request is sent.
     */
    void initFloatDialog(final Field field, final TextView tv) {
        View view = getLayoutInflater().inflate(R.layout.one_number_seekbar, null);
        // min and max come from the field as strings. Both must parse as float, or the dialog
        // throws before it opens.
        RangeSeekBar<Float> seekBar = new RangeSeekBar<Float>(Float.parseFloat(field.getMin()), Float.parseFloat(field.getMax()), this);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.top_linear);
        final TextView remainingTv = (TextView) view.findViewById(R.id.remainingTv);

        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Float
                    minValue, Float maxValue) {
                remainingTv.setText(getString(R.string.remaining_number, String.valueOf(minValue)+ (field.getUnit() == null ? "" : field.getUnit()), String.valueOf(maxValue)+ (field.getUnit() == null ? "" : field.getUnit())));
            }
        });

        // Preselect the range already chosen for this field
        if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
            for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                // The saved range is restored only if both ends are present. A half-set range
                // leaves the bar at its full bounds.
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

        // The label is set here as well because the change listener fires only on user drags, not
        // on the preset values.
        remainingTv.setText(getString(R.string.remaining_number, String.valueOf(seekBar.getSelectedMinValue())+ (field.getUnit() == null ? "" : field.getUnit()), String.valueOf(seekBar.getSelectedMaxValue())+ (field.getUnit() == null ? "" : field.getUnit())));
        linear.addView(seekBar);
        new MaterialDialog.Builder(this)
                .customView(view, false)
                .title(field.getName())
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // At most one SearchField per field id is kept. The old entry is dropped
                        // before the new range is added.
                        if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
                            for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                                if (searchField.getField_id() == field.getId()) {
                                    SearchParameters.getInstance().getProperty_fields().remove(searchField);
                                    break;
                                }
                            }
                        SearchField searchField = new SearchField();
                        searchField.setField_id(field.getId());
                        searchField.setField_values_id(null);
                        searchField.setValue_checkbox(null);
                        searchField.setValue_float(new Range<Float>((Float) seekBar.getSelectedMinValue(), (Float) seekBar.getSelectedMaxValue()));
                        SearchParameters.getInstance().getProperty_fields().add(searchField);
                        initFilterView();
                    }

                })
                .show();
    }

    /**
     * Integer counterpart of initFloatDialog, with the same replace-then-re-render behaviour.
     */
    void initIntegerDialog(final Field field, final TextView tv) {
        View view = getLayoutInflater().inflate(R.layout.one_number_seekbar, null);
        // min and max must parse as int, or the dialog throws before it opens.
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(Integer.parseInt(field.getMin()), Integer.parseInt(field.getMax()), this);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.top_linear);
        final TextView remainingTv = (TextView) view.findViewById(R.id.remainingTv);

        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer
                    minValue, Integer maxValue) {
                remainingTv.setText(getString(R.string.remaining_number, String.valueOf(minValue)+ (field.getUnit() == null ? "" : field.getUnit()), String.valueOf(maxValue)+ (field.getUnit() == null ? "" : field.getUnit())));
            }
        });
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
        remainingTv.setText(getString(R.string.remaining_number, String.valueOf(seekBar.getSelectedMinValue())+ (field.getUnit() == null ? "" : field.getUnit()), String.valueOf(seekBar.getSelectedMaxValue())+ (field.getUnit() == null ? "" : field.getUnit())));
        linear.addView(seekBar);
        new MaterialDialog.Builder(this)
                .customView(view, false)
                .title(field.getName())
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
                            for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                                if (searchField.getField_id() == field.getId()) {
                                    SearchParameters.getInstance().getProperty_fields().remove(searchField);
                                    break;
                                }
                            }
                        SearchField searchField = new SearchField();
                        searchField.setField_id(field.getId());
                        searchField.setField_values_id(null);
                        searchField.setValue_checkbox(null);
                        searchField.setValue_integer(new Range<Integer>((Integer) seekBar.getSelectedMinValue(), (Integer) seekBar.getSelectedMaxValue()));
                        SearchParameters.getInstance().getProperty_fields().add(searchField);
                        initFilterView();
                    }
                })
                .show();
    }

    /**
     * Wires the header spacers, item clicks, FAB scroll tracking and paging on the list.
     */
    void initListView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.header_layout_new, list_view, false);
        stickyViewSpacer = header.findViewById(R.id.spacer);
        headerHeightView = header.findViewById(R.id.header_height);
        // Runs on every layout pass, so the header spacer follows changes in headerLinear's
        // height. Example: headerLinear 120 px plus a 48 px dimen gives 168 px.
        headerLinear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int headLinerHeight = headerLinear.getHeight();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerHeightView.getLayoutParams();
                lp.height = headLinerHeight + getResources().getDimensionPixelSize(R.dimen.search_header_height);
                headerHeightView.setLayoutParams(lp);
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter of the selected tab, so the tab must not change
                // between the click and this lookup.
                Intent i = new Intent(NewHomeActivity.this, PropertyDetailActivity_.class);
                Bundle bundle = new Bundle();
                if (tabLayout.getSelectedTabPosition() == 0) {
                    bundle.putParcelable("property", sellAdapter.getItem(position));
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    bundle.putParcelable("property", rentAdapter.getItem(position));
                } else {
                    bundle.putParcelable("property", oneAdapter.getItem(position));
                }
                bundle.putParcelableArrayList("fav_ids", singleTonInfo.getFavourites());
                i.putExtras(bundle);
                // Request code 10004 is answered in onActivityResult with delete or update flags
                // for this property.
                startActivityForResult(i, 10004);
            }
        });
        // The spacer is recomputed only while the first row is on screen. Past it, the spacer is
        // just kept visible.
        fab.attachToListView(list_view, new ScrollDirectionListener() {
                    @Override
                    public void onScrollDown() {
                        Log.d("ListViewFragment", "onScrollDown()");
                    }

                    @Override
                    public void onScrollUp() {
                        Log.d("ListViewFragment", "onScrollUp()");
                    }
                },
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int
                            visibleItemCount, int totalItemCount) {

                        // Check if we need to reset the height of the stickyViewSpacer
                        if (firstVisibleItem == 0) {
                            // getScroll() is negative, so the spacer shrinks as the first rows
                            // scroll away. Example: scrolled 30 px, headerLinear 120 px, dimen 48
                            // px gives 138 px.
                            int height = getScroll() + headerLinear.getHeight() + getResources().getDimensionPixelSize(R.dimen.search_header_height);
                            // setLayoutParams requests a new layout. It is only called when the
                            // height actually changes, not on every scroll callback.
                            if (height != stickyViewSpacer.getHeight()) {
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) stickyViewSpacer.getLayoutParams();
                                lp.height = height;
                                stickyViewSpacer.setLayoutParams(lp);
                            }
                        } else {
                            stickyViewSpacer.setVisibility(View.VISIBLE);
                        }
                    }
                });
        list_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                NewHomeActivity.this.loadMore();
            }
        });
    }
    /**
     * Returns the list's vertical scroll as a non-positive pixel value. It sums the cached heights
     * of rows above the first visible one and adds how far that row is pushed above the top.
     * Example: first visible position 2, child top -15, cached heights 100 and 80 give scrollY
     * 195, and -195 is returned.
     */
    int getScroll() {
        int scrollY = 0;
        View listChild = list_view.getChildAt(0);
        if (listChild != null) {
            scrollY = -1 * listChild.getTop();
            // Cache all the heights of visible list items in a map of
            // < View position -> View Height >
            this.listViewItemHeights.put(list_view.getFirstVisiblePosition(), listChild.getHeight());

            int i = 0;
            // Add the cached heights of the items above the first visible one
            while (i < list_view.getFirstVisiblePosition()) {
                // Rows never laid out are missing from the cache and add 0. The result is only as
                // accurate as the rows seen so far.
                if (listViewItemHeights.get(i) != null) // (this is a sanity check)
                    scrollY += listViewItemHeights.get(i); // add all heights of the views that are gone
                i++;
            }
        }
        return (-1 * scrollY);
    }

    /**
     * Requests the next page for the selected tab and appends it to that tab's adapter.
     */
    void loadMore() {
        if (parameters != null) {
            // A page request keeps the filters of the last connection(). Only when none was made
            // yet does it clone the singleton.
            parameters.setOffset(parameters.getOffset() + 1);
        } else {
            parameters = SearchParameters.getInstance().clone();
            parameters.setOffset(parameters.getOffset() + 1);
        }
        // The tab flags are forced to the selected tab so the page holds only that tab's listings,
        // whatever the singleton says.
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
        connection.propertyList(parameters).enqueue(new Callback<PropertyList>() {
            @Override
            public void onResponse(Response<PropertyList> response, Retrofit retrofit) {
                // loadMore has already raised offset to at least 1, so this clear only matters if
                // the offset is 0.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    if (NewHomeActivity.this.parameters.getOffset() == 0)
                        sellAdapter.clear();
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    if (NewHomeActivity.this.parameters.getOffset() == 0)
                        rentAdapter.clear();
                } else {
                    if (NewHomeActivity.this.parameters.getOffset() == 0)
                        oneAdapter.clear();
                }
                // A null list ends paging. What was already loaded stays in the adapter.
                if (response.body().getProperties() == null) {
                    list_view.onLoadMoreComplete(false);
                    return;
                }
                if (tabLayout.getSelectedTabPosition() == 0) {
                    sellAdapter.addAll(response.body().getProperties());
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    rentAdapter.addAll(response.body().getProperties());
                } else {
                    oneAdapter.addAll(response.body().getProperties());
                }

                // offset acts as a page index of 20 rows. Loading stops once offset * 20 reaches
                // the rows already held. With offset 1 and 40 rows, 20 < 40, so another page is
                // requested. With offset 2 and 35 rows, 40 >= 35, so loading stops.
                if ((tabLayout.getSelectedTabPosition() == 0 && parameters.getOffset() * 20 >= sellAdapter.getCount()) ||
                        (tabLayout.getSelectedTabPosition() == 1 && parameters.getOffset() * 20 >= rentAdapter.getCount()) ||
                        (tabLayout.getSelectedTabPosition() == 2 && parameters.getOffset() * 20 >= oneAdapter.getCount())
                        )
                    list_view.onLoadMoreComplete(false);
                else
                    list_view.onLoadMoreComplete(true);
            }

            @Override
            public void onFailure(Throwable t) {
                list_view.onLoadMoreComplete(false);
            }
        });
    }

    /**
     * Handles results from the filter screen (10005) and the detail screen (10004).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10005 comes back from the filter screen. Any accepted change triggers a full reload.
        if (requestCode == 10005 && resultCode == RESULT_OK) {
            connection();
        }
        if (requestCode == 10004 && resultCode == RESULT_OK) {
            boolean isUpdate = data.getBooleanExtra("isUpdate", false);
            boolean isDelete = data.getBooleanExtra("isDelete", false);

            // This reads the same "isDelete" extra as isDelete. The branch is reached only when
            // the delete flag is set but no property came back.
            boolean isDeleteRefresh = data.getBooleanExtra("isDelete", false);
            Property property = data.getParcelableExtra("property");
            // A returned property is removed locally from the visible tab instead of reloading
            // everything.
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

    /**
     * Creates the three tabs with custom views and selects the one saved in SearchParameters.
     */
    void initTabLayout() {
        // On large screens all three tabs fit, so they are fixed; otherwise they scroll.
        if (getResources().getBoolean(R.bool.large)) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Tabs are added unselected so that only the saved sell/rent/one flag decides which tab
        // starts selected.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.sell)), false);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.rent)), false);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.one)), false);
        // getTabAt returns null for a missing index. Each tab gets its own try so a failure on one
        // does not skip the others.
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
        // startup therefore does not swap adapters; connection() attaches the adapter once results
        // arrive.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    list_view.setAdapter(sellAdapter);
                    if (sellAdapter.getCount() == 0)
                        errorView.setVisibility(View.VISIBLE);
                    else
                        errorView.setVisibility(View.GONE);
                    // Load-more is re-enabled only when a request has been made and fewer than
                    // offset * 20 rows are known to be loaded for this tab.
                    list_view.onLoadMoreComplete(parameters != null && parameters.getOffset() * 20 < sellAdapter.getCount());
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    list_view.setAdapter(rentAdapter);
                    if (rentAdapter.getCount() == 0)
                        errorView.setVisibility(View.VISIBLE);
                    else
                        errorView.setVisibility(View.GONE);
                    list_view.onLoadMoreComplete(parameters != null && parameters.getOffset() * 20 < rentAdapter.getCount());
                } else {
                    list_view.setAdapter(oneAdapter);
                    if (oneAdapter.getCount() == 0)
                        errorView.setVisibility(View.VISIBLE);
                    else
                        errorView.setVisibility(View.GONE);
                    list_view.onLoadMoreComplete(parameters != null && parameters.getOffset() * 20 < oneAdapter.getCount());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Reloads page 0 for the current search, showing the loader until the reply arrives.
     */
    void connection() {
        // A new search always starts from the singleton at page 0, with the map-only geo filters
        // removed.
        parameters = SearchParameters.getInstance().clone();
        parameters.setGeo_polygon(null);
        parameters.setGeo_box(null);
        parameters.setIs_map(false);
        parameters.setOffset(0);
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        list_view.setVisibility(View.GONE);
        connection.propertyList(parameters).enqueue(new Callback<PropertyList>() {
            @Override
            public void onResponse(Response<PropertyList> response, Retrofit retrofit) {
                loaderView.setVisibility(View.GONE);
                list_view.setVisibility(View.VISIBLE);
                // offset is always 0 here, so all three tab adapters are emptied. Rows from the
                // previous filters must not remain in any tab.
                if (parameters.getOffset() == 0) {
                    sellAdapter.clear();
                    rentAdapter.clear();
                    oneAdapter.clear();
                }
                // A null or empty result shows errorView as the empty state. The tab's adapter is
                // still attached so the list matches the selected tab.
                if (response.body().getProperties() == null || response.body().getProperties().size() == 0) {
                    list_view.onLoadMoreComplete(false);
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        errorView.setVisibility(View.VISIBLE);
                        list_view.setAdapter(sellAdapter);
                    } else if (tabLayout.getSelectedTabPosition() == 1) {
                        errorView.setVisibility(View.VISIBLE);
                        list_view.setAdapter(rentAdapter);
                    } else {
                        errorView.setVisibility(View.VISIBLE);
                        list_view.setAdapter(oneAdapter);
                    }
                } else {
                    errorView.setVisibility(View.GONE);
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        sellAdapter.addAll(response.body().getProperties());
                        list_view.setAdapter(sellAdapter);
                    } else if (tabLayout.getSelectedTabPosition() == 1) {
                        rentAdapter.addAll(response.body().getProperties());
                        list_view.setAdapter(rentAdapter);
                    } else {
                        oneAdapter.addAll(response.body().getProperties());
                        list_view.setAdapter(oneAdapter);
                    }
                    if ((tabLayout.getSelectedTabPosition() == 0 && parameters.getOffset() * 20 >= sellAdapter.getCount()) ||
                            (tabLayout.getSelectedTabPosition() == 1 && parameters.getOffset() * 20 >= rentAdapter.getCount()) ||
                            (tabLayout.getSelectedTabPosition() == 2 && parameters.getOffset() * 20 >= oneAdapter.getCount())
                            )
                        list_view.onLoadMoreComplete(false);
                    else
                        list_view.onLoadMoreComplete(true);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                loaderView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                if (tabLayout.getSelectedTabPosition() == 0) {
                    errorView.setVisibility(View.VISIBLE);
                    list_view.setAdapter(sellAdapter);
                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    errorView.setVisibility(View.VISIBLE);
                    list_view.setAdapter(rentAdapter);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                    list_view.setAdapter(oneAdapter);
                }
            }
        });
    }


    @Click
    void addRelBtn() {
        startActivity(new Intent(this, PropertyCreateActivity_.class));
        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.grow_and_modify_exit);
    }

    /**
     * Single-choice dialog for a select field, with a leading "choose" entry that clears the
     * filter.
     */
    void initSelectDialog(final Field field, final TextView tv) {
        // Make sure the list starts with an empty "choose" entry
        boolean isExistEmptyValue = false;
        for (FieldValue fieldValue : field.getField_values()) {
            // The "choose" entry is recognised by id -1. This check keeps repeated openings from
            // inserting it more than once into the field's shared value list.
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
            field.getField_values().add(0, emptyFieldValue);
        }
        // n stays -1 when the search holds no value for this field, so no item is preselected.
        int n = -1;
        int i = 0;
        String[] values = new String[field.getField_values().size()];
        for (FieldValue fieldValue : field.getField_values()) {
            values[i] = fieldValue.getName();
            if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
                for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                    if (searchField.getField_id() == field.getId() && searchField.getField_value_id() == fieldValue.getId()) {
                        n = i;
                        break;
                    }
                }
            i++;
        }
        new MaterialDialog.Builder(this)
                .title(field.getName())
                .items(values)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallbackSingleChoice(n, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        final FieldValue fieldVal = field.getField_values().get(which);
                        // Choosing the id -1 entry removes this field's filter instead of storing
                        // -1.
                        if (fieldVal.getId() != -1) {
                            if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
                                for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                                    if (searchField.getField_id() == field.getId()) {
                                        SearchParameters.getInstance().getProperty_fields().remove(searchField);
                                        break;
                                    }
                                }
                            SearchField searchField = new SearchField();
                            searchField.setField_values_id(null);
                            searchField.setField_id(field.getId());
                            searchField.setField_value_id(fieldVal.getId());
                            SearchParameters.getInstance().getProperty_fields().add(searchField);
                            initFilterView();
                        } else {
                            if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
                                for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                                    if (searchField.getField_id() == field.getId()) {
                                        SearchParameters.getInstance().getProperty_fields().remove(searchField);
                                        break;
                                    }
                                }
                            initFilterView();
                        }
                        // Returning true accepts the choice.
                        return true;
                    }
                })
                .show();
    }

    /**
     * Single-choice dialog over the shared price buckets, with a leading "all" entry that clears
     * the price.
     */
    void initPriceDialog(final TextView tv) {
        int n = -1;
        int k = 0;
        // Make sure the list starts with an "all" entry
        boolean isExistEmptyValue = false;
        for (MinMaxPrice fieldValue : singleTonInfo.getPrice()) {
            // The "all" entry is recognised by id -1 in the shared price list and is inserted only
            // once, at index 0.
            if (fieldValue.getId() == -1) {
                isExistEmptyValue = true;
                break;
            }
        }
        if (!isExistEmptyValue) {
            MinMaxPrice emptyFieldValue = new MinMaxPrice();
            emptyFieldValue.setLabel("Бүгд");
            emptyFieldValue.setId(-1);
            singleTonInfo.getPrice().add(0, emptyFieldValue);
        }
        String[] values = new String[singleTonInfo.getPrice().size()];
        for (MinMaxPrice price : singleTonInfo.getPrice()) {
            values[k] = price.getLabel();
            // A bucket is preselected only when both a selected price and a price range are set.
            if (UbHomeApplication.getInstance().getSelectedPrice() != null && SearchParameters.getInstance().getPrice() != null && UbHomeApplication.getInstance().getSelectedPrice().getId() == price.getId())
                n = k;
            k++;
        }
        new MaterialDialog.Builder(this)
                .title(getString(R.string.price))
                .items(values)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallbackSingleChoice(n, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // A real bucket stores its label object and copies its from/to into a new
                        // Range. The id -1 entry clears both, so initFilterView shows no price
                        // chip.
                        if (singleTonInfo.getPrice().get(which).getId() != -1) {
                            UbHomeApplication.getInstance().setSelectedPrice(singleTonInfo.getPrice().get(which));
                            Range<Float> range = new Range<Float>();
                            range.setFrom(singleTonInfo.getPrice().get(which).getFrom());
                            range.setTo(singleTonInfo.getPrice().get(which).getTo());
                            SearchParameters.getInstance().setPrice(range);
                            initFilterView();

                        } else {
                            UbHomeApplication.getInstance().setSelectedPrice(null);
                            SearchParameters.getInstance().setPrice(null);
                            initFilterView();
                        }
                        return true;
                    }
                })
                .show();
    }

    /**
     * The tutorial steps chain through onShowcaseViewHide: location (2), map (3), filter (4), add
     * (1). singleShot ids must stay distinct so each step is shown only once.
     */
    void tutorialFilter() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(findViewById(R.id.filterBtn)))
                .setContentTitle("Нарийвчилсан хайлт")
                .setContentText("Өөрийн хүссэн шүүлтүүрээр хайх")
                .singleShot(4)
                .setStyle(R.style.CustomShowcaseTheme2)
                .hideOnTouchOutside()
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        tutorialAddBtnView();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }
                })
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
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }
                })
                .build();
    }

    void tutorialMap() {
        new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(findViewById(R.id.filterBtn)))
                .setContentTitle("Газрын зураг")
                .setContentText("Газрын зураг дээрээс хайлт хийх боломжтой")
                .singleShot(3)
                .setStyle(R.style.CustomShowcaseTheme2)
                .hideOnTouchOutside()
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        tutorialFilter();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }
                })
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
                .setShowcaseEventListener(new OnShowcaseEventListener() {
                    @Override
                    public void onShowcaseViewHide(ShowcaseView showcaseView) {
                        tutorialMap();
                    }

                    @Override
                    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

                    }

                    @Override
                    public void onShowcaseViewShow(ShowcaseView showcaseView) {

                    }
                })
                .build();
    }

    /**
     * The location sheet has three cascading spinners. Position 0 of each is treated as no choice,
     * and changing a parent rebuilds or hides its children.
     */
    @Click
    void locationBtn() {
        View view = getLayoutInflater().inflate(R.layout.location_sheet, null);
        final MaterialSpinner tomSpinner = (MaterialSpinner) view.findViewById(R.id.tomSpinner);
        final MaterialSpinner jerrySpinner = (MaterialSpinner) view.findViewById(R.id.jerrySpinner);
        final MaterialSpinner nibbleSpinner = (MaterialSpinner) view.findViewById(R.id.nibbleSpinner);
        ArrayAdapter<Tom> adapterTom = new ArrayAdapter<Tom>(NewHomeActivity.this,
                R.layout.spinner_item_custom, singleTonInfo.getToms());
        adapterTom.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
        tomSpinner.setAdapter(adapterTom);
        tomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A new Tom choice rebuilds the Jerry list and hides Nibble, so no stale Nibble
                // stays visible.
                if (position > 0) {
                    ArrayAdapter<Jerry> jerryArrayAdapter = new ArrayAdapter<Jerry>(NewHomeActivity.this,
                            R.layout.spinner_item_custom, singleTonInfo.getJerryOfTomId(((Tom) tomSpinner.getSelectedItem()).getId()));
                    jerryArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
                    jerrySpinner.setAdapter(jerryArrayAdapter);
                    jerrySpinner.setVisibility(View.VISIBLE);
                    nibbleSpinner.setVisibility(View.GONE);
                } else {
                    jerrySpinner.setVisibility(View.GONE);
                    nibbleSpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        jerrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    ArrayAdapter<Nibble> nibbleArrayAdapter = new ArrayAdapter<Nibble>(NewHomeActivity.this,
                            R.layout.spinner_item_custom, singleTonInfo.getNibbleOfJerriId(((Jerry) jerrySpinner.getSelectedItem()).getId()));
                    nibbleArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_custom);
                    nibbleSpinner.setAdapter(nibbleArrayAdapter);
                    nibbleSpinner.setVisibility(View.VISIBLE);
                } else {
                    nibbleSpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only the saved Tom is restored; the Jerry and Nibble spinners start fresh on each
        // opening.
        if (SearchParameters.getInstance().getTom_id() != null) {
            for (int i = 0; i < singleTonInfo.getToms().size(); i++) {
                if (singleTonInfo.getToms().get(i).getId() == SearchParameters.getInstance().getTom_id()) {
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
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The deepest visible spinner decides how much is saved. Deeper ids are
                        // always cleared so no id from an earlier choice survives.
                        if (nibbleSpinner.getVisibility() == View.VISIBLE) {
                            SearchParameters.getInstance().setTom_id(((Tom) tomSpinner.getSelectedItem()).getId());
                            SearchParameters.getInstance().setJerry_id(((Jerry) jerrySpinner.getSelectedItem()).getId());
                            SearchParameters.getInstance().setNibble_id(((Nibble) nibbleSpinner.getSelectedItem()).getId());
                            initLocationView();
                            connection();
                        } else if (jerrySpinner.getVisibility() == View.VISIBLE) {
                            SearchParameters.getInstance().setTom_id(((Tom) tomSpinner.getSelectedItem()).getId());
                            SearchParameters.getInstance().setJerry_id(((Jerry) jerrySpinner.getSelectedItem()).getId());
                            SearchParameters.getInstance().setNibble_id(null);
                            initLocationView();
                            connection();

                        } else if (tomSpinner.getSelectedItemPosition() > 0) {
                            SearchParameters.getInstance().setTom_id(((Tom) tomSpinner.getSelectedItem()).getId());
                            SearchParameters.getInstance().setJerry_id(null);
                            SearchParameters.getInstance().setNibble_id(null);
                            initLocationView();
                            connection();
                        } else {
                            SearchParameters.getInstance().setTom_id(null);
                            SearchParameters.getInstance().setJerry_id(null);
                            SearchParameters.getInstance().setNibble_id(null);
                            initLocationView();
                            connection();
                        }
                        // The reload above clears the adapters asynchronously; this refreshes the
                        // visible list in the meantime.
                        if (tabLayout.getSelectedTabPosition() == 0)
                            sellAdapter.notifyDataSetChanged();
                        else if (tabLayout.getSelectedTabPosition() == 1)
                            rentAdapter.notifyDataSetChanged();
                        else
                            oneAdapter.notifyDataSetChanged();

                    }

                })
                .show();
    }

    @Click
    void filterBtn() {
        startActivityForResult(new Intent(NewHomeActivity.this, FilterActivity_.class), 10005);
        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.grow_and_modify_exit);
    }

    /**
     * Takes a new parameters snapshot, makes sure a tab flag is set, and builds the header for the
     * current type.
     */
    void initDedualtView() {
        parameters = SearchParameters.getInstance().clone();
        // With no tab flag true, sell becomes the default. The parameters snapshot above is taken
        // before this default is applied.
        if((SearchParameters.getInstance().getIs_one() == null || !SearchParameters.getInstance().getIs_one()) && (SearchParameters.getInstance().getIs_sell() == null || !SearchParameters.getInstance().getIs_sell())  && (SearchParameters.getInstance().getIs_rent() == null || !SearchParameters.getInstance().getIs_rent() )){
            SearchParameters.getInstance().setIs_sell(true);
        }
        // Without a property type the header shows the fixed "all" label, and no default-field
        // control is offered.
        if (SearchParameters.getInstance().getType() != null) {
            initPropertyDefualtView();
        } else {
            typeTv.setText("Төрөл: Бүгд");
            filterTv.setVisibility(View.GONE);
            filterCb.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the header control for the type's default field; defualtField is set here and read by
     * initFilterView.
     */
    void initPropertyDefualtView() {
        filterTv.setVisibility(View.VISIBLE);
        typeTv.setText(singleTonInfo.getPropertyTypeOfSaleType_Type().getName());
        defualtField = singleTonInfo.getDefualtField();
        // The header control follows the default field's type. Integer and float show the field's
        // full min–max and open a range dialog; select opens a list; checkbox toggles a filter.
        if (defualtField.getType().equalsIgnoreCase("integer")) {
            filterTv.setText(getString(R.string.field_min_max, defualtField.getName(), defualtField.getMin(), defualtField.getMax()));
            filterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initIntegerDialog(defualtField, filterTv);
                }
            });
            filterCb.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
        } else if (defualtField.getType().equalsIgnoreCase("float")) {
            filterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initFloatDialog(defualtField, filterTv);
                }
            });
            filterTv.setText(getString(R.string.field_min_max, defualtField.getName(), defualtField.getMin(), defualtField.getMax()));
            filterCb.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
        } else if (defualtField.getType().equalsIgnoreCase("select")) {
            filterTv.setText(getString(R.string.select_defualt, defualtField.getName()));
            filterTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initSelectDialog(defualtField, filterTv);
                }
            });
            filterCb.setVisibility(View.GONE);
            filterTv.setVisibility(View.VISIBLE);
        } else if (defualtField.getType().equalsIgnoreCase("checkbox")) {
            filterCb.setVisibility(View.VISIBLE);
            filterTv.setVisibility(View.GONE);
            filterCb.setText(defualtField.getName());
            // Any existing entry for the default field is removed first, so checking adds exactly
            // one entry and unchecking leaves none.
            filterCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (SearchParameters.getInstance().getProperty_fields() != null && SearchParameters.getInstance().getProperty_fields().size() > 0)
                        for (SearchField searchField : SearchParameters.getInstance().getProperty_fields()) {
                            if (searchField.getField_id() == defualtField.getId()) {
                                SearchParameters.getInstance().getProperty_fields().remove(searchField);
                                break;
                            }
                        }
                    if (isChecked) {
                        SearchField searchField = new SearchField();
                        searchField.setField_id(defualtField.getId());
                        searchField.setField_values_id(null);
                        searchField.setValue_checkbox(Boolean.valueOf(isChecked));
                        SearchParameters.getInstance().getProperty_fields().add(searchField);
                        // initFilterView sets the "from_filter_view" tag before it checks
                        // filterCb, and that check calls this listener. Skipping the re-render
                        // while the tag is set keeps initFilterView from calling itself from its
                        // own setChecked.
                        if(filterCb.getTag() == null)
                        initFilterView();
                    }
                }
            });
            // With no field filters the header checkbox is cleared. Its listener then only
            // removes, so nothing is re-rendered.
            if (SearchParameters.getInstance().getProperty_fields() == null || SearchParameters.getInstance().getProperty_fields().size() == 0)
                filterCb.setChecked(false);
        }
    }

    /**
     * Type dialog. Choosing a type resets all filters except location and tab, then reloads.
     */
    @Click
    void typeTv() {
        int sposition = -1;
        int f = 0;
        // The current choice is found by matching the header text case-insensitively. It stays -1
        // when the header shows the "all" label.
        String[] propertyType = singleTonInfo.getPropertyTypesOfSaleType();
        for (String s : propertyType) {
            if (s.equalsIgnoreCase(typeTv.getText().toString())) {
                sposition = f;
                break;
            }
            f++;
        }
        new MaterialDialog.Builder(this)
                .title("Төрөл")
                .items(propertyType)
                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                .itemsCallbackSingleChoice(sposition, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // This placeholder has field id -1 and no value set. initFilterView's
                        // pruning loop therefore drops it on the next render.
                        SearchField searchField = new SearchField();
                        searchField.setField_values_id(null);
                        searchField.setField_value_id(null);
                        searchField.setValue_integer(null);
                        searchField.setValue_checkbox(null);
                        searchField.setValue_float(null);
                        searchField.setField_id(-1);
                        // The add below needs getProperty_fields() to return a list after the
                        // field has been set to null.
                        SearchParameters.getInstance().setProperty_fields(null);
                        SearchParameters.getInstance().setBedrooms(null);
                        SearchParameters.getInstance().setFloor(null);
                        SearchParameters.getInstance().setTypeOfPropertyString("");
                        SearchParameters.getInstance().setTypeOfPropertyInt(-1);
                        SearchParameters.getInstance().setPrice(new Range<Float>());
                        SearchParameters.getInstance().setRooms(null);
                        SearchParameters.getInstance().setSize(null);
                        SearchParameters.getInstance().setLand_size(null);
                        SearchParameters.getInstance().getProperty_fields().add(searchField);
                        // Text that matches none of these four leaves the type unchanged.
                        if (text.equals(getString(R.string.apartment))) {
                            SearchParameters.getInstance().setType(ApiSettings.PROPERTY_TYPES_00);
                        } else if (text.equals(getString(R.string.house))) {
                            SearchParameters.getInstance().setType(ApiSettings.PROPERTY_TYPES_01);
                        } else if (text.equals(getString(R.string.land))) {
                            SearchParameters.getInstance().setType(ApiSettings.PROPERTY_TYPES_02);
                        } else if (text.equals(getString(R.string.comm_property))) {
                            SearchParameters.getInstance().setType(ApiSettings.PROPERTY_TYPES_03);
                        }
                        // The header and results are rebuilt after the type is set. All field
                        // filters were reset above, so the chip row is cleared too.
                        initPropertyDefualtView();
                        stickyViewSpacer.setVisibility(View.GONE);
                        filterLinear.removeAllViews();
                        connection();
                        return true;
                    }
                })
                .show();
    }

    @Click
    void clearBtn() {
        // Only the location is cleared; the other filters and the tab stay as they are.
        SearchParameters.getInstance().setNibble_id(null);
        SearchParameters.getInstance().setTom_id(null);
        SearchParameters.getInstance().setJerry_id(null);
        tomTv.setText(getString(R.string.find_choose_location));
        clearBtn.setVisibility(View.GONE);
        v_view.setVisibility(View.GONE);
        connection();
    }

    /**
     * The clear button and its divider are shown only while a Tom id is set.
     */
    void initLocationView() {
        if (SearchParameters.getInstance().getTom_id() != null) {
            clearBtn.setVisibility(View.VISIBLE);
            v_view.setVisibility(View.VISIBLE);
            tomTv.setText(singleTonInfo.getTomOfId(SearchParameters.getInstance().getTom_id()).getName());
            if (SearchParameters.getInstance().getJerry_id() != null) {
                // Jerry and Nibble names are appended with the same two-part format used for
                // ranges. Jerry is shown only under a set Tom, and Nibble only under a set Jerry.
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

    /**
     * Adds the price chip when a price range exists; tapping it reopens the bucket dialog.
     */
    void initPriceView() {
        if (SearchParameters.getInstance().getPrice() != null) {
            final View view2 = getLayoutInflater().inflate(R.layout.header_textview_layout, filterLinear, false);
            TextView tv2 = (TextView) view2.findViewById(R.id.text);
            // Label precedence: the chosen bucket's label, then "from - to", then "from+", then
            // "to" with a suffix. With none of these set, the layout's default text stays.
            if (UbHomeApplication.getInstance().getSelectedPrice() != null) {
                tv2.setText(getString(R.string.price_item, UbHomeApplication.getInstance().getSelectedPrice().getLabel()));
            } else if (SearchParameters.getInstance().getPrice().getFrom() != null && SearchParameters.getInstance().getPrice().getTo() != null) {
                tv2.setText(getString(R.string.price_item, Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getFrom()) + " - " + Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getTo())));
            } else if (SearchParameters.getInstance().getPrice().getFrom() != null) {
                tv2.setText(getString(R.string.price_item, Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getFrom()) + "+"));
            } else if (SearchParameters.getInstance().getPrice().getTo() != null) {
                tv2.setText(getString(R.string.price_item, Utils.getFormatedPrice(SearchParameters.getInstance().getPrice().getTo()) + " хүртэл"));
            }
            view2.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterLinear.removeView(view2);
                    UbHomeApplication.getInstance().setSelectedPrice(null);
                    // The price becomes an empty Range rather than null, so later getPrice() !=
                    // null checks still pass.
                    SearchParameters.getInstance().setPrice(new Range<Float>(null, null));
                    initFilterView();
                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPriceDialog(tv2);
                }
            });
            filterLinear.addView(view2);
        }
    }

    @Click
    void mapBtn() {
        startActivity(new Intent(this, MapsActivity_.class));
        overridePendingTransition(R.anim.fui_slide_in_right, R.anim.grow_and_modify_exit);
    }

    @Click
    void fab() {
        list_view.smoothScrollToPosition(0);
    }

    /**
     * Retry after an error, optionally resetting the search when the screen was opened from the
     * map.
     */
    @Click
    void error_retry() {
        loaderView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // The reload starts after a 2000 ms pause while the loader is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getIntent().getBooleanExtra("isMapClick", false)) {
                    // The map-click flag is cleared before the reset, so only the first retry
                    // after a map launch wipes the search. Later retries keep the filters.
                    getIntent().putExtra("isMapClick", false);
                    SearchParameters.getInstance().setProperty_fields(null);
                    SearchParameters.getInstance().setType(null);
                    SearchParameters.getInstance().setPrice(null);
                    SearchParameters.getInstance().setBedrooms(null);
                    SearchParameters.getInstance().setFloor(null);
                    SearchParameters.getInstance().setTypeOfPropertyString("");
                    SearchParameters.getInstance().setTypeOfPropertyInt(-1);
                    SearchParameters.getInstance().setPrice(new Range());
                    SearchParameters.getInstance().setIs_one(null);
                    SearchParameters.getInstance().setIs_rent(null);
                    SearchParameters.getInstance().setIs_sell(true);
                    SearchParameters.getInstance().setSize(null);
                    SearchParameters.getInstance().setTom_id(null);
                    SearchParameters.getInstance().setNibble_id(null);
                    SearchParameters.getInstance().setJerry_id(null);
                    SearchParameters.getInstance().setLand_size(null);
                    SearchParameters.getInstance().setCoordinate(null);
                }
                connection();
            }
        }, 2000);
    }


    @Click
    void saveButton() {
        new MaterialDialog.Builder(this)
                .content("Энэ хайлтыг хадгалах уу?")
                .negativeText(R.string.application_help_dialog_no)
                .positiveText(R.string.application_help_dialog_yes)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The email must be 2 to 40 characters; the range is marked in
                        // colorAccent.
                        new MaterialDialog.Builder(NewHomeActivity.this)
                                .content("Э-майл хаягаа оруулна уу")
                                .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                                .positiveText("Хадгалах")
                                .negativeText("Болих")
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                                .inputRangeRes(2, 40, R.color.colorAccent)
                                .input(null, null, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        if (input != null) {
                                            saveSearch(input.toString());
                                        }
                                    }
                                })
                                .show();

                    }
                })
                .show();
    }

    /**
     * Sends the current search as a subscription: the selected tab's flag, the singleton's type,
     * Tom and Jerry ids, price and field filters. No Nibble id is sent.
     */
    void saveSearch(final String text) {
        SendSubscription sendSubscription = new SendSubscription();
        sendSubscription.setType(SearchParameters.getInstance().getType());
        // The tab flags follow the visible tab, not the singleton, so the saved search matches
        // what is on screen.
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
        sendSubscription.setTom_id(SearchParameters.getInstance().getTom_id());
        sendSubscription.setJerry_id(SearchParameters.getInstance().getJerry_id());
        sendSubscription.setPrice(SearchParameters.getInstance().getPrice());
        sendSubscription.setSubscription_fields(SearchParameters.getInstance().getProperty_fields());
        connection.subscription(sendSubscription).enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Response<Status> response, Retrofit retrofit) {
                if (response.isSuccess()) {
                    UbHomeApplication.getInstance().toastShort("Amjilttai");
                } else {
                    UbHomeApplication.getInstance().toastShort("Алдаа гарлаа");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                UbHomeApplication.getInstance().toastShort("Алдаа гарлаа");
            }
        });
    }


}
