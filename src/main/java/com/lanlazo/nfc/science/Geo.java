/*
 * Holds a named entry with a list of Document2 entries and converts it to and from
 * kotlinx.serialization formats. GeoCompanion.serializer() returns the GeoSerializer singleton.
 * That serializer decodes the name and the list into locals, marks each arrival in a two-bit mask,
 * and hands the mask to the constructor, which throws MissingFieldException for any absent
 * element. Each list element goes through Document2.DocumentSerializer, so nested documents get
 * the same missing-field checks.
 */
package com.lanlazo.nfc.science;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * A serializable region entry with its name and document types.
 */
@kotlinx.serialization.Serializable
final class Geo {
  /**
   * Static holder whose serializer() gives access to GeoSerializer; it is built through the marker
   * constructor with null.
   */
  public static final GeoCompanion Companion = new GeoCompanion((DefaultConstructorMarker) null);
  private final String name;
  /**
   * Element 1; each entry is decoded and encoded through Document2.DocumentSerializer.INSTANCE.
   */
  private final List<Document2> docTypes;

  public final String getName() {
    return name;
  }

  public final List<Document2> getDocTypes() {
    return docTypes;
  }

  // Deserialization constructor; each bit of seen marks a field that was present.
  public Geo(int seen, String name, List<Document2> docTypes, SerializationConstructorMarker serializationConstructorMarker) {
    // name is checked first, so seen = 2 (only docTypes present) throws for "name", seen = 1
    // throws for "docTypes", and seen = 3 or Integer.MAX_VALUE succeeds.
    if ((seen & 1) == 0) {
      throw new kotlinx.serialization.MissingFieldException("name");
    } else {
      this.name = name;
      if ((seen & 2) == 0) {
        throw new kotlinx.serialization.MissingFieldException("docTypes");
      } else {
        this.docTypes = docTypes;
      }
    }
  }

  @Override
  public String toString() {
    return "Geo(name=" + this.name + ", docTypes=" + this.docTypes + ')';
  }

  @Override
  public int hashCode() {
    // Combines as h(name)*31 + h(docTypes) with 0 for null; for example, a null name and a list
    // whose hash is 5 give 5. List hashing calls hashCode on every Document2 element.
    String name = this.name;
    int result = (name != null ? name.hashCode() : 0) * 31;
    List<Document2> docTypes = this.docTypes;
    return result + (docTypes != null ? docTypes.hashCode() : 0);
  }

  @Override
  public boolean equals(Object other) {
    // Compares name and the whole docTypes list. Lists are equal only with equal size and pairwise
    // Document2.equals in order, so the same entries in another order are unequal.
    if (this != other) {
      if (other instanceof Geo) {
        Geo that = (Geo) other;
        return Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.docTypes, that.docTypes);
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  /**
   * The no-argument constructor is private; the public one takes a DefaultConstructorMarker only
   * to reach it, and it is the one used to build Companion.
   */
  public static final class GeoCompanion {
    private GeoCompanion() {
    }

    public GeoCompanion(DefaultConstructorMarker marker) {
      this();
    }

    public final kotlinx.serialization.KSerializer<Geo> serializer() {
      return (kotlinx.serialization.KSerializer) GeoSerializer.INSTANCE;
    }
  }

  /**
   * Singleton created in the static block together with its two-element descriptor, in which both
   * elements are required.
   */
  public static final class GeoSerializer implements GeneratedSerializer<Geo> {
    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;
    public static final GeoSerializer INSTANCE;

    static {
      GeoSerializer instance = new GeoSerializer();
      INSTANCE = instance;
      // Index 0 is name and index 1 is docTypes; the loop in deserialize and childSerializers() follow this
      // order.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.lanlazo.nfc.science.Geo", instance, 2);
      desc.addElement("name", false);
      desc.addElement("docTypes", false);
      descriptor = desc;
    }

    private GeoSerializer() {
    }

    public Geo deserialize(kotlinx.serialization.encoding.Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      kotlinx.serialization.descriptors.SerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
      String name;
      List docTypes;
      int seen;
      // Same index loop as for Document2: -1 ends it, and an unknown index throws UnknownFieldException.
      if (!input.decodeSequentially()) {
        name = null;
        docTypes = null;
        seen = 0;
        boolean reading = true;

        // Loops until decodeElementIndex returns -1, setting one bit per element; a repeated
        // docTypes index hands the earlier list back as the previous value.
        while (reading) {
          int index = input.decodeElementIndex(desc);
          switch (index) {
            case -1:
              reading = false;
              break;
            case 0:
              name = input.decodeStringElement(desc, 0);
              seen |= 1;
              break;
            case 1:
              docTypes = input.decodeSerializableElement(desc, 1, new kotlinx.serialization.internal.ArrayListSerializer(Document2.DocumentSerializer.INSTANCE), docTypes);
              seen |= 2;
              break;
            default:
              throw new UnknownFieldException(index);
          }
        }
      } else {
        // Sequential mode reads name and then docTypes directly and sets every bit of seen, so the
        // constructor cannot throw here.
        name = input.decodeStringElement(desc, 0);
        docTypes = (List) input.decodeSerializableElement(desc, 1, new kotlinx.serialization.internal.ArrayListSerializer(Document2.DocumentSerializer.INSTANCE), null);
        seen = Integer.MAX_VALUE;
      }

      // The structure is ended before the constructor checks the mask.
      input.endStructure(desc);
      return new Geo(seen, name, docTypes, null);
    }

    public void serialize(kotlinx.serialization.encoding.Encoder encoder, Geo value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      kotlinx.serialization.descriptors.SerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
      // Writes name and then docTypes in index order, with each list element encoded by the
      // Document2 serializer.
      output.encodeStringElement(desc, 0, value.getName());
      output.encodeSerializableElement(desc, 1, new kotlinx.serialization.internal.ArrayListSerializer(Document2.DocumentSerializer.INSTANCE), value.getDocTypes());
      output.endStructure(desc);
    }

    // Child serializers: name, document type list.
    @Override
    public kotlinx.serialization.KSerializer<?>[] childSerializers() {
      return new kotlinx.serialization.KSerializer[]{StringSerializer.INSTANCE, new kotlinx.serialization.internal.ArrayListSerializer<>(Document2.DocumentSerializer.INSTANCE)};
    }

    @Override
    public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
      // Geo has no type parameters, so the interface default is used.
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
  }
}
