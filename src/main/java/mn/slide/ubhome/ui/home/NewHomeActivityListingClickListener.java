/*
 * Routes a tap on a listing row to the matching screen. The tapped position, minus the header row,
 * indexes the adapter of the selected tab. The item's item_type then chooses between the detail
 * screen, started for a result, and the banner screen, started with the banner currently showing
 * in the row's pager. Taps on the header row do nothing.
 */
package mn.slide.ubhome.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.Property;
import mn.slide.ubhome.ui.ads.AdsActivity_;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.utils.Constants;

class NewHomeActivityListingClickListener implements AdapterView.OnItemClickListener {
    final NewHomeActivity activity;

    NewHomeActivityListingClickListener(NewHomeActivity newHomeActivity) {
        this.activity = newHomeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position 0 is the list header
        if (position != 0) {
            // Adapters hold no header, so positions shift down by one: a tap at position 3 reads
            // adapter item 2.
            int itemPosition = position - 1;
            // Tab 0 reads sellAdapter and tab 1 reads rentAdapter; every other tab index falls to
            // oneAdapter in the last branch.
            if (this.activity.tabLayout.getSelectedTabPosition() == 0) {
                Property property = this.activity.sellAdapter.getItem(itemPosition);
                // An item_type of "property", in any case, opens the detail screen for a result
                // with request code 10004. Every other type is a banner row: AdsActivity_ opens,
                // without a result, with the banner its pager shows.
                if (property.getItem_type().equalsIgnoreCase("property")) {
                    Intent intent = new Intent(this.activity, DetailActivity_.class);
                    intent.putExtra("property", property);
                    // The return keeps the banner code below from also running for a property row.
                    this.activity.startActivityForResult(intent, Constants.UPDATE_RESULT);
                    return;
                }
                Intent intent = new Intent(this.activity, AdsActivity_.class);
                // The row's view must contain a ViewPager with id view_pager; its current page
                // picks the banner, so page 2 sends getBanners().get(2).
                intent.putExtra("banner", property.getBanners().get(((ViewPager) view.findViewById(R.id.view_pager)).getCurrentItem()));
                this.activity.startActivity(intent);
            } else if (this.activity.tabLayout.getSelectedTabPosition() == 1) {
                Property property = this.activity.rentAdapter.getItem(itemPosition);
                if (property.getItem_type().equalsIgnoreCase("property")) {
                    Intent intent = new Intent(this.activity, DetailActivity_.class);
                    intent.putExtra("property", property);
                    this.activity.startActivityForResult(intent, Constants.UPDATE_RESULT);
                    return;
                }
                Intent intent = new Intent(this.activity, AdsActivity_.class);
                intent.putExtra("banner", property.getBanners().get(((ViewPager) view.findViewById(R.id.view_pager)).getCurrentItem()));
                this.activity.startActivity(intent);
            } else {
                // Same steps again for oneAdapter; reached for any tab that is neither 0 nor 1.
                Property property = this.activity.oneAdapter.getItem(itemPosition);
                if (property.getItem_type().equalsIgnoreCase("property")) {
                    Intent intent = new Intent(this.activity, DetailActivity_.class);
                    intent.putExtra("property", property);
                    this.activity.startActivityForResult(intent, Constants.UPDATE_RESULT);
                    return;
                }
                Intent intent = new Intent(this.activity, AdsActivity_.class);
                intent.putExtra("banner", property.getBanners().get(((ViewPager) view.findViewById(R.id.view_pager)).getCurrentItem()));
                this.activity.startActivity(intent);
            }
        }
    }
}
