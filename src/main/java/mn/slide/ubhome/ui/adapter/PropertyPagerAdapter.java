/*
 * Shows a list of properties as swipeable pager pages, each inflated from the stagger_item layout
 * and filled with that property's price, location, tags, status, image and date. A heart button on
 * each page adds the property to, or removes it from, the watch-later list through the shared
 * UbHomeConnection client. Tapping the page opens DetailActivity_ with the property. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged after a successful watch-later
 * call destroys and re-creates all pages. The rebuilt pages read the property's updated flag and
 * wire the opposite click action.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.UbHomeApplication;
import mn.slide.ubhome.client.ServiceClient;
import mn.slide.ubhome.client.UbHomeConnection;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.utils.Constants;
import mn.slide.ubhome.utils.ExactLinearLayoutManager;
import mn.slide.ubhome.utils.MapUtil;
import mn.slide.ubhome.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PropertyPagerAdapter extends PagerAdapter {


    /**
     * One network client, fetched when the adapter is built, serves the watch-later calls from
     * every page.
     */
    UbHomeConnection connection = ServiceClient.getInstance().getClient(UbHomeConnection.class);

    Context context;
    private List<Property> properties;

    private LayoutInflater inflater;

    public PropertyPagerAdapter(Context context, List<Property> properties) {
        this.context = context;
        this.properties = properties;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages instead of failing.
        return properties != null ? properties.size() : 0;
    }

    // Forces the pager to rebuild its pages on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the property itself, not a copy. The click handlers below change its watch-later
        // flag in place, and that change is what the rebuilt page reads.
        final Property property = properties.get(position);

        View view = inflater.inflate(R.layout.stagger_item, container, false);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        final TextView locationTv = (TextView) view.findViewById(R.id.location_tv);
        TextView nibbleTv = (TextView) view.findViewById(R.id.nibble_tv);
        TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
        TextView listviewTv = (TextView) view.findViewById(R.id.listview_tv);
        TextView nearTv = (TextView) view.findViewById(R.id.info_tv);
        TextView dateTv = (TextView) view.findViewById(R.id.date_tv);
        TextView specialView = (TextView) view.findViewById(R.id.special_tv);
        ImageView propertyTypeIv = (ImageView) view.findViewById(R.id.type_image);


        TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
        LinearLayout statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);


        RecyclerView tagsRv = (RecyclerView) view.findViewById(R.id.tags_rv);


        final ImageView favBtn = (ImageView) view.findViewById(R.id.fav_btn);

        // Tags scroll in one horizontal row inside the page.
        ExactLinearLayoutManager manager = new ExactLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tagsRv.setHasFixedSize(true);
        tagsRv.setLayoutManager(manager);

        dateTv.setText(Utils.convertDateFormatTime(property.getCreated_at()));

        // A null is_special flag counts as false, so the badge stays hidden.
        if (property.getIs_special() != null && property.getIs_special()) {
            specialView.setVisibility(View.VISIBLE);
        } else {
            specialView.setVisibility(View.GONE);
        }


        // A new TagsAdapter is made for each page. With no tags the row is hidden entirely instead
        // of left empty.
        if (property.getTags() != null && property.getTags().size() > 0) {
            TagsAdapter adapter = new TagsAdapter(context);
            tagsRv.setAdapter(adapter);
            adapter.setData(property.getTags());
            tagsRv.setVisibility(View.VISIBLE);
        } else {
            tagsRv.setVisibility(View.GONE);
        }


        propertyTypeIv.setImageResource(MapUtil.getPropertyImage(property));
        priceTv.setText(Utils.getFormatedPrice(property));

        if (property.getTom() != null) {
            locationTv.setText(property.getTom().getName());
            // The sub-location is only added when a main location exists. It is combined with the
            // main name through the list_info format string, whose first argument is the text just
            // set.
            if (property.getJerry() != null) {
                locationTv.setText(context.getString(R.string.list_info, locationTv.getText().toString(), property.getJerry().getName()));
            }
        }

        if (property.getNibble() != null) {
            nibbleTv.setText(property.getNibble().getName());
        }

        if (property.getNear() != null) {
            nearTv.setText(property.getNear());
        }

        if (property.getListview_string() != null) {
            listviewTv.setText(property.getListview_string());
            listviewTv.setVisibility(View.VISIBLE);
        } else {
            listviewTv.setVisibility(View.GONE);
        }

        // For a sold property the is_one label takes priority over the rent and sell labels. If
        // none of the three flags is set, statusTv keeps whatever text the layout gives it.
        if (property.isSold()) {
            statusLayout.setVisibility(View.VISIBLE);
            if (property.is_one()) {
                statusTv.setText("Хүнтэй");
            } else {
                if (property.is_rent()) {
                    statusTv.setText("Түрээслэгдсэн");
                } else if (property.is_sell()) {
                    statusTv.setText("Зарагдсан");
                }
            }
        } else {
            statusLayout.setVisibility(View.GONE);
        }

        // The image address is IMAGE_URL with the dump image name appended. A half-size thumbnail
        // loads first, and the cancel icon shows until the image arrives.
        Glide.with(context).load(Constants.IMAGE_URL + property.getDump_image()).placeholder(R.drawable.ic_cancel).thumbnail(0.5f).into(image);


        // Inside the watch-later list the button shows ic_fav_default and a tap removes the
        // property. Outside it the button shows ic_fav and a tap adds it.
        if (property.isWatchlater()) {
            favBtn.setImageResource(R.drawable.ic_fav_default);
            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connection.remove_watchlater(property.getId()).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable error) {
                            UbHomeApplication.getInstance().errorServer();
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Only status 200 counts as success. Any other code, 204 for example,
                            // reports a server error and leaves the flag unchanged.
                            if (response.code() == 200) {
                                favBtn.setImageResource(R.drawable.ic_fav);
                                property.setWatchlater(false);
                                UbHomeApplication.getInstance().successSnack("Амжилттай хасагдлаа");
                                // Rebuilds every page, so this page gets the listener that matches
                                // the new flag. The icon set on the line above only lasts until
                                // that rebuild.
                                notifyDataSetChanged();
                            } else {
                                UbHomeApplication.getInstance().errorServer();
                            }

                        }
                    });


                }
            });
        } else {
            favBtn.setImageResource(R.drawable.ic_fav);
            favBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    connection.add_watchlater(property.getId()).enqueue(new Callback<Void>() {
                        @Override
                        public void onFailure(Call<Void> call, Throwable error) {
                            UbHomeApplication.getInstance().errorServer();
                        }

                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            if (response.code() == 200) {
                                favBtn.setImageResource(R.drawable.ic_fav_default);
                                property.setWatchlater(true);
                                UbHomeApplication.getInstance().successSnack("Амжилттай нэмэгдлээ");
                                notifyDataSetChanged();
                            } else {
                                UbHomeApplication.getInstance().errorServer();
                            }
                        }
                    });

                }
            });
        }


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, DetailActivity_.class);
                in.putExtra("property", property);
                context.startActivity(in);
            }
        });

        // Pages are inserted at index 0 of the container. The view itself is returned as the page
        // key, which isViewFromObject relies on.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores what it is given, so pages are always
        // rebuilt from the list.
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
