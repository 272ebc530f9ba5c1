/*
 * Parses and writes a tagged LDS file with outer tag 0x67 that holds a one-byte image MIME type
 * code followed by the raw image bytes. The parent constructor hands the stream to readContent,
 * which checks each tag, length and type code and then stores both values. writeContent writes
 * them back in the same order. getImageBytes throws if readContent has not stored the image.
 */
package util.drivingpermit;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.collections.ArraysKt;

import net.sf.scuba.tlv.TLVInputStream;
import net.sf.scuba.tlv.TLVOutputStream;

import org.jmrtd.lds.AbstractTaggedLDSFile;

import util.passport.HexUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FaceImageFile extends AbstractTaggedLDSFile {
    private byte imageMimeType;
    private byte[] imageBytes;

    public FaceImageFile(InputStream inputStream) throws IOException {
        super(0x67, inputStream);
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in later writes.
     */
    public final byte[] getImageBytes() {
        byte[] imageBytes = this.imageBytes;
        if (imageBytes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageBytes");
        }
        return imageBytes;
    }

    @Override // org.jmrtd.lds.AbstractTaggedLDSFile
    protected void readContent(InputStream inputStream) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");
        TLVInputStream tlvInputStream = inputStream instanceof TLVInputStream ? (TLVInputStream) inputStream : new TLVInputStream(inputStream);
        int readTag = tlvInputStream.readTag();
        // 137 is 0x89, the MIME type tag named in the message below.
        boolean correct = readTag == 137;
        if (!correct) {
            throw new IllegalArgumentException("Expected IMAGE_MIME_TYPE_TAG (" + HexUtils.toHexString(137) + "), found " + HexUtils.toHexString(readTag));
        }
        // The type value must be exactly one byte, which also keeps single() below from throwing.
        if (1 != tlvInputStream.readLength()) {
            throw new IllegalArgumentException("Wrong length of Image Mime Type");
        }
        byte[] value = tlvInputStream.readValue();
        Intrinsics.checkNotNullExpressionValue(value, "tlvInputStream.readValue()");
        byte b = ArraysKt.single(value);
        this.imageMimeType = b;
        // Only codes 3 and 4 are accepted; the code is stored before the check, so it can appear
        // in the error message.
        if (b != 3 && b != 4) {
            throw new IllegalArgumentException("Invalid IMAGE_MIME_TYPE (" + ((int) this.imageMimeType) + ")");
        }
        int readTag2 = tlvInputStream.readTag();
        // 24387 is 0x5F43, the image tag.
        boolean correct2 = readTag2 == 24387;
        if (!correct2) {
            throw new IllegalArgumentException("Expected IMAGE_TAG (" + HexUtils.toHexString(24387) + "), found " + HexUtils.toHexString(readTag2));
        }
        // The image length is not bounded; readValue takes exactly the declared number of bytes.
        tlvInputStream.readLength();
        byte[] readValue = tlvInputStream.readValue();
        Intrinsics.checkNotNullExpressionValue(readValue, "tlvInputStream.readValue()");
        this.imageBytes = readValue;
        tlvInputStream.close();
    }

    @Override // org.jmrtd.lds.AbstractTaggedLDSFile
    protected void writeContent(OutputStream outputStream) throws IOException {
        Intrinsics.checkNotNullParameter(outputStream, "outputStream");
        TLVOutputStream tlvOutputStream = outputStream instanceof TLVOutputStream ? (TLVOutputStream) outputStream : new TLVOutputStream(outputStream);
        tlvOutputStream.writeTag(137);
        tlvOutputStream.writeValue(new byte[]{this.imageMimeType});
        tlvOutputStream.writeValueEnd();
        tlvOutputStream.writeTag(24387);
        byte[] bArr = this.imageBytes;
        if (bArr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageBytes");
        }
        tlvOutputStream.writeValue(bArr);
        tlvOutputStream.writeValueEnd();
    }
}
