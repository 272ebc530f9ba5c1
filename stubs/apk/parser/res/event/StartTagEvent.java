// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the start of an element.
package apk.parser.res.event;

import java.util.ArrayList;
import java.util.List;

public class StartTagEvent {
    public String namespace;
    public String name;
    public final Attributes attributes = new Attributes();

    /** The attributes of the tag, in document order. */
    public static class Attributes {
        public final List<Attribute> entries = new ArrayList<>();
    }
}
