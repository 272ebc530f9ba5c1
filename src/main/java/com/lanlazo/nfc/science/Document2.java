package com.lanlazo.nfc.science;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import util.bcz.m;
import util.bdd.ah;
import util.bdd.ay;
import util.bdd.bh;
import util.bdd.bl;
import util.bdd.w;

/**
 * A serializable document entry: its types, date, chip location and validity periods.
 */
@util.bcz.h
final class Document2 {
  /**
   * Serialized under the element name "type", as registered in the descriptor.
   */
  private final List<String> types;
  private final String date;
  private final String chipLocation;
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
  public Document2(int seen, List<String> typeName, String date, String chipLocation, Map<String, String> validityPeriods, bh serializationConstructorMarker) {
    // Fields are checked in bit order, so the first absent one is reported. For example, seen = 7
    // passes type, date and chipLocation, then throws for validityPeriods.
    if ((seen & 1) == 0) {
      throw new util.bcz.c_2("type");
    } else {
      this.types = typeName;
      if ((seen & 2) == 0) {
        throw new util.bcz.c_2("date");
      } else {
        this.date = date;
        if ((seen & 4) == 0) {
          throw new util.bcz.c_2("chipLocation");
        } else {
          this.chipLocation = chipLocation;
          if ((seen & 8) == 0) {
            throw new util.bcz.c_2("validityPeriods");
          } else {
            this.validityPeriods = validityPeriods;
          }
        }
      }
    }
  }

  @Override
  public String toString() {
    // Prints the serial name Document and the element name type, not the Java names.
    return "Document(type=" + this.types + ", date=" + this.date + ", chipLocation=" + this.chipLocation + ", validityPeriods=" + this.validityPeriods + ')';
  }

  @Override
  public int hashCode() {
    List<String> types = this.types;
    // Each step multiplies the running result by 31; a null field contributes 0.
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

  public static final class DocumentSerializer implements w {
    private static final util.bdb.g descriptor;
    public static final DocumentSerializer INSTANCE;

    static {
      DocumentSerializer instance = new DocumentSerializer();
      INSTANCE = instance;
      // Element order fixes the indices 0 to 3 that deserialize and c() rely on; reordering one
      // without the others mismatches fields.
      ay desc = new ay("com.lanlazo.nfc.science.Document", instance, 4);
      desc.a("type", false);
      desc.a("date", false);
      desc.a("chipLocation", false);
      desc.a("validityPeriods", false);
      descriptor = desc;
    }

    private DocumentSerializer() {
    }

    // Child serializers: type list, date, chip location, validity period map.
    @Override
    public util.bcz.b<?>[] c() {
      // Must stay in descriptor index order.
      util.bcz.b[] serializers = new util.bcz.b[4];
      serializers[0] = new util.bdd.f<>(bl.a);
      bl stringSerializer = bl.a;
      serializers[1] = stringSerializer;
      serializers[2] = stringSerializer;
      serializers[3] = new ah<>(stringSerializer, stringSerializer);
      return serializers;
    }

    public Document2 deserialize(util.bdc.c_2 decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      util.bdb.g desc = descriptor;
      util.bdc.b input = decoder.b(desc);
      List types;
      Map validityPeriods;
      String date;
      String chipLocation;
      int seen;
      // When m() is false, elements arrive by index in any order until -1; any other index throws
      // m.
      if (!input.m()) {
        types = null;
        validityPeriods = null;
        date = null;
        chipLocation = null;
        seen = 0;
        while (true) {
          int index = input.e(desc);
          if (index == -1) {
            break;
          }
          if (index == 0) {
            types = (List) input.a(desc, 0, new util.bdd.f(bl.a), types);
            seen |= 1;
          } else if (index == 1) {
            // A repeated index overwrites the earlier value and sets the same bit again.
            date = input.i(desc, 1);
            seen |= 2;
          } else if (index == 2) {
            chipLocation = input.i(desc, 2);
            seen |= 4;
          } else if (index == 3) {
            validityPeriods = (Map) input.a(desc, 3, new ah(bl.a, bl.a), validityPeriods);
            seen |= 8;
          } else {
            throw new m(index);
          }
        }
      } else {
        // Otherwise all four elements are read once, in index order.
        types = (List) input.a(desc, 0, new util.bdd.f(bl.a));
        date = input.i(desc, 1);
        chipLocation = input.i(desc, 2);
        validityPeriods = (Map) input.a(desc, 3, new ah(bl.a, bl.a));
        // All bits are set, so every presence check in the constructor passes.
        seen = Integer.MAX_VALUE;
      }
      // The structure is ended before construction, so a missing field is reported only after the
      // whole input has been read.
      input.c(desc);
      return new Document2(seen, types, date, chipLocation, validityPeriods, null);
    }

    @Override
    public Object b(util.bdc.c_2 decoder) {
      return deserialize(decoder);
    }

    @Override
    public util.bdb.g b() {
      return descriptor;
    }

    @Override
    public util.bcz.b<?>[] a() {
      return w.a.a(this);
    }
  }
}
