package util.json2;

import java.lang.reflect.Type;
import java.util.Date;

import util.serial.bind.o;
import util.serial.bind.p;
import util.serial.bind.s;
import util.serial.bind.t;

public class DateSerializer implements t {

    @Override
    public o a(final Object o, final Type type, final s serializationContext) {
        return serializeDate(((Date) o), type, serializationContext);
    }

    public o serializeDate(final Date paramValue, final Type paramType,
                           final s serializationContext) {
        if (paramValue != null) {
            return new p(Long.valueOf(paramValue.getTime()));
        }
        return null;
    }
}
