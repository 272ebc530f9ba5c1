package util.json2;

import java.lang.reflect.Type;

import util.serial.bind.i;
import util.credential.SessionCredential;
import util.device2.SecureString;

public class RecordCreator implements i {

    public SessionCredential newRecord(final Type paramType) {
        return new SecureString(new byte[0], false);
    }

    @Override
    public Object b(Type type) {
        return newRecord(type);
    }
}
