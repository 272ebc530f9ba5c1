/*
 * Wraps a given InputStream of chip file data in one specific reader type per method, after
 * failing fast if any argument is null. The methods keep no state and share nothing, so they may
 * be called in any order and on one instance repeatedly. Methods that take a DocTypeMatcher pass
 * it unchanged to the reader alongside the stream. The factory itself neither reads nor closes the
 * stream; any IOException comes from constructing the reader.
 */
package com.lanlazo.nfc.science;

import java.io.IOException;
import java.io.InputStream;

import org.jmrtd.lds.CardAccessFile;

import com.lanlazo.nfc.science.api.DocTypeMatcher;
import kotlin.jvm.internal.Intrinsics;
import util.lds.ActiveAuthenticationReader;
import util.lds.DisplayedImageReader;
import util.lds.DocumentTypeFileReader;
import util.lds.ExtendedFileReader;
import util.lds.FaceImageReader;
import util.lds.OptionalDocumentReader;
import util.lds.SecurityInfoReader;
import util.lds.SodFileReader;
import util.lds.TagsListFile;
import util.lds.TaggedFileReader;

/**
 * Creates readers for files read from a document chip.
 */
public final class DocumentReaderFactory {
  /**
   * Holds no fields, so a single instance can serve any number of reads.
   */
  public DocumentReaderFactory() {
  }

  /**
   * Needs no document type; the result is an ActiveAuthenticationReader over the given stream.
   */
  public final ActiveAuthenticationReader createTagReader(InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new ActiveAuthenticationReader(inputStream);
  }

  /**
   * The DocTypeMatcher is checked before the stream, so when both are null the failure names
   * docType; the same order holds in every two-argument method here.
   */
  public final TagsListFile createStreamReader(DocTypeMatcher docType, InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(docType, "docType");
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new TagsListFile(docType, inputStream);
  }

  public final FaceImageReader createDocTypeReader(InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new FaceImageReader(inputStream);
  }

  public final DisplayedImageReader createDocTypeStreamReader(DocTypeMatcher nfcDocType, InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(nfcDocType, "nfcDocType");
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new DisplayedImageReader(nfcDocType, inputStream);
  }

  /**
   * Builds a SodFileReader from the stream alone, with no document type.
   */
  public final SodFileReader createBufferedReader(InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new SodFileReader(inputStream);
  }

  public final SecurityInfoReader createSecureReader( InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new SecurityInfoReader(inputStream);
  }

  /**
   * Returns a TaggedFileReader that receives the document type together with the stream.
   */
  public final TaggedFileReader createBasicReader( DocTypeMatcher docType, InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(docType, "docType");
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new TaggedFileReader(docType, inputStream);
  }

  public final DocumentTypeFileReader createExtendedReader( DocTypeMatcher docType, InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(docType, "docType");
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new DocumentTypeFileReader(docType, inputStream);
  }

  public final OptionalDocumentReader createBufferedDocTypeReader( DocTypeMatcher docType, InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(docType, "docType");
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new OptionalDocumentReader(docType, inputStream);
  }

  public final ExtendedFileReader createNfcDocReader(DocTypeMatcher docType, InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(docType, "docType");
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new ExtendedFileReader(docType, inputStream);
  }

  /**
   * Builds the jmrtd CardAccessFile directly rather than a util.lds reader, and needs only the
   * stream.
   */
  public final CardAccessFile createCardAccessFile( InputStream inputStream) throws IOException {
    Intrinsics.checkNotNullParameter(inputStream, "inputStream");
    return new CardAccessFile(inputStream);
  }
}
