// Stands in for MicroBlink's DateResult (MicroBlink SDK, not served): a date read from a document.
package com.microblink.results.date;

import java.io.Serializable;
import java.util.Date;

public class DateResult implements Serializable {

    private final Date date;

    public DateResult(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
