/*
 * Parses and writes a tagged LDS file with outer tag 0x60 that holds a two-byte LDS version and a
 * list of one-byte tags. The parent constructor hands the stream to readContent, which fills the
 * version fields and tagList. writeContent emits the same two objects in the same order, so a
 * parsed instance can be written back. getTagList and writeContent both need readContent to have
 * run first.
 */
package util.drivingpermit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import net.sf.scuba.tlv.TLVInputStream;
import net.sf.scuba.tlv.TLVOutputStream;

import org.jmrtd.lds.AbstractTaggedLDSFile;

import util.passport.HexUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ComFile extends AbstractTaggedLDSFile {
    private byte ldsVersionMajor;
    private byte ldsVersionMinor;
    private List<Integer> tagList;

    public ComFile(InputStream inputStream) throws IOException {
        super(0x60, inputStream);
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    /**
     * Returns the tags as a fresh int array, and throws if no content has been read yet.
     */
    public final int[] getTagList() {
        List<Integer> list = this.tagList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagList");
        }
        return CollectionsKt.toIntArray((Collection) list);
    }

    @Override // org.jmrtd.lds.AbstractTaggedLDSFile
    protected void readContent(InputStream inputStream) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        // Reuses the stream when it is already a TLVInputStream instead of wrapping it a second
        // time.
        TLVInputStream tlvInputStream = inputStream instanceof TLVInputStream ? (TLVInputStream) inputStream : new TLVInputStream(inputStream);
        int readTag = tlvInputStream.readTag();
        // 24321 is 0x5F01, the LDS version tag named in the message below; any other first tag
        // aborts parsing.
        boolean correct = readTag == 24321;
        if (!correct) {
            throw new IllegalArgumentException("Expected LDS_VERSION_TAG (" + HexUtils.toHexString(24321) + "), found " + HexUtils.toHexString(readTag));
        }
        // The version value must be exactly two bytes: major, then minor.
        if (2 != tlvInputStream.readLength()) {
            throw new IllegalArgumentException("Wrong length of LDS version object");
        }
        byte[] ldsVersion = tlvInputStream.readValue();
        this.ldsVersionMajor = ldsVersion[0];
        this.ldsVersionMinor = ldsVersion[1];
        int readTag2 = tlvInputStream.readTag();
        // 92 is 0x5C, the tag list tag.
        boolean correct2 = readTag2 == 92;
        if (!correct2) {
            throw new IllegalArgumentException("Expected TAG_LIST_TAG (" + HexUtils.toHexString(92) + "), found " + HexUtils.toHexString(readTag2));
        }
        // The declared length is not checked; readValue still reads that many bytes.
        tlvInputStream.readLength();
        byte[] tagListBytes = tlvInputStream.readValue();
        Intrinsics.checkNotNullExpressionValue(tagListBytes, "tlvInputStream.readValue()");
        int size = tagListBytes.length;
        List<Integer> integerList = new ArrayList<>(size);
        for (byte b : tagListBytes) {
            // Masks each signed byte to the range 0..255, e.g. byte -95 (0xA1) becomes 161.
            integerList.add(b & 255);
        }
        this.tagList = integerList;
        tlvInputStream.close();
    }

    @Override // org.jmrtd.lds.AbstractTaggedLDSFile
    protected void writeContent(OutputStream outputStream) throws IOException {
        Intrinsics.checkNotNullParameter(outputStream, "outputStream");
        TLVOutputStream tlvOutputStream = outputStream instanceof TLVOutputStream ? (TLVOutputStream) outputStream : new TLVOutputStream(outputStream);
        tlvOutputStream.writeTag(24321);
        tlvOutputStream.writeValue(new byte[]{this.ldsVersionMajor, this.ldsVersionMinor});
        tlvOutputStream.writeTag(92);
        List<Integer> list = this.tagList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagList");
        }
        // The list length is written by hand, then each tag as one byte, because write keeps only
        // the low eight bits of each int.
        tlvOutputStream.writeLength(list.size());
        List<Integer> list2 = this.tagList;
        if (list2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tagList");
        }
        Iterator<Integer> it = list2.iterator();
        while (it.hasNext()) {
            tlvOutputStream.write(it.next().intValue());
        }
        tlvOutputStream.writeValueEnd();
    }
}
