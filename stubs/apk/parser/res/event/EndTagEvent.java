// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the end of an element.
package apk.parser.res.event;

public class EndTagEvent {
    public String namespace;
    public String name;
}
