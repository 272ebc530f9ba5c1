/*
 * A Span with a name and a tag fixed at construction.
 */
package util.pair;

public class NamedRange extends Span {

    private final String name;
    private final String tag;

    public NamedRange(int start, int end, String name, String tag) {
        super(start, end);
        this.name = name;
        this.tag = tag;
    }

}
