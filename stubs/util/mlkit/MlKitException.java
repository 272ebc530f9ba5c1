// Stand-in for ML Kit's MlKitException (com.google.mlkit.common, relocated here; ML Kit is not served).
package util.mlkit;

public class MlKitException extends Exception {
    public MlKitException(String message) {
        super(message);
    }
}
