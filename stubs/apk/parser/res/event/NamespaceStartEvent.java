// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the start of a namespace declaration.
package apk.parser.res.event;

public class NamespaceStartEvent {
    public String prefix;
    public String uri;
}
