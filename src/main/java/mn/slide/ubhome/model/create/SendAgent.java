/*
 * Wraps one agent id for the agent list of PropertyCreate. The id is parcelled as a plain int,
 * which the Parcel constructor reads back and boxes.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

public class SendAgent implements Parcelable {

    public Integer agent_id;

    public SendAgent(){
    }

    public SendAgent(Integer agent_id){
        this.agent_id = agent_id;
    }

    public Integer getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(Integer agent_id) {
        this.agent_id = agent_id;
    }

    protected SendAgent(Parcel in) {
        // readInt gives a primitive int, which is autoboxed into the Integer field.
        this.agent_id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxes the id and writes it as a bare int with no type tag.
        dest.writeInt(agent_id);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<SendAgent> CREATOR = new SendAgentCreator();
}
