/*
 * Collects TLV field values by tag as a FieldCallback. Tags 2 to 5 are stored in the matching
 * public field and tag 0 is skipped. Any other tag throws IllegalArgumentException. A repeated tag
 * overwrites the earlier value, and the index argument is not used.
 */
package util.message;

import util.crypto6.FieldCallback;

public class TlvFields implements FieldCallback {

    public byte[] fieldTwo;
    public byte[] fieldThree;
    public byte[] fieldFour;
    public byte[] fieldFive;

    @Override
    public void onField(byte tag, int i, byte[] data) {
        switch (tag) {
            case 0x00:
                // tag 0 is ignored
                break;
            case 0x02:
                this.fieldTwo = data;
                break;
            case 0x03:
                this.fieldThree = data;
                break;
            case 0x04:
                this.fieldFour = data;
                break;
            case 0x05:
                this.fieldFive = data;
                break;
            default:
                // For example, a field with tag 0x06 or 0x08 aborts parsing with this exception.
                throw new IllegalArgumentException();
        }
    }
}
