/*
 * Describes one image of a property: its link and dump link, code, id, main flag, paths to a local
 * file and a thumbnail, the owning property id, and whether an upload is in progress. Along with
 * getters and setters it converts to and from a Parcel. writeToParcel writes the members in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package mn.slide.ubhome.model.create;

import android.os.Parcel;
import android.os.Parcelable;

public class PropertyImage implements Parcelable {


    private String dump_link;
    private String code;
    private int id;
    private String link;
    /**
     * A primitive boolean, so it defaults to false and is parcelled as one byte.
     */
    private boolean is_main;
    private String localPath;
    private String thumbPath;
    /**
     * Boxed so it can be null, and parcelled with writeValue to keep that null.
     */
    private Integer property_id;

    /**
     * The upload flag is parcelled too, so an in-progress upload keeps its flag when the object
     * passes through a Parcel.
     */
    private boolean isUploading;

    public PropertyImage(){

    }

    public String getCode() {
        return code;
    }

    public String getDump_link() {
        return dump_link;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Integer getProperty_id() {
        return property_id;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public boolean is_main() {
        return is_main;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDump_link(String dump_link) {
        this.dump_link = dump_link;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsUploading(boolean isUploading) {

        this.isUploading = isUploading;
    }

    public void setIs_main(boolean is_main) {
        this.is_main = is_main;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setProperty_id(Integer property_id) {
        this.property_id = property_id;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    /**
     * The order differs from declaration order (isUploading is read third, code is read eighth)
     * and must match writeToParcel.
     */
    protected PropertyImage(Parcel in) {
        dump_link = in.readString();
        id = in.readInt();
        // Any nonzero byte counts as true; writeToParcel only ever writes 0x01 or 0x00.
        isUploading = in.readByte() != 0x00;
        is_main = in.readByte() != 0x00;
        link = in.readString();
        localPath = in.readString();
        thumbPath  = in.readString();
        code = in.readString();
        property_id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dump_link);
        dest.writeInt(id);
        // A Parcel has no boolean write in this form, so each flag is stored as a single byte, 1
        // for true and 0 for false.
        dest.writeByte((byte) (isUploading ? 0x01 : 0x00));
        dest.writeByte((byte) (is_main ? 0x01 : 0x00));
        dest.writeString(link);
        dest.writeString(localPath);
        dest.writeString(thumbPath);
        dest.writeString(code);
        // writeValue keeps a null property id as null when it is read back.
        dest.writeValue(property_id);
    }

    /**
     * Android finds the creator through this public static field; it delegates to
     * PropertyImageCreator.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PropertyImage> CREATOR = new PropertyImageCreator();
}
