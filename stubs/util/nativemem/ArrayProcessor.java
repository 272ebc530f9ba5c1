// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: its wrapper of one routine of
// the native library idp-shared, which is absent; it holds the arguments and reports the missing library as an IOException.
package util.nativemem;

import java.io.IOException;

public class ArrayProcessor {
    private byte[] bytes;
    private int[] firstInts;
    private int[] secondInts;
    private int[] thirdInts;

    public void setBytes(byte[] bytes) { this.bytes = bytes; }
    public void setFirstInts(int[] firstInts) { this.firstInts = firstInts; }
    public void setSecondInts(int[] secondInts) { this.secondInts = secondInts; }
    public void setThirdInts(int[] thirdInts) { this.thirdInts = thirdInts; }
    public int invoke() throws IOException { throw new IOException("idp-shared is not available"); }
    public byte[] getBytes() { return bytes; }
    public int[] getFirstInts() { return firstInts; }
    public int[] getSecondInts() { return secondInts; }
    public int[] getThirdInts() { return thirdInts; }
}
