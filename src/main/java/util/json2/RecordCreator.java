/*
 * Supplies Gson with a placeholder SessionCredential: an empty SecureString whose flag is false.
 */
package util.json2;

import java.lang.reflect.Type;

import com.google.gson.InstanceCreator;
import util.credential.SessionCredential;
import util.device2.SecureString;

public class RecordCreator implements InstanceCreator {

    public SessionCredential newRecord(final Type paramType) {
        return new SecureString(new byte[0], false);
    }

    @Override
    public Object createInstance(Type type) {
        return newRecord(type);
    }
}
