/*
 * Parcelable bundle of four strings describing a signing request. The title and name accessors are
 * crossed: getTitle and setTitle use the name field, and getName and setName use the title field.
 * Parceling writes and reads title, name, description, url in a fixed order, so every accessor
 * keeps its value across a round trip.
 */
package util.enrollment;

import android.os.Parcel;
import android.os.Parcelable;

public class SigningMetadata implements Parcelable {


    private String title;

    private String description;

    private String url;

    private String name;

    public SigningMetadata() {
    }

    /**
     * Example: setTitle("A") then getTitle() returns "A", while getName() still returns the title
     * field, which setTitle never touches.
     */
    public String getTitle() {
        return this.name;
    }

    public void setTitle(final String title) {
        this.name = title;
    }

    /**
     * Reads the title field, the one that setName writes.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }


    /**
     * The order title, name, description, url must match writeToParcel. Any field may be null,
     * because writeString and readString carry null strings.
     */
    protected SigningMetadata(Parcel in) {
        this.title = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.url = in.readString();
    }

    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SigningMetadata> CREATOR = new Parcelable.Creator<SigningMetadata>() {
        @Override
        public SigningMetadata createFromParcel(Parcel in) {
            return new SigningMetadata(in);
        }

        @Override
        public SigningMetadata[] newArray(int size) {
            return new SigningMetadata[size];
        }
    };
}
