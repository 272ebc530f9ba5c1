// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the error thrown on malformed input.
package apk.parser.res.error;

public class ParserException extends RuntimeException {
    public ParserException(String message) {
        super(message);
    }
}
