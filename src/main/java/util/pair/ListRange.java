/*
 * A Span from start to end that also carries two string lists, items and extras, stored and
 * returned as the same references.
 */
package util.pair;

import java.util.List;

public class ListRange extends Span {

    private final List<String> items;
    private final List<String> extras;

    public ListRange(int start, int end, List<String> items,
                     List<String> extras) {
        super(start, end);
        this.items = items;
        this.extras = extras;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getExtras() {
        return extras;
    }
}
