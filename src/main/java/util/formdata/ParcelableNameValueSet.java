/*
 * Set of name/value pairs keyed by name, backed by a HashMap, that can be written to and restored
 * from a Parcel. Adding a pair whose name is already present replaces the earlier pair, so each
 * name appears at most once. Iteration, display and equality all work on the map's values.
 */
package util.formdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.parcel.ParcelUtils;

public class ParcelableNameValueSet extends AbstractCollection implements Parcelable, Set {

    private final HashMap<String, ParcelableNameValue> pairsByName;

    @Override
    public boolean add(Object o) {
        // The cast throws ClassCastException for anything that is not a ParcelableNameValue.
        return addPair((ParcelableNameValue) o);
    }

   public ParcelableNameValueSet() {
        pairsByName = new HashMap<>();
    }

    /**
     * Joins each pair's query text with a semicolon and space, e.g. a=1 and b=2 give a=1; b=2, in
     * the map's unspecified order.
     */
    public String toDisplayString() {
        StringBuilder sb = new StringBuilder();
        for (@SuppressWarnings("unchecked")
            Iterator<ParcelableNameValue> i = iterator(); i.hasNext();) {
            ParcelableNameValue pair = i.next();
            if (sb.length() > 0)
                sb.append("; ");
            sb.append(pair.toQueryString());
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public boolean addPair(ParcelableNameValue pair) {
        // A null pair fails here on getName; a repeated name overwrites the old pair and the
        // method still returns true.
        pairsByName.put(pair.getName(), pair);
        return true;
    }

    @Override
    public Iterator<ParcelableNameValue> iterator() {
        return pairsByName.values().iterator();
    }

    @Override
    public void clear() {
        pairsByName.clear();
    }

    @Override
    public int size() {
        return pairsByName.size();
    }

    @Override
    public String toString() {
        return pairsByName.values().toString();
    }

    @Override
    public int hashCode() {
        return pairsByName.hashCode();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        Collection<ParcelableNameValue> them = null;
        if (getClass() == obj.getClass()) {
            ParcelableNameValueSet other = (ParcelableNameValueSet) obj;
            them = other.pairsByName.values();
        } else if (obj.getClass() == getClass()) {
            them = (Collection<ParcelableNameValue>) obj;
        } else {
            return false;
        }
        // Sizes are compared first; then a copy of our pairs is drained by each of theirs, and any
        // miss or leftover means the sets differ.
        if (pairsByName.size() != them.size())
            return false;
        Collection<ParcelableNameValue> our = pairsByName.values();
        Collection dup = new HashSet<ParcelableNameValue>(our);
        for (ParcelableNameValue pair : them) {
            if (!dup.remove(pair))
                return false;
        }
        return dup.isEmpty();
    }

    // Parcelable stuff ///////////////////////////////////////

    protected ParcelableNameValueSet(Parcel parcel) {
        // Restores the map written by writeToParcel through the same ParcelUtils helper, so both
        // sides must agree on the layout.
        pairsByName = ParcelUtils.readMap(parcel, String.class, ParcelableNameValue.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        ParcelUtils.writeMap(parcel, pairsByName);
    }

    /**
     * Static creator that Parcelable uses to rebuild a set from a Parcel.
     */
    public static final Creator<ParcelableNameValueSet> CREATOR = new Creator<ParcelableNameValueSet>() {

        @Override
        public ParcelableNameValueSet createFromParcel(Parcel parcel) {
            return new ParcelableNameValueSet(parcel);
        }

        @Override
        public ParcelableNameValueSet[] newArray(int size) {
            return new ParcelableNameValueSet[size];
        }
    };
}
