// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the end of a namespace declaration.
package apk.parser.res.event;

public class NamespaceEndEvent {
    public String prefix;
    public String uri;
}
