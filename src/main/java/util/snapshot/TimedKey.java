/*
 * Pairs a string key with a timestamp in public mutable fields.
 */
package util.snapshot;

import java.util.Date;

public class TimedKey {

    public String key;
    public Date   timestamp;

    public TimedKey(String key, Date timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
