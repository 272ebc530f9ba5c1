package util.provisioning;

import util.codec.Payload;

public class PayloadFactory {
    private static int counter, lastState = 1;

    public Payload create() {
        Payload p = new Payload();
        lastState = (counter + 93) % 128;
        return p;
    }
}
