// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the parsed resource table (only its type is used).
package apk.parser.res.table;

public class ResourceTable {
}
