/*
 * Holds one question asked about a property, together with its answer, state, the ids of the
 * property, owner and asker, the asker's email, the nested asker and owner users and two
 * timestamps. Besides plain getters and setters, it converts itself to and from an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR and AskCreator, reads them back in that same order. Any field added or moved in one
 * method must be mirrored in the other.
 */
package mn.slide.ubhome.model.ask;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import mn.slide.ubhome.model.user.User;

public class Ask implements Parcelable {

    private int id;
    private String state;
    private int property_id;
    private int owner_id;
    /**
     * Boxed, unlike owner_id, so it can be null, and it is parcelled with writeValue so that a
     * null survives the round trip.
     */
    private Integer asker_id;
    private String email;
    private String question;
    private String answer;
    private User asker;
    private User owner;
    private Date created_at;
    private Date updated_at;

    public Ask() {
    }

    public String getAnswer() {
        return answer;
    }

    public User getAsker() {
        return asker;
    }

    public Integer getAsker_id() {
        return asker_id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public User getOwner() {
        return owner;
    }

    public int getOwner_id() {
        return owner_id;
    }

    public int getProperty_id() {
        return property_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getState() {
        return state;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAsker(User asker) {
        this.asker = asker;
    }

    public void setAsker_id(Integer asker_id) {
        this.asker_id = asker_id;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public void setProperty_id(int property_id) {
        this.property_id = property_id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Reads in exactly the order writeToParcel writes: ints, strings, the boxed asker id, two
     * users and then two longs for the dates.
     */
    protected Ask(Parcel in) {
        id = in.readInt();
        state = in.readString();
        property_id = in.readInt();
        owner_id = in.readInt();
        // readValue returns null when a null was written, so a missing asker id stays null rather
        // than becoming 0.
        asker_id = (Integer) in.readValue(Integer.class.getClassLoader());
        email = in.readString();
        question = in.readString();
        answer = in.readString();
        // Each user is rebuilt by User's own creator, looked up through User's class loader; a
        // user written as null reads back as null.
        asker = (User) in.readParcelable(User.class.getClassLoader());
        owner = (User) in.readParcelable(User.class.getClassLoader());
        long tmpCreated_at = in.readLong();
        // -1 is the marker for a missing date, so any other long becomes a Date; for example 0
        // becomes the epoch.
        created_at = tmpCreated_at != -1 ? new Date(tmpCreated_at) : null;
        long tmpUpdated_at = in.readLong();
        updated_at = tmpUpdated_at != -1 ? new Date(tmpUpdated_at) : null;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(state);
        dest.writeInt(property_id);
        dest.writeInt(owner_id);
        dest.writeValue(asker_id);
        dest.writeString(email);
        dest.writeString(question);
        dest.writeString(answer);
        // The nested users are written through their own writeToParcel, with flags 0 rather than
        // the incoming flags.
        dest.writeParcelable(asker, 0);
        dest.writeParcelable(owner, 0);
        // A null date is stored as -1L, which the Parcel constructor turns back into null.
        dest.writeLong(created_at != null ? created_at.getTime() : -1L);
        dest.writeLong(updated_at != null ? updated_at.getTime() : -1L);
    }

    /**
     * Android finds the creator through this public static field named CREATOR, and it delegates
     * to AskCreator.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Ask> CREATOR = new AskCreator();
}
