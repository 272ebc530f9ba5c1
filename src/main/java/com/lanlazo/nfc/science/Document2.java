/*
 * Holds one document entry of four fields (a list of type strings, a date string, a chip location
 * string and a string-to-string map of validity periods) and converts it to and from
 * kotlinx.serialization formats. DocumentSerializer describes the four elements in a fixed index
 * order. It decodes them into locals, records which ones arrived in a bit mask, and passes that
 * mask to the constructor, which rejects the object if any bit is missing. Equality and hashing
 * compare all four fields by value, so two decoded entries with the same content are equal.
 */
package com.lanlazo.nfc.science;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

/**
 * A serializable document entry: its types, date, chip location and validity periods.
 */
@kotlinx.serialization.Serializable
final class Document2 {
  /**
   * Serial element 0, named "type" in the descriptor and in the MissingFieldException message.
   */
  private final List<String> types;
  private final String date;
  private final String chipLocation;
  /**
   * Serial element 3; decoded and encoded with a LinkedHashMapSerializer of strings to strings.
   */
  private final Map<String, String> validityPeriods;

  public final List<String> getTypes() {
    return types;
  }

  public final String getDate() {
    return date;
  }

  public final String getChipLocation() {
    return chipLocation;
  }

  public final Map<String, String> getValidityPeriods() {
    return validityPeriods;
  }

  // Deserialization constructor; each bit of seen marks a field that was present.
  public Document2(int seen, List<String> typeName, String date, String chipLocation, Map<String, String> validityPeriods, SerializationConstructorMarker serializationConstructorMarker) {
    // Bits are tested in index order, so when several fields are absent the exception names the
    // lowest one. For example, seen = 10 (bits 2 and 8: date and validityPeriods present) fails on
    // "type", while Integer.MAX_VALUE passes every test.
    if ((seen & 1) == 0) {
      throw new kotlinx.serialization.MissingFieldException("type");
    } else {
      this.types = typeName;
      if ((seen & 2) == 0) {
        throw new kotlinx.serialization.MissingFieldException("date");
      } else {
        this.date = date;
        if ((seen & 4) == 0) {
          throw new kotlinx.serialization.MissingFieldException("chipLocation");
        } else {
          this.chipLocation = chipLocation;
          if ((seen & 8) == 0) {
            throw new kotlinx.serialization.MissingFieldException("validityPeriods");
          } else {
            this.validityPeriods = validityPeriods;
          }
        }
      }
    }
  }

  @Override
  public String toString() {
    // Fields are joined by string concatenation, so a null field prints as "null" rather than
    // failing.
    return "Document(type=" + this.types + ", date=" + this.date + ", chipLocation=" + this.chipLocation + ", validityPeriods=" + this.validityPeriods + ')';
  }

  @Override
  public int hashCode() {
    // Folds the four field hashes left to right as ((h0*31 + h1)*31 + h2)*31 + h3, using 0 for a
    // null field; an object with all fields null hashes to 0, and int overflow simply wraps.
    List<String> types = this.types;
    int result = (types != null ? types.hashCode() : 0) * 31;
    String date = this.date;
    result = (result + (date != null ? date.hashCode() : 0)) * 31;
    String chipLocation = this.chipLocation;
    result = (result + (chipLocation != null ? chipLocation.hashCode() : 0)) * 31;
    Map<String, String> validityPeriods = this.validityPeriods;
    return result + (validityPeriods != null ? validityPeriods.hashCode() : 0);
  }

