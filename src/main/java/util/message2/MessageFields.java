package util.message2;

/**
 * Holds a message's title and summary as protected fields that subclasses in this package write
 * and that d() and e() return; both getters also advance this class's own static counters mod 128
 * without affecting the returned value.
 */
public abstract class MessageFields implements com.welrotec.idp.mobile.oob.message.f {
    // Obfuscation state counters.
    private static int counter;
    private static int shadowCounter = 1;
    protected String title;
    protected String summary;

    @Override
    public String d() {
        int current = counter;
        int doubled = (current | 0x43) << 1;
        int negated = -(current ^ 0x43);
        // doubled + negated is 2 * (a | b) - (a ^ b), which equals counter + 67.
        int next = ((doubled | negated) << 1) - (doubled ^ negated);
        shadowCounter = next % 128;
        int parity = next % 2;
        String title = this.title;
        int next2 = (current ^ 0x1d) + ((current & 0x1d) << 1);
        shadowCounter = next2 % 128;
        int parity2 = next2 % 2;
        return title;
    }

    @Override
    public String e() {
        int current = counter;
        int next = current + 36 - 1;
        shadowCounter = next % 128;
        int parity = next % 2;
        String summary = this.summary;
        int xor = current ^ 0x71;
        int next2 = ((current & 0x71 | xor) << 1) - xor;
        shadowCounter = next2 % 128;
        int parity2 = next2 % 2;
        return summary;
    }
}
