/*
 * Parses a DG2 face data group with JMRTD. It builds a photo model from the first face image,
 * converted to JPEG bytes at the requested size, together with a hex dump of the raw group. The
 * stream is buffered in the constructor, so parse errors surface there.
 */
package util.lds;

import com.lanlazo.nfc.science.api.models.CardHolderPhoto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

public final class FaceImageReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    private final DG2File faceFile;

    public FaceImageReader(InputStream inputStream) throws IOException {
        rawBytes = BytesKt.allBytes(inputStream);
        rawStream = BytesKt.toInputStream(rawBytes);
        faceFile = new DG2File(rawStream);
    }

    public CardHolderPhoto toModel(int width, int height) throws IOException {
        List<FaceImageInfo> imageInfos = new ArrayList<>();

        Iterable faceInfos = faceFile.getFaceInfos();
        // Face images from every FaceInfo are flattened in order. The chosen image is therefore
        // the first image of the first FaceInfo that has any.
        if (faceInfos != null) {
            Iterator iterator = faceInfos.iterator();

            while (iterator.hasNext()) {
                FaceInfo faceInfo = (FaceInfo) iterator.next();
                imageInfos.addAll(faceInfo.getFaceImageInfos());
            }
        }

        FaceImageInfo imageInfo = CollectionsKt.firstOrNull(imageInfos);
        if (imageInfo != null) {
            byte[] imageBytes = BytesKt.toJpegByteArray(imageInfo, width, height);
            // Returns null when there is no image or when the conversion yields null.
            if (imageBytes != null) {
                String hex = BytesKt.toHexString(rawBytes);

                return new CardHolderPhoto(imageBytes, hex);
            }
        }

        return null;
    }
}
