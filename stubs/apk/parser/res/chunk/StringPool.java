// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the strings of a string pool chunk (only its type is used).
package apk.parser.res.chunk;

public class StringPool {
}
