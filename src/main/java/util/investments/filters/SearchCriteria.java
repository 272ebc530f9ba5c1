/*
 * Holds search filter values (keyword, category, region, an exact-match flag, a limit, a sort
 * order and an enabled flag), carries them through a Parcel, and tells one registered listener
 * about changes. Only setEnabled notifies on its own. notifyListener is public, so callers can
 * fire the callback after changing other fields. getSortLabel shows sortOrder when it has text and
 * falls back to region otherwise.
 */
package util.investments.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import util.parcel.ParcelUtils;

public class SearchCriteria implements Parcelable {
    
    private String keyword;
    private String category;
    private String region;
    private Boolean exactMatch;
    private Integer limit;
    private String sortOrder;
    /**
     * A new instance starts as true, and reset restores true. The Parcel constructor overwrites it
     * with the written value.
     */
    private Boolean enabled = true;
    
    private SearchChangeListener listener;
    
    public SearchCriteria() {}

    /**
     * Reads in exactly the order writeToParcel writes. Both must change together, or values shift
     * into the wrong fields.
     */
    protected SearchCriteria(Parcel in) {
        keyword = in.readString();
        category = in.readString();
        region = in.readString();
        exactMatch = ParcelUtils.readBoolean(in);
        limit = ParcelUtils.readInteger(in);
        sortOrder = in.readString();
        enabled = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(category);
        dest.writeString(region);
        ParcelUtils.writeBoolean(dest, exactMatch);
        ParcelUtils.writeInteger(dest, limit);
        dest.writeString(sortOrder);
        ParcelUtils.writeBoolean(dest, enabled);
    }
    
    /**
     * Clears sortOrder and region. It assigns enabled directly rather than through setEnabled, so
     * no listener call is made. keyword, category, exactMatch and limit are kept.
     */
    public void reset() {
        setSortOrder(null);
        setRegion(null);
        enabled = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setListener(SearchChangeListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. A sortOrder of "name" returns "name", while a
     * null or "" sortOrder returns region, which may itself be null.
     */
    public String getSortLabel() {
        return TextUtils.isEmpty(sortOrder)? region : sortOrder;
    }

    public Boolean getExactMatch() {
        return exactMatch;
    }

    public void setExactMatch(Boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        notifyListener();
    }

    /**
     * Public so callers can announce changes made through setters that do not notify. It does
     * nothing when no listener is set.
     */
    public void notifyListener() {
        if (listener != null) listener.onChanged();
    }

    /**
     * The Android Parcelable contract needs a public static CREATOR. It rebuilds criteria without
     * a listener.
     */
    public static final Creator<SearchCriteria> CREATOR = new Creator<SearchCriteria>() {
        @Override
        public SearchCriteria createFromParcel(Parcel in) {
            return new SearchCriteria(in);
        }

        @Override
        public SearchCriteria[] newArray(int size) {
            return new SearchCriteria[size];
        }
    };

    public interface SearchChangeListener {

        void onChanged();

    }

}
