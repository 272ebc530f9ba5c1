/*
 * Supplies Gson with a placeholder Credential when it must build one without a constructor: an
 * empty SecureBytes whose flag is true.
 */
package util.json2;

import java.lang.reflect.Type;

import com.google.gson.InstanceCreator;
import util.credential.Credential;
import util.device2.SecureBytes;

public class BlobCreator implements InstanceCreator {

    @Override
    public Object createInstance(final Type paramType) {
        return newBlob(paramType);
    }

    public Credential newBlob(final Type paramType) {
        return new SecureBytes(new byte[0], true);
    }
}
