package util.json2;

import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse;

import java.lang.reflect.Type;

import util.serial.bind.o;
import util.serial.bind.p;
import util.serial.bind.s;
import util.serial.bind.t;

public class SigningValueSerializer implements t {

    @Override
    public o a(final Object o, final Type type, final s serializationContext) {

        final o serialElement = this.serializeSigningValue(
                (OobTransactionSigningResponse.OobTransactionSigningResponseValue) o, type, serializationContext);

        return serialElement;
    }

    public o serializeSigningValue(
            final OobTransactionSigningResponse.OobTransactionSigningResponseValue oobTransactionSigningResponseValue,
            final Type type,
            final s serializationContext
    )
            {

        return new p(
                Boolean.valueOf(oobTransactionSigningResponseValue ==
                        OobTransactionSigningResponse.OobTransactionSigningResponseValue.ACCEPTED));
    }
}
