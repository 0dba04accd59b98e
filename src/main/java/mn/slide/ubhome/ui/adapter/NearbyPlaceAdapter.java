package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.location.Place;

/**
 * Keeps rows in its own places list instead of ArrayAdapter's storage. getCount and getItem below
 * read only that list, so the inherited add and remove do not change what is shown.
 */
public class NearbyPlaceAdapter extends ArrayAdapter<Place> {
    private LayoutInflater inflater;
    private List<Place> places;

    public NearbyPlaceAdapter(Context context) {
        super(context, R.layout.list_item_nearby_place);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void addAll(Collection<? extends Place> collection) {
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

    @Override
    public Place getItem(int position) {
        // Valid only below getCount(); before any set or add the list is null.
        return places.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_nearby_place, parent, false);

            // Creates a ViewHolder and store references to the two children views
            // we want to bind data to.
            holder = new ViewHolder(convertView);

            // Keep the holder with the view for reuse.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));

        return convertView;
    }

    /**
     * Returns the live list, not a copy. It is null until set or added to.
     */
    public List<Place> getplaces() {
        return places;
    }

    /**
     * Keeps the caller's list itself. Null shows no rows.
     */
    public void setPlaces(List<Place> places) {
        this.places = places;
        notifyDataSetChanged();
    }

    /**
     * Static, because binding uses only the Place.
     */
    public static class ViewHolder {
        private TextView placeNameTv, placeAddressTv;

        public ViewHolder(View itemView) {

            placeAddressTv = (TextView) itemView.findViewById(R.id.address_tv);
            placeNameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }

        public void bind(Place place) {
            placeNameTv.setText(place.getName());
            placeAddressTv.setText(place.getVicinity());
        }
    }
}
