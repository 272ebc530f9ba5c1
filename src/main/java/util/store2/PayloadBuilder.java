/*
 * Starts payload writing: open wraps a caller's buffer in a ProvisioningRequest.BufferLinker and
 * returns it as a PayloadWriter, whose put and putKey calls chain until build yields the
 * PayloadBuilder.
 */
package util.store2;

import util.keystore2.ProvisioningRequest;

public abstract class PayloadBuilder {
    private static int counter;
    private static int state = 1;

    protected PayloadBuilder() {}

    public interface PayloadWriter {
        PayloadWriter put(String key, Object value);
        
        PayloadWriter putKey(PayloadKey value);
        
        PayloadBuilder build();
    }

    public static PayloadWriter open(byte[] buffer) {
        ProvisioningRequest.BufferLinker writer = new ProvisioningRequest.BufferLinker(buffer);
        int opaque = state;
        // Obfuscation counter; an odd value fails with a NullPointerException
        int next = (opaque ^ 0x1f) + ((opaque & 0x1f) << 1);
        // With state 1, next is (1^31)+(1<<1) = 30+2 = 32, which is even, so counter becomes 32
        // and the writer is returned.
        counter = next % 128;
        if (next % 2 == 0) {
            return writer;
        }
        throw new NullPointerException();
    }
}
