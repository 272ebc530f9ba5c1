package util.json2;

import com.welrotec.idp.mobile.oob.message.OobTransactionVerifyResponse;

import java.lang.reflect.Type;

import util.serial.bind.o;
import util.serial.bind.p;
import util.serial.bind.s;
import util.serial.bind.t;

public class VerifyValueSerializer implements t {

    @Override
    public o a(final Object o, final Type type, final s serializationContext) {
        final o serialElement = this.serializeVerifyValue(
                (OobTransactionVerifyResponse.OobTransactionVerifyResponseValue) o, type, serializationContext);

        return serialElement;
    }

    public o serializeVerifyValue(
            final OobTransactionVerifyResponse.OobTransactionVerifyResponseValue value,
            final Type type,
            final s serializationContext
    ) {
        return new p(
                Boolean.valueOf(value == OobTransactionVerifyResponse.OobTransactionVerifyResponseValue.ACCEPTED)
        );
    }
}
