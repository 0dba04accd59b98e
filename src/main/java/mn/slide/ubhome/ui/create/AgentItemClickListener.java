/*
 * Turns a row click into an Agent by asking the list's adapter for the item at the clicked
 * position, then hands it to the activity.
 */
package mn.slide.ubhome.ui.create;

import android.view.View;
import android.widget.AdapterView;

import mn.slide.ubhome.model.Agent;

class AgentItemClickListener implements AdapterView.OnItemClickListener {
    final PropertyCreateActivity_ activity;

    AgentItemClickListener(PropertyCreateActivity_ propertyCreateActivity_) {
        this.activity = propertyCreateActivity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter holds Agent items; any other item type throws
        // ClassCastException.
        this.activity.list_viewItemClicked((Agent) parent.getAdapter().getItem(position));
    }
}
