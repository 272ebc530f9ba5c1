package util.store;

import com.welrotec.idp.mobile.core.j;

import java.util.Map;
import java.util.Set;

/** The rows SqlBlobStore keeps, by key. */
public interface DataStore {

    /** The table and its columns; each name is the constant's name in lower case. */
    enum Column {
        TABLE, CONTENT_ID, CONTENT_TYPE, CONTENT_KEY, CONTENT_FILE, CONTENT_SEARCH, CONTENT_DATA, DESC, TYPE, PARENT,
        CREATOR, METADATA;

        public String getColumnName() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    Set<String> listKeys() throws j;

    Map<String, byte[]> getRow(String key) throws j;

    boolean delete(String key) throws j;

    boolean exists(String key) throws j;
}
