/*
 * Backs a list of properties with two row kinds, ordinary property rows and banner rows, picked
 * per item by its item type. getView inflates or reuses a row of that kind and hands the item to
 * the matching holder, which fills the row's widgets from the Property. Property rows also carry a
 * watch-later star that calls the remote service and, on a 200 reply, flips the item's flag and
 * refreshes the list. addAll, deleted and setProperties change the item list and notify the list
 * view. The star's remove path can also drop an item when a MyListActivity is set.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.user.MyListActivity;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ExactLinearLayoutManager;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.Utils;
import mn.slide.ubhome.view.AutoScrollViewPager;
import mn.slide.ubhome.view.CirclePageIndicator;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EBean
public class PropertyListAdapter extends ArrayAdapter<Property> {

    /**
     * Null until addAll or setProperties supplies items, and getCount treats null as zero rows.
     * Rows are drawn from this list, since getCount and getItem read it instead of ArrayAdapter's
     * own storage.
     */
    private List<Property> properties;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set through setMyListActivity; when non-null, unstarring a property also removes it from the
     * shown list.
     */
    MyListActivity myListActivity;
    /**
     * Service proxy used by the star buttons to add or remove watch-later entries, made once when
     * the adapter is created.
     */
    UbHomeConnection connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);

    /**
     * Constructor
     *
     * @param context  The current context
     */

    public PropertyListAdapter(Context context) {
        // Passes the property row layout to ArrayAdapter, but getView inflates its own layout for
        // each view type.
        super(context, R.layout.item_property);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends objects to the list
     *
     * @param newObjects  Objects to add
     */
    @Override
    public void addAll(Collection<? extends Property> newObjects) {
        // Creates the list on first use so a batch works even if setProperties was never called;
        // later batches are appended.
        if (null == properties) {
            properties = new ArrayList<Property>();
        }

        properties.addAll(newObjects);
        notifyDataSetChanged();
    }

    /**
     * Removes the first item whose id equals the given property's id, then refreshes; nothing
     * happens if the list is null or no id matches.
     */
    public void deleted(Property property) {
        if(properties!=null) {
            for (Property property1 : properties) {
                if (property.getId() == property1.getId()) {
                    properties.remove(property1);
                    notifyDataSetChanged();
                    // Returning right after the removal keeps the for-each loop from advancing
                    // over a list it has just changed, which would throw
                    // ConcurrentModificationException.
                    return;
                }
            }
        }
    }



    public int getCount() {
        return (null != properties) ? properties.size() : 0;
    }

    public boolean isEmpty() {
        return false;
    }

    public Property getItem(int position) {
        return properties.get(position);
    }

    /**
     * Two kinds of rows, matching the 0 and 1 from getItemViewType; the list recycles a
     * convertView only into a row of the same kind, which keeps the holder casts in getView valid.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An item_type of "property" in any letter case, e.g. "Property", gives 0 and a property
        // row; any other value gives 1 and a banner row. item_type must be non-null here.
        return properties.get(position).getItem_type().equalsIgnoreCase("property") ? 0 : 1;
    }

    /**
     * Holds the widgets of one property row, looked up once when the row is inflated so later
     * binds skip findViewById.
     */
    class ViewHolder {

        private Context context;

        private ImageView propertyIv;

        private LinearLayout soldLinear;
        private TextView soldTv;
        private TextView tomTv;
        private ImageView typeIv;
        private TextView priceTv;
        private TextView nearTv;
        private TextView dateTv;
        private TextView specialTv;
        private TextView jerryTv;
        private TextView valueTv;
        private RecyclerView tagsRecycler;
        private TagsAdapter tagsAdapter;

        ImageView favBtn;

        public ViewHolder(Context context, View convertView) {
            this.context = context;
            propertyIv = (ImageView) convertView.findViewById(R.id.property_iv);

            soldLinear = (LinearLayout) convertView.findViewById(R.id.sold_linear);
            soldTv = (TextView) convertView.findViewById(R.id.sold_tv);

            tomTv = (TextView) convertView.findViewById(R.id.tom_tv);
            typeIv = (ImageView) convertView.findViewById(R.id.type_iv);
            favBtn = (ImageView) convertView.findViewById(R.id.fav_btn);
            jerryTv = (TextView) convertView.findViewById(R.id.jerry_tv);
            priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            nearTv = (TextView) convertView.findViewById(R.id.tags_tv);
            valueTv = (TextView) convertView.findViewById(R.id.value_tv);
            dateTv = (TextView) convertView.findViewById(R.id.date_tv);

            specialTv = (TextView) convertView.findViewById(R.id.special_tv);

            // Tags show in a horizontal RecyclerView whose adapter is made once per row and gets
            // new data on each bind that has tags.
            tagsRecycler = (RecyclerView) convertView.findViewById(R.id.tags_recycler);
            ExactLinearLayoutManager horizontalLayoutManagaer
                    = new ExactLinearLayoutManager(context);
            horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagsRecycler.setLayoutManager(horizontalLayoutManagaer);
            tagsAdapter = new TagsAdapter(context);
            tagsRecycler.setAdapter(tagsAdapter);

        }

        /**
         * Most widgets are set in both branches of each check because the row may be recycled from
         * another property, and a skipped reset would leave that property's values showing.
         */
        public void bind(final Property property) {
            // Loads the listing image from the image base URL plus the item's dump image path,
            // showing the background drawable until it arrives and a half-size thumbnail first.
            Glide.with(context).load(Constants.IMAGE_URL + property.getDump_image())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.background)
                    .thumbnail(0.5f)
                    .into(propertyIv);

            if(property.getIs_special() != null && property.getIs_special()){
                specialTv.setVisibility(View.VISIBLE);

            }else{
                specialTv.setVisibility(View.GONE);

            }

            if(property.getTags() != null && property.getTags().size() > 0){
                tagsAdapter.setData(property.getTags());
                tagsRecycler.setVisibility(View.VISIBLE);
            }else{
                tagsRecycler.setVisibility(View.GONE);
            }

            // The sold label is picked by the first flag set, in the order is_one, is_rent,
            // is_sell; if none is set, the label keeps the text it had before.
            if (property.isSold()) {
                soldLinear.setVisibility(View.VISIBLE);
                if (property.is_one()) {
                    soldTv.setText("Хүнтэй");
                } else if (property.is_rent()) {
                    soldTv.setText("Түрээслэгдсэн");
                } else if (property.is_sell()) {
                    soldTv.setText("Зарагдсан");
                }
            } else {
                soldLinear.setVisibility(View.GONE);
            }

            dateTv.setText(Utils.convertDateFormatTime(property.getCreated_at()));

            typeIv.setImageResource(MapUtil.getPropertyImage(property));
            priceTv.setText(Utils.getFormatedPrice(property));
            // With both tom and jerry set, the row shows the two names joined by the linker
            // string; with only tom, just its name; with no tom, nothing, even when jerry is set.
            if (property.getTom() != null) {
                tomTv.setText(property.getTom().getName());
                if (property.getJerry() != null) {
                    tomTv.setText(context.getString(R.string.linker, new String[]{tomTv.getText().toString(), property.getJerry().getName()}));
                }
            } else {
                tomTv.setText(null);
            }
            if (property.getNear() != null) {
                nearTv.setText(property.getNear());
            } else {
                nearTv.setText("");
            }
            if(property.getNibble() != null){
                jerryTv.setText(property.getNibble().getName());
            }else{
                jerryTv.setText("");
            }
            if(property.getListview_string() != null) {
                valueTv.setText(property.getListview_string());
                valueTv.setVisibility(View.VISIBLE);
            }else{
                valueTv.setVisibility(View.GONE);
            }

            // The click listener is replaced on each bind so it captures the property now shown,
            // not one bound earlier to this recycled row.
            if (property.isWatchlater()) {
                favBtn.setImageResource(R.drawable.btn_star_big_favorited);
                favBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connection.remove_watchlater(property.getId()).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // Only a 200 reply counts as success; any other status, or a
                                // network failure, shows the server error and leaves the star and
                                // the flag unchanged.
                                if (response.code() == 200) {
                                    favBtn.setImageResource(R.drawable.btn_star_big_unfavorited);
                                    property.setWatchlater(false);

                                    // On the watch-later list screen the unstarred item leaves the
                                    // shared list; removal here uses the object's equals, unlike
                                    // deleted, which matches by id.
                                    if(myListActivity != null){
                                        getProperties().remove(property);
                                    }
                                    UbHomeApplication.getInstance().successSnack("Амжилттай хасагдлаа");
                                    // Refreshing rebinds visible rows, which attaches the listener
                                    // matching the new watch-later state.
                                    notifyDataSetChanged();
                                } else {
                                    UbHomeApplication.getInstance().errorServer();
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                UbHomeApplication.getInstance().errorServer();
                            }
                        });
                    }
                });
            } else {
                favBtn.setImageResource(R.drawable.btn_star_big_unfavorited);
                favBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connection.add_watchlater(property.getId()).enqueue(new Callback<Void>() {
                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                if (response.code() == 200) {
                                    favBtn.setImageResource(R.drawable.btn_star_big_favorited);
                                    // Setting the flag before the refresh makes the next bind give
                                    // this row the removing listener.
                                    property.setWatchlater(true);
                                    UbHomeApplication.getInstance().successSnack("Амжилттай нэмэгдлээ");
                                    notifyDataSetChanged();
                                } else {
                                    UbHomeApplication.getInstance().errorServer();
                                }
                            }

                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                UbHomeApplication.getInstance().errorServer();
                            }
                        });
                    }
                });
            }

        }
    }

    /**
     * Holds the pager and page indicator of one banner row.
     */
    class BannerViewHolder {

        private Context context;

        private AutoScrollViewPager viewPager;
        private CirclePageIndicator indicator;

        public BannerViewHolder(Context context, View convertView) {
            this.context = context;

            viewPager = (AutoScrollViewPager) convertView.findViewById(R.id.view_pager);
            indicator = (CirclePageIndicator) convertView.findViewById(R.id.pager_indicator);
        }

        public void bind(final Property property) {
            // A new BannerAdapter is built from the item's banners on each bind, then the
            // indicator is attached to the pager and auto-scroll starts.
            viewPager.setAdapter(new BannerAdapter(context, property.getBanners()));
            indicator.setViewPager(viewPager);

            viewPager.startAutoScroll();
        }
    }

    /**
     * Updates the view with object information.
     *
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int objectType = getItemViewType(position);

        // For either kind, the holder kept in the row's tag is reused when convertView is
        // non-null; otherwise the layout is inflated and a new holder is stored in its tag.
        switch (objectType) {
            case 0:
                ViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_property, parent, false);
                    viewHolder = new ViewHolder(context, convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                viewHolder.bind(getItem(position));
                break;
            case 1:
                BannerViewHolder bannerViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_banner, parent, false);
                    bannerViewHolder = new BannerViewHolder(context, convertView);
                    convertView.setTag(bannerViewHolder);
                } else {
                    bannerViewHolder = (BannerViewHolder) convertView.getTag();
                }
                bannerViewHolder.bind(getItem(position));
                break;
            default:
                break;
        }

        return convertView;
    }


    /**
     * Marks the adapter as serving the watch-later list screen, which turns on the item removal in
     * the star's remove path.
     */
    public void setMyListActivity(MyListActivity myListActivity) {
        this.myListActivity = myListActivity;
    }

    public List<Property> getProperties() {
        return properties;
    }

    /**
     * Stores the given list itself, not a copy, so later removals through getProperties or the
     * star callbacks act on the caller's list.
     */
    public void setProperties(List<Property> properties) {
        this.properties = properties;
        notifyDataSetChanged();
    }
}
