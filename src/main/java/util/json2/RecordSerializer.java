package util.json2;

import java.lang.reflect.Type;

import util.serial.bind.o;
import util.serial.bind.p;
import util.serial.bind.s;
import util.serial.bind.t;
import util.credential.SessionCredential;

public class RecordSerializer implements t {

    @Override
    public o a(final Object o, final Type type, final s serializationContext) {
        final o localObject = this.serializeRecord((SessionCredential) o, type, serializationContext);
        return localObject;
    }

    public o serializeRecord(final SessionCredential paramValue, final Type paramType, final s serializationContext) {
        if (paramValue == null) {
            return null;
        }
        return new p(paramValue.toString());
    }
}
