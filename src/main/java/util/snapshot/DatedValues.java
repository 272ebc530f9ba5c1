package util.snapshot;

import java.util.Date;
import java.util.Map;

import util.payload.ResultMap;

/**
 * A snapshot of values that have been fetched at a given time.
 */
public class DatedValues {

    public Date               date;
    public Map<String,String> values;

    public DatedValues(Date date, Map<String, String> values) {
        this.date   = date;
        this.values = values;
    }

    /**
     * Takes the entry map of the result as it is; a result on which putEntry was never called
     * gives null values.
     */
    public DatedValues(Date date, ResultMap result) {
        this(date, result.getEntries());
    }
}
