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
import mn.slide.ubhome.model.Agent;
import mn.slide.ubhome.utils.Constants;

import org.androidannotations.annotations.EBean;

/**
 * Keeps rows in its own agents list instead of ArrayAdapter's storage. getCount and getItem below
 * read only that list, so the inherited add and remove do not change the shown rows.
 */
@EBean
public class AgentAdapter extends ArrayAdapter<Agent> {
    private LayoutInflater inflater;
    private List<Agent> agents;

    Context context;

    public AgentAdapter(Context context) {
        super(context, R.layout.list_item_agent);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the agent unless one with an equal id is already present, and creates the list on first
     * use. The view refreshes even when nothing was added.
     */
    public void addAgent(Agent agent) {
        if (agents == null) {
            agents = new ArrayList<>();
        }
        boolean isExist = false;
        for (Agent a : agents
             ) {
            // Ids are compared with equals, so an incoming agent with a null id throws here.
            if (agent.getId().equals(a.getId())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            agents.add(agent);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addAll(Collection<? extends Agent> collection) {
        if (agents == null) {
            agents = new ArrayList<>();
        }
        agents.addAll(collection);
        notifyDataSetChanged();
    }

    public List<Agent> getAgents() {
        return agents;
    }

    @Override
    public int getCount() {
        return agents != null ? agents.size() : 0;
    }

    @Override
    public Agent getItem(int position) {
        // Valid only for positions below getCount(). The list must have been set or added to
        // first.
        return agents.get(position);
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
            convertView = inflater.inflate(R.layout.list_item_agent, parent, false);

            // Creates a ViewHolder and stores references to the children views
            // we want to bind data to.
            holder = new ViewHolder(convertView);

            // Keep the holder with the view for reuse.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the child views.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));

        return convertView;
    }

    public void removeById(Agent agent) {
        // Removes only the first agent with a matching id. Returning right after remove keeps the
        // for-each from stepping over the modified list.
        if (agents != null) {
            for (Agent a : agents) {
                if (a.getId().equals(agent.getId())) {
                    agents.remove(a);
                    this.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addAgent, addAll and removeById calls
     * change that list too. Null shows no rows.
     */
    public void setAgents(List<Agent> agents) {
        this.agents = agents;
        notifyDataSetChanged();
    }

    /**
     * Not static, because bind needs the adapter's context for the string resource and for Glide.
     */
    public class ViewHolder {
        private TextView nameTv, emailTv, phoneNumberTv;
        private ImageView agentIv;

        public ViewHolder(View itemView) {
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            emailTv = (TextView) itemView.findViewById(R.id.email_tv);
            phoneNumberTv = (TextView) itemView.findViewById(R.id.phone_number_tv);
            agentIv = (ImageView) itemView.findViewById(R.id.agent_iv);
        }

        public void bind(Agent agent) {
            nameTv.setText(agent.getName());
            emailTv.setText(agent.getEmail());
            phoneNumberTv.setText(agent.getPhone());
            // Extra numbers are folded in one at a time through agent_phone_numbers. With phone
            // "A", phone2 "B" and phone3 "C", the result is the format of (the format of A and B)
            // with C. Null or empty extras are skipped.
            if (agent.getPhone2() != null && agent.getPhone2().length() > 0) {
                phoneNumberTv.setText(context.getString(R.string.agent_phone_numbers, phoneNumberTv.getText().toString(), agent.getPhone2()));
            }
            if (agent.getPhone3() != null && agent.getPhone3().length() > 0) {
                phoneNumberTv.setText(context.getString(R.string.agent_phone_numbers, phoneNumberTv.getText().toString(), agent.getPhone3()));
            }
            Glide.with(context)
                    .load(Constants.IMAGE_URL + agent.getImage())
                    .into(agentIv);
        }
    }
}
