// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: an attribute of a start tag.
package apk.parser.res.event;

public class Attribute {
    public String namespace;
    public String name;
    public String value;
}
