// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the configuration of a type chunk.
package apk.parser.res.table;

public class TableConfig {
    public String language;
    public String country;
    public short density;
}
