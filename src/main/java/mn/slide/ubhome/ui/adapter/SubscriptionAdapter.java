/*
 * Adapts the user's saved search subscriptions to the rows of a ListView. Each row is a ViewHolder
 * that shows a match count, a map thumbnail and a one-line summary of the search criteria. The
 * rows live in the adapter's own places list, not in ArrayAdapter's internal storage, and
 * getCount, getItem, addAll and both remove methods all work on that list. The summary turns
 * property type ids, location ids and field values into names through a SingleTonInfo object. That
 * object is held in a static field that setInfo fills and every instance shares.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.PropertyType;
import mn.slide.ubhome.model.Subscription;
import mn.slide.ubhome.model.SubscriptionField;
import mn.slide.ubhome.model.location.Jerry;
import mn.slide.ubhome.model.location.Tom;
import mn.slide.ubhome.ui.SingleTonInfo;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.EBean;

@EBean
public class SubscriptionAdapter extends ArrayAdapter<Subscription> {

    private LayoutInflater inflater;
    /**
     * This is static, so setInfo on any instance changes it for all of them. It must be set before
     * any row with a type or location id is bound, because getBuilder dereferences it directly.
     */
    static SingleTonInfo info;

    /**
     * Stays null until addAll or setPlaces is called. getCount reports 0 while it is null.
     */
    private List<Subscription> places;

    public SubscriptionAdapter(Context context) {
        super(context, R.layout.mine_list_item);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void addAll(Collection<? extends Subscription> collection) {
        // Creates the list on first use and then appends to it, so repeated calls add to the
        // existing rows instead of replacing them.
        if (places == null) {
            places = new ArrayList<>();
        }
        places.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return places != null ? places.size() : 0;
    }

    public SingleTonInfo getInfo() {
        return info;
    }

    @Override
    public Subscription getItem(int i) {
        // Reads from places. A call made before any data is set, with places still null, has no
        // list to read.
        return places.get(i);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each row view is inflated once and its ViewHolder is kept in the view's tag. Recycled
        // views reuse the holder instead of looking up child views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_list_item, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.bind(getItem(position));
        return convertView;
    }

    /**
     * Removes by index, unlike the override below, which removes the first element equal to the
     * given subscription.
     */
    public void remove(int i) {
        places.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public void remove(Subscription subscription) {
        places.remove(subscription);
        notifyDataSetChanged();
    }

    public void setInfo(SingleTonInfo info) {
        this.info = info;
    }

    /**
     * Stores the given list as the backing list, replacing any earlier one.
     */
    public void setPlaces(List<Subscription> places) {
        this.places = places;
        notifyDataSetChanged();
    }

    public static class ViewHolder {

        private TextView placeNameTv;
        private TextView placeAddressTv;
        private TextView countTv;
        private ImageView mapIv;

        public ViewHolder(View convertView) {
            placeAddressTv = (TextView)convertView.findViewById(R.id.place_address_tv);
            placeNameTv = (TextView)convertView.findViewById(R.id.place_name_tv);
            countTv = (TextView)convertView.findViewById(R.id.count_tv);
            mapIv = (ImageView)convertView.findViewById(R.id.thumb_iv);
        }

        public void bind(Subscription place) {

            // The name field is never shown. The whole description goes into the address field
            // instead.
            placeNameTv.setVisibility(View.GONE);

            // A null count or a count of 0 hides the badge.
            if (place.getCount() != null && place.getCount() > 0){
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(String.valueOf(place.getCount()));
            }else{
                countTv.setVisibility(View.GONE);
            }

            // A null or empty thumbnail address hides the map image instead of loading nothing
            // into it.
            if (place.getThumb() != null && place.getThumb().length() > 0) {
                mapIv.setVisibility(View.VISIBLE);
                Glide.with(mapIv.getContext()).load(place.getThumb()).into(mapIv);
            }else{
                mapIv.setVisibility(View.GONE);
            }
            placeAddressTv.setText(getBuilder(place));
        }

        /**
         * Builds the summary by appending each known criterion in a fixed order: sale type,
         * property type, price, location, then extra fields. A " | " separator goes in only when
         * text already exists, so the result never starts with one. For example, rent set, a type
         * named X, only price_from given, and locations A and B give "Түрээслэнэ | X | Үнэ:
         * <formatted price>+ | A, B".
         */
        public String getBuilder(Subscription place) {
            StringBuilder builder = new StringBuilder();
            String saleType = null;
            // A null flag is skipped like false. If several flags are true, saleType keeps the
            // last one checked, so is_one wins over is_sell and is_sell over is_rent.
            if (place.getIs_rent() != null) {
                if (place.getIs_rent()) {
                    builder.append("Түрээслэнэ");
                    saleType = "is_rent";
                }
            }

            if (place.getIs_sell() != null) {
                if (place.getIs_sell()) {
                    builder.append("Худалдана");
                    saleType = "is_sell";
                }
            }

            if (place.getIs_one() != null) {
                if (place.getIs_one()) {
                    builder.append("1 хоноё");
                    saleType = "is_one";
                }
            }


            if (place.getType() != null) {
                // Looks up the type by sale type and type id. saleType is still null here when no
                // sale flag was true.
                PropertyType property_Type = SubscriptionAdapter.info.getPropertyTypeOfSaleType_Type(saleType, place.getType());
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append(property_Type.getName());
            }

            // Both bounds give a range. Only a lower bound appends "+", and only an upper bound
            // appends the "up to" suffix. With neither, nothing is added.
            if (place.getPrice_from() != null && place.getPrice_to() != null) {
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append("Үнэ: " + Utils.priceFormat(place.getPrice_from())+" - "+Utils.priceFormat(place.getPrice_to()));
            }else if (place.getPrice_from() != null){
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append("Үнэ: " + Utils.priceFormat(place.getPrice_from())+"+");
            }else if (place.getPrice_to() != null){
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append("Үнэ: " + Utils.priceFormat(place.getPrice_to())+" хүртэл");
            }


            if (place.getTom_id() != null) {
                Tom tom = SubscriptionAdapter.info.getTomOfId(place.getTom_id());
                if (builder.length() > 0) {
                    builder.append(" | ");
                }
                builder.append(tom.getName());

                // The second location is only added after the first, and is joined to it with ", "
                // instead of the usual separator.
                if (place.getJerry_id() != null) {
                    Jerry nibble = SubscriptionAdapter.info.getJerryOfId(place.getJerry_id());
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    builder.append(nibble.getName());
                }
            }

            if (place.getSubscription_fields() != null && place.getSubscription_fields().size() > 0) {
                // Extra fields are listed only when a property type is set, even if field values
                // exist.
                if (place.getType() != null) {
                    for (SubscriptionField property_field : place.getSubscription_fields()) {
                        // The field type is matched without regard to case. Types other than
                        // integer, float, checkbox and select add nothing.
                        if (property_field.getField().getType().equalsIgnoreCase("integer")) {
                            // The separator is added only if this field will write something,
                            // meaning at least one bound is present. That avoids a trailing " | ".
                            if (builder.length() > 0 && (property_field.getValue_integer_from() != null || property_field.getValue_integer_to() != null)) {
                                builder.append(" | ");
                            }

                            if (property_field.getValue_integer_from() != null && property_field.getValue_integer_to() != null) {
                                builder.append(property_field.getField().getName()+": "+property_field.getValue_integer_from()+" - "+property_field.getValue_integer_to());
                            } else if (property_field.getValue_integer_from() != null) {
                                builder.append(property_field.getField().getName()+": "+property_field.getValue_integer_from()+"+");
                            }else if (property_field.getValue_integer_to() != null){
                                builder.append(property_field.getField().getName()+": "+property_field.getValue_integer_to()+" хүртэл");
                            }
                        } else if (property_field.getField().getType().equalsIgnoreCase("float")) {
                            if (builder.length() > 0 && (property_field.getValue_float_from() != null || property_field.getValue_float_to() != null)) {
                                builder.append(" | ");
                            }

                            if (property_field.getValue_float_from() != null && property_field.getValue_float_to() != null) {
                                builder.append(property_field.getField().getName()+": "+property_field.getValue_float_from()+" - "+property_field.getValue_float_to());
                            } else if (property_field.getValue_float_from() != null) {
                                builder.append(property_field.getField().getName()+": "+property_field.getValue_float_from()+"+");
                            }else if (property_field.getValue_float_to() != null){
                                builder.append(property_field.getField().getName()+": "+property_field.getValue_float_to()+" хүртэл");
                            }
                        } else if (property_field.getField().getType().equalsIgnoreCase("checkbox")) {
                            // Any non-null checkbox value shows the field name alone. The value
                            // itself is not printed.
                            if (property_field.getValue_checkbox() != null) {
                                if (builder.length() > 0) {
                                    builder.append(" | ");
                                }
                                builder.append(property_field.getField().getName());
                            }
                        } else if (property_field.getField().getType().equalsIgnoreCase("select")) {
                            // A select field needs both its value id and its resolved value object
                            // before its name and value are printed.
                            if (property_field.getField_value_id() != null && property_field.getField_value() != null) {
                                if (builder.length() > 0) {
                                    builder.append(" | ");
                                }
                                builder.append(property_field.getField().getName()+": "+property_field.getField_value().getName());
                            }
                        }
                    }
                }
            }

            return builder.toString();
        }
    }
}
