package util.json2;

import java.lang.reflect.Type;
import java.util.Date;

import util.serial.bind.j;
import util.serial.bind.m;
import util.serial.bind.o;
import util.serial.bind.q;

public class DateDeserializer implements m {

    @Override
    public Object b(
            final o serialElement,
            final Type type,
            final j deserializationContext
    )
            throws q {
        final Date localObject;
        localObject = this.deserializeDate(serialElement, type, deserializationContext);

        return localObject;
    }

    public Date deserializeDate(o serialElement, Type type, j deserializationContext) throws q {
        long time = serialElement.n().e();
        return new Date(time);
    }
}
