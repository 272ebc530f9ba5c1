/*
 * Turns a displayed-image data group into a signature model, choosing the parser by document type.
 * EU driving licences go through FaceImageFile, and eID cards and passports go through JMRTD's
 * DG7File. The whole stream is buffered first, so the same raw bytes feed both the parser and the
 * hex string attached to the model. A document type that matches neither branch gets no parser,
 * and toModel then returns null.
 */
package util.lds;

import com.lanlazo.nfc.science.api.DocTypeMatcher;
import com.lanlazo.nfc.science.api.models.CardHolderSignature;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jmrtd.lds.AbstractTaggedLDSFile;
import org.jmrtd.lds.DisplayedImageInfo;
import org.jmrtd.lds.icao.DG7File;

import util.drivingpermit.FaceImageFile;

public final class DisplayedImageReader {
    private final byte[] rawBytes;

    private final ByteArrayInputStream rawStream;

    private final AbstractTaggedLDSFile cardHolderSignatureFile;

    public DisplayedImageReader(DocTypeMatcher docType, InputStream inputStream) throws IOException {
        rawBytes = BytesKt.allBytes(inputStream);
        rawStream = BytesKt.toInputStream(rawBytes);

        if (docType.isEuDrivingLicence()) {
            cardHolderSignatureFile = new FaceImageFile(rawStream);
        } else if (docType.isEId() | docType.isPassport()) {
            cardHolderSignatureFile = new DG7File(rawStream);
        } else {
            cardHolderSignatureFile = null;
        }
    }

    public CardHolderSignature toModel(int height) throws IOException {
        CardHolderSignature model = null;

        if (cardHolderSignatureFile instanceof FaceImageFile) {
            List<byte[]> imageByteGroups = CollectionsKt.listOf(
                ((FaceImageFile) cardHolderSignatureFile).getImageBytes()
            );

            String hex = BytesKt.toHexString(rawBytes);

            model = new CardHolderSignature(imageByteGroups, hex);

        } else if (cardHolderSignatureFile instanceof org.jmrtd.lds.icao.DG7File) {
            Iterable images = ((org.jmrtd.lds.icao.DG7File) cardHolderSignatureFile).getImages();

            // The initial capacity is the iterable's size when it is a collection, and 10
            // otherwise.
            List<byte[]> imageByteGroups = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));

            for (Iterator iterator = images.iterator(); iterator.hasNext(); ) {
                DisplayedImageInfo imageInfo = (DisplayedImageInfo) iterator.next();
                // Every displayed image is converted with width Integer.MAX_VALUE and the caller's
                // height. The licence branch returns its image bytes unconverted and ignores
                // height.
                imageByteGroups.add(BytesKt.toJpegByteArray(imageInfo, Integer.MAX_VALUE, height));
            }

            String hex = BytesKt.toHexString(rawBytes);

            model = new CardHolderSignature(imageByteGroups, hex);
        }

        return model;
    }
}
