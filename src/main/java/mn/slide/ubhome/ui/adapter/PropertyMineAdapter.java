/*
 * Feeds a list view from its own list of Property items, showing each as either a listing row or
 * an auto-scrolling banner row depending on the item's item_type. Data enters through
 * setProperties or addAll, and getCount, getItem and getItemViewType all read that same list
 * rather than ArrayAdapter's internal storage. Each listing row's ViewHolder binds the item's
 * fields and wires buttons that call UbHomeConnection for watch-later, delete and sold-state
 * changes. On success each button either flips a Property flag or removes the item, then calls
 * notifyDataSetChanged so the row is rebound in its new state. Edit and onclohBtn start activities
 * through the MyListActivity passed to setActivity, which must be set before those buttons are
 * tapped.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.APIError;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.model.Sold;
import mn.slide.ubhome.ui.create.PropertyCreateActivity_;
import mn.slide.ubhome.ui.detail.TopActivity_;
import mn.slide.ubhome.ui.user.MyListActivity;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ErrorUtils;
import mn.slide.ubhome.utils.ExactLinearLayoutManager;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.Utils;
import mn.slide.ubhome.view.AutoScrollViewPager;

import org.androidannotations.annotations.EBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The base ArrayAdapter gets the listing row layout, but the overridden addAll never fills its
 * storage; every read goes through the properties field.
 */
@EBean
public class PropertyMineAdapter extends ArrayAdapter<Property> {