  @Override
  public boolean equals(Object other) {
    // The same instance returns true at once; otherwise other must be a Document2 whose four
    // fields each match under Intrinsics.areEqual, which treats two nulls as equal and otherwise
    // calls equals, so lists and maps compare by content.
    if (this != other) {
      if (other instanceof Document2) {
        Document2 that = (Document2) other;
        return Intrinsics.areEqual(this.types, that.types) && Intrinsics.areEqual(this.date, that.date) && Intrinsics.areEqual(this.chipLocation, that.chipLocation) && Intrinsics.areEqual(this.validityPeriods, that.validityPeriods);
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  /**
   * Singleton serializer reached through INSTANCE, with a private constructor; the static block
   * builds the descriptor once, with all four elements marked non-optional. Geo also uses it for
   * each element of its list.
   */
  public static final class DocumentSerializer implements GeneratedSerializer<Document2> {
    private static final kotlinx.serialization.descriptors.SerialDescriptor descriptor;
    public static final DocumentSerializer INSTANCE;

    static {
      DocumentSerializer instance = new DocumentSerializer();
      INSTANCE = instance;
      // Element order fixes the indices 0 to 3 that deserialize and childSerializers() rely on; reordering one
      // without the others mismatches fields.
      PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.lanlazo.nfc.science.Document", instance, 4);
      desc.addElement("type", false);
      desc.addElement("date", false);
      desc.addElement("chipLocation", false);
      desc.addElement("validityPeriods", false);
      descriptor = desc;
    }

    private DocumentSerializer() {
    }

    // Child serializers: type list, date, chip location, validity period map.
    @Override
    public kotlinx.serialization.KSerializer<?>[] childSerializers() {
      kotlinx.serialization.KSerializer[] serializers = new kotlinx.serialization.KSerializer[4];
      serializers[0] = new kotlinx.serialization.internal.ArrayListSerializer<>(StringSerializer.INSTANCE);
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      serializers[1] = stringSerializer;
      serializers[2] = stringSerializer;
      serializers[3] = new LinkedHashMapSerializer<>(stringSerializer, stringSerializer);
      return serializers;
    }

    /**
     * Reads one structure between beginStructure and endStructure, then builds the object through
     * the mask-checking constructor, so a missing element surfaces as MissingFieldException only
     * after the whole structure has been consumed.
     */
    public Document2 deserialize(kotlinx.serialization.encoding.Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      kotlinx.serialization.descriptors.SerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeDecoder input = decoder.beginStructure(desc);
      List types;
      Map validityPeriods;
      String date;
      String chipLocation;
      int seen;
      // When decodeSequentially() is false, elements arrive by index in any order until -1; any other index throws
      // UnknownFieldException.
      if (!input.decodeSequentially()) {
        types = null;
        validityPeriods = null;
        date = null;
        chipLocation = null;
        seen = 0;
        while (true) {
          int index = input.decodeElementIndex(desc);
          if (index == -1) {
            break;
          }
          // A repeated index overwrites the string fields; for the list and the map, the earlier
          // value is handed back to the decoder as the previous value.
          if (index == 0) {
            types = input.decodeSerializableElement(desc, 0, new kotlinx.serialization.internal.ArrayListSerializer(StringSerializer.INSTANCE), types);
            seen |= 1;
          } else if (index == 1) {
            date = input.decodeStringElement(desc, 1);
            seen |= 2;
          } else if (index == 2) {
            chipLocation = input.decodeStringElement(desc, 2);
            seen |= 4;
          } else if (index == 3) {
            validityPeriods = input.decodeSerializableElement(desc, 3, new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), validityPeriods);
            seen |= 8;
          } else {
            throw new UnknownFieldException(index);
          }
        }
      } else {
        // Sequential mode reads indices 0 to 3 in order with no index checks and no previous
        // value. Setting seen to Integer.MAX_VALUE turns on every bit, so the constructor accepts
        // the result.
        types = (List) input.decodeSerializableElement(desc, 0, new kotlinx.serialization.internal.ArrayListSerializer(StringSerializer.INSTANCE), null);
        date = input.decodeStringElement(desc, 1);
        chipLocation = input.decodeStringElement(desc, 2);
        validityPeriods = (Map) input.decodeSerializableElement(desc, 3, new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), null);
        seen = Integer.MAX_VALUE;
      }
      // endStructure runs before construction, so the structure is finished even when the
      // constructor then throws.
      input.endStructure(desc);
      // The constructor never reads its marker argument, so null is passed.
      return new Document2(seen, types, date, chipLocation, validityPeriods, null);
    }

    /**
     * Writes all four elements in index order 0 to 3 with the same element serializers that
     * deserialize uses.
     */
    public void serialize(kotlinx.serialization.encoding.Encoder encoder, Document2 value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      kotlinx.serialization.descriptors.SerialDescriptor desc = descriptor;
      kotlinx.serialization.encoding.CompositeEncoder output = encoder.beginStructure(desc);
      output.encodeSerializableElement(desc, 0, new kotlinx.serialization.internal.ArrayListSerializer(StringSerializer.INSTANCE), value.getTypes());
      output.encodeStringElement(desc, 1, value.getDate());
      output.encodeStringElement(desc, 2, value.getChipLocation());
      output.encodeSerializableElement(desc, 3, new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), value.getValidityPeriods());
      output.endStructure(desc);
    }

    @Override
    public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
      return descriptor;
    }

    /**
     * Document2 has no type parameters, so the interface's default is used.
     */
    @Override
    public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
      return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
  }
}
