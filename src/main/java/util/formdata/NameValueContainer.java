/*
 * Contract for holding name/value pairs and rendering them as form text.
 */
package util.formdata;

public interface NameValueContainer {

    void add(ParcelableNameValueSet items);

    ParcelableNameValueSet getItems();

    String toFormString();

    void clear();
}
