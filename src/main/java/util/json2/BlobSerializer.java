package util.json2;

import java.lang.reflect.Type;

import util.serial.bind.o;
import util.serial.bind.p;
import util.serial.bind.s;
import util.serial.bind.t;
import util.credential.Credential;
import util.device2.CodecUtils;

public class BlobSerializer implements t {

    @Override
    public o a(Object record, Type paramType, s serializationContext) {
        o localObject = serializeBlob((Credential) record, paramType, serializationContext);
        return localObject;
    }

    public o serializeBlob(final Credential paramValue, final Type paramType,
                           final s serializationContext) {
        if (paramValue != null) {
            final p localObject = new p(
                    CodecUtils.toBase64(
                            paramValue
                    )
            );
            return localObject;
        }
        return null;
    }
}