    /**
     * Null until setProperties or addAll runs, and getCount treats null as zero rows.
     * setProperties stores the caller's list reference, so later addAll and deleted calls change
     * that same list.
     */
    private List<Property> properties;
    /**
     * Obtained once per adapter from the ServiceClient singleton and shared by the network calls
     * of every row holder.
     */
    UbHomeConnection connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);
    private Context context;
    private LayoutInflater inflater;
    /**
     * Used to start the edit and onclohBtn activities; stays null unless setActivity is called.
     */
    MyListActivity activity;

    public PropertyMineAdapter(Context context) {
        super(context, R.layout.row_mine_list);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void addAll(Collection<? extends Property> collection) {
        if (properties == null) {
            properties = new ArrayList<>();
        }
        // Appends rather than replaces, and duplicates are not filtered, so the same id can appear
        // twice.
        properties.addAll(collection);
        notifyDataSetChanged();
    }

    public void deleted(Property property) {
        if (properties != null) {
            for (Property prop : properties) {
                if (property.getId() == prop.getId()) {
                    // The break right after remove matters: continuing the for-each loop over a
                    // list changed this way would throw ConcurrentModificationException. Only the
                    // first entry with a matching id is removed.
                    properties.remove(prop);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return properties != null ? properties.size() : 0;
    }

    @Override
    public Property getItem(int position) {
        // Has no null check; the list view only asks for positions below getCount, which is zero
        // while the list is null.
        return properties.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0 and 1). The list
        // then keeps a separate recycle pool per type, so the tag casts in getView match the
        // convertView they receive.
        return 2;
    }

    // 0 = property row, 1 = banner row
    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so "Property" also gives 0; every other value gives 1.
        return properties.get(position).getItem_type().equalsIgnoreCase("property") ? 0 : 1;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so the adapter view treats the adapter as non-empty even with zero rows
        // and never switches to an attached empty view.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        int type = getItemViewType(position);
        if (type == 0) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view of this type is passed in; otherwise
            // the holder stored in the tag is reused and rebound.
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.row_mine_list, parent, false);
                holder = new ViewHolder(context, rowView);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }
            holder.bind(getItem(position));
        } else {
            BannerViewHolder vh;
            if (convertView == null) {
                rowView = inflater.inflate(R.layout.row_banner_slide, parent, false);
                vh = new BannerViewHolder(context, rowView);
                rowView.setTag(vh);
            } else {
                rowView = convertView;
                vh = (BannerViewHolder) rowView.getTag();
            }
            vh.bind(getItem(position));
        }
        return rowView;
    }

    public class BannerViewHolder {

        private AutoScrollViewPager viewPager;
        private Context context;

        public BannerViewHolder(Context context, View v) {
            this.context = context;
            viewPager = (AutoScrollViewPager) v.findViewById(R.id.pager);
        }

        public void bind(final Property property) {
            // A fresh BannerAdapter is built on every bind, so a recycled banner row shows the new
            // item's banners, and auto scroll is started again each time.
            viewPager.setAdapter(new BannerAdapter(context, property.getBanners()));
            viewPager.startAutoScroll();
        }

    }

    public class ViewHolder {

        Context context;
        private TagsAdapter tagsAdapter;
        private ImageView propertyIv;
        private TextView tomTv;
        private LinearLayout soldLinear;
        private TextView soldTv;
        private ImageView typeIv;
        ImageView favBtn;
        private TextView priceTv;
        private TextView dateTv;
        private TextView valueTv;
        private TextView nearTv;
        private TextView deleteBtn;
        private TextView editBtn;
        private TextView onclohBtn;
        private TextView tolovBtn;
        private TextView jerryTv;
        private RecyclerView tagsRecycler;
        private TextView specialTv;

        public ViewHolder(Context context, View v) {
            this.context = context;
            propertyIv = (ImageView) v.findViewById(R.id.image);
            tomTv = (TextView) v.findViewById(R.id.tomName);
            typeIv = (ImageView) v.findViewById(R.id.type);
            favBtn = (ImageView) v.findViewById(R.id.fav_add);
            jerryTv = (TextView) v.findViewById(R.id.jerry);
            priceTv = (TextView) v.findViewById(R.id.price);
            nearTv = (TextView) v.findViewById(R.id.nearName);
            valueTv = (TextView) v.findViewById(R.id.value);
            dateTv = (TextView) v.findViewById(R.id.date);
            deleteBtn = (TextView) v.findViewById(R.id.delete);
            editBtn = (TextView) v.findViewById(R.id.edit);
            onclohBtn = (TextView) v.findViewById(R.id.onclohBtn);
            tolovBtn = (TextView) v.findViewById(R.id.tolovBtn);
            specialTv = (TextView) v.findViewById(R.id.special);
            soldLinear = (LinearLayout) v.findViewById(R.id.sold_linear);
            soldTv = (TextView) v.findViewById(R.id.sold);
            tagsRecycler = (RecyclerView) v.findViewById(R.id.tagsRecycler);

            // Tags scroll in one horizontal strip; the TagsAdapter is created once per row view
            // and refilled through setData on each bind.
            ExactLinearLayoutManager layoutManager = new ExactLinearLayoutManager(context);
            layoutManager.setOrientation(ExactLinearLayoutManager.HORIZONTAL);
            tagsRecycler.setLayoutManager(layoutManager);
            tagsAdapter = new TagsAdapter(context);
            tagsRecycler.setAdapter(tagsAdapter);
        }

        public void bind(final Property property) {
            // The image URL is Constants.IMAGE_URL followed by the item's dump image path; the
            // placeholder shows until Glide finishes loading.
            Glide.with(context).load(Constants.IMAGE_URL + property.getDump_image())
                    .centerCrop().placeholder(R.drawable.placeholder)
                    .into(propertyIv);

            // Both branches set visibility because the row view may be recycled from an item in
            // the other state; a null flag counts as not special.
            if (property.getIs_special() != null && property.getIs_special()) {
                specialTv.setVisibility(View.VISIBLE);
            } else {
                specialTv.setVisibility(View.GONE);
            }

            // With no tags the strip is only hidden, and the adapter keeps the previous item's
            // tags until the next non-empty bind.
            if (property.getTags() != null && property.getTags().size() > 0) {
                tagsAdapter.setData(property.getTags());
                tagsRecycler.setVisibility(View.VISIBLE);
            } else {
                tagsRecycler.setVisibility(View.GONE);
            }

            // tolovBtn toggles the sold/rented/occupied state, so its label is the opposite state
            if (property.isSold()) {
                // is_one is checked before is_rent and is_sell, so the first true flag decides
                // both the banner text and the button label.
                soldLinear.setVisibility(View.VISIBLE);
                if (property.is_one()) {
                    soldTv.setText("Хүнтэй");
                    tolovBtn.setText("Хүнгүй");
                } else if (property.is_rent()) {
                    soldTv.setText("Түрээслэгдсэн");
                    tolovBtn.setText("Түрээслэнэ");
                } else if (property.is_sell()) {
                    soldTv.setText("Зарагдсан");
                    tolovBtn.setText("Зарна");
                }
            } else {
                // An unsold item hides the banner, and the button is labelled with the state that
                // a tap will set.
                soldLinear.setVisibility(View.GONE);
                if (property.is_one()) {
                    tolovBtn.setText("Хүнтэй");
                } else if (property.is_rent()) {
                    tolovBtn.setText("Түрээслэгдсэн");
                } else if (property.is_sell()) {
                    tolovBtn.setText("Зарагдсан");
                }
            }

            dateTv.setText(Utils.convertDateFormatTime(property.getCreated_at()));
            typeIv.setImageResource(MapUtil.getPropertyImage(property));
            priceTv.setText(Utils.getFormatedPrice(property));
            // With both present, tomTv gets the R.string.tomjerry format filled with the tom name,
            // then the jerry name. A jerry without a tom is not shown, and tomTv is cleared when
            // tom is null.
            if (property.getTom() != null) {
                tomTv.setText(property.getTom().getName());
                if (property.getJerry() != null) {
                    tomTv.setText(context.getString(R.string.tomjerry, tomTv.getText().toString(),
                            property.getJerry().getName()));
                }
            } else {
                tomTv.setText("");
            }
            // Each optional text is cleared or hidden when missing, so values from a recycled row
            // don't remain.
            if (property.getNear() != null) {
                nearTv.setText(property.getNear());
            } else {
                nearTv.setText("");
            }
            if (property.getNibble() != null) {
                jerryTv.setText(property.getNibble().getName());
            } else {
                jerryTv.setText("");
            }
            if (property.getListview_string() != null) {
                valueTv.setText(property.getListview_string());
                valueTv.setVisibility(View.VISIBLE);
            } else {
                valueTv.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so whether a tap adds or removes follows the
            // current watchlater flag.
            if (property.isWatchlater()) {
                favBtn.setImageResource(R.drawable.like_remove);
                favBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connection.remove_watchlater(property.getId()).enqueue(new Callback<Void>() {
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                UbHomeApplication.getInstance().errorServer();
                            }

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // Only status 200 counts as success; any other code is parsed into
                                // an APIError. On success the icon and model flag flip, and the
                                // rebind from notifyDataSetChanged installs the add listener.
                                if (response.code() == 200) {
                                    favBtn.setImageResource(R.drawable.like_add);
                                    property.setWatchlater(false);
                                    UbHomeApplication.getInstance().successSnack("Амжилттай хасагдлаа");
                                    notifyDataSetChanged();
                                } else {
                                    APIError error = ErrorUtils.parseError(response);
                                    UbHomeApplication.getInstance().errorServer(error);
                                }
                            }
                        });
                    }
                });
            } else {
                favBtn.setImageResource(R.drawable.like_add);
                favBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        connection.add_watchlater(property.getId()).enqueue(new Callback<Void>() {
                            @Override
                            public void onFailure(Call<Void> call, Throwable t) {
                                UbHomeApplication.getInstance().errorServer();
                            }

                            @Override
                            public void onResponse(Call<Void> call, Response<Void> response) {
                                // This path reverses the removal path: once the flag is true, the
                                // rebind installs the remove listener.
                                if (response.code() == 200) {
                                    favBtn.setImageResource(R.drawable.like_remove);
                                    property.setWatchlater(true);
                                    UbHomeApplication.getInstance().successSnack("Амжилттай нэмэгдлээ");
                                    notifyDataSetChanged();
                                } else {
                                    APIError error = ErrorUtils.parseError(response);
                                    UbHomeApplication.getInstance().errorServer(error);
                                }
                            }
                        });
                    }
                });
            }


            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole Property goes into the extra, so it must be Serializable or
                    // Parcelable. UPDATE_RESULT is the request code the activity receives back in
                    // its result callback.
                    Intent intent = new Intent(context, PropertyCreateActivity_.class);
                    intent.putExtra("property", property);
                    // Relies on setActivity having been called; the Context is used only to build
                    // the Intent.
                    activity.startActivityForResult(intent, Constants.UPDATE_RESULT);
                }
            });

            onclohBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, TopActivity_.class);
                    i.putExtra("property", property);
                    activity.startActivity(i);
                }
            });

            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only after the positive button of this
                    // confirmation dialog. The two font names are the dialog's medium and regular
                    // typefaces.
                    new MaterialDialog.Builder(context)
                            .content("Та энэ зарыг устгахдаа итгэлтэй байна уу")
                            .positiveText("Тийм")
                            .negativeText("Үгүй")
                            .typeface("Mogul-Magistral-Bold.ttf", "Mogul-Magistral.ttf")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    connection.deleteProperty(property.getId()).enqueue(new Callback<Property>() {
                                        @Override
                                        public void onFailure(Call<Property> call, Throwable t) {
                                            UbHomeApplication.getInstance().errorServer();
                                        }

                                        @Override
                                        public void onResponse(Call<Property> call, Response<Property> response) {
                                            if (response.code() == 200) {
                                                // deleted matches by id rather than by object, then
                                                // refreshes the list so the row disappears.
                                                deleted(property);
                                                UbHomeApplication.getInstance().successSnack("Амжилттай устгагдлаа");
                                            } else {
                                                APIError error = ErrorUtils.parseError(response);
                                                UbHomeApplication.getInstance().errorServer(error);
                                            }
                                        }
                                    });
                                }
                            }).show();
                }
            });

            tolovBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries only the id, and soldConnection picks the endpoint from
                    // the property's current sold flag.
                    Sold sold = new Sold();
                    sold.setId(property.getId());
                    soldConnection(property, sold);
                }
            });
        }

        /**
         * Calls propertyUnSold for a sold item and propertySold otherwise. The local flag flips
         * only after the server accepts.
         */
        void soldConnection(final Property property, Sold sold) {
            if (property.isSold()) {
                connection.propertyUnSold(sold).enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        UbHomeApplication.getInstance().errorServer();
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // isSuccess accepts any 2xx status, whereas the watch-later and delete
                        // handlers require exactly 200. Clearing the flag and rebinding hides the
                        // banner and relabels the button.
                        if (response.isSuccess()) {
                            property.setSold(false);
                            notifyDataSetChanged();
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            UbHomeApplication.getInstance().errorServer(error);
                        }
                    }
                });
            } else {
                connection.propertySold(sold).enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        UbHomeApplication.getInstance().errorServer();
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccess()) {
                            // Setting the flag and rebinding shows the banner with the current
                            // state, and the button then offers the way back.
                            property.setSold(true);
                            notifyDataSetChanged();
                        } else {
                            APIError error = ErrorUtils.parseError(response);
                            UbHomeApplication.getInstance().errorServer(error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Replaces the list reference rather than copying it; passing null empties the list view
     * through getCount.
     */
    public void setProperties(List<Property> properties) {
        this.properties = properties;
        notifyDataSetChanged();
    }

    /**
     * Must be called before the edit or onclohBtn buttons are tapped, because their listeners
     * start activities through this field.
     */
    public void setActivity(MyListActivity activity) {
        this.activity = activity;
    }
}
