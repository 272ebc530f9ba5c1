/*
 * Immutable start and end pair; only end has a getter.
 */
package util.pair;

public class Span {

    private final int start;
    private final int end;

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getEnd() {
        return end;
    }


}
