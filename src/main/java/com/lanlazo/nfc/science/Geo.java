package com.lanlazo.nfc.science;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import util.bcz.m;
import util.bdd.ay;
import util.bdd.bh;
import util.bdd.bl;
import util.bdd.w;

/**
 * A serializable region entry with its name and document types.
 */
@util.bcz.h
final class Geo {
  /**
   * Entry point for this class's serializer; the cast in serializer() is unchecked.
   */
  public static final GeoCompanion Companion = new GeoCompanion((DefaultConstructorMarker) null);
  private final String name;
  private final List<Document2> docTypes;

  public final String getName() {
    return name;
  }

  public final List<Document2> getDocTypes() {
    return docTypes;
  }

  // Deserialization constructor; each bit of seen marks a field that was present.
  public Geo(int seen, String name, List<Document2> docTypes, bh serializationConstructorMarker) {
    // name (bit 1) is checked before docTypes (bit 2), so seen = 2 throws for name.
    if ((seen & 1) == 0) {
      throw new util.bcz.c_2("name");
    } else {
      this.name = name;
      if ((seen & 2) == 0) {
        throw new util.bcz.c_2("docTypes");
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
    String name = this.name;
    int result = (name != null ? name.hashCode() : 0) * 31;
    List<Document2> docTypes = this.docTypes;
    return result + (docTypes != null ? docTypes.hashCode() : 0);
  }

  @Override
  public boolean equals(Object other) {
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

  public static final class GeoCompanion {
    private GeoCompanion() {
    }

    public GeoCompanion(DefaultConstructorMarker marker) {
      this();
    }

    public final util.bcz.b<Geo> serializer() {
      return (util.bcz.b) GeoSerializer.INSTANCE;
    }
  }

  public static final class GeoSerializer implements w {
    private static final util.bdb.g descriptor;
    public static final GeoSerializer INSTANCE;

    static {
      GeoSerializer instance = new GeoSerializer();
      INSTANCE = instance;
      // Index 0 is name and index 1 is docTypes; the loop in deserialize and c() follow this
      // order.
      ay desc = new ay("com.lanlazo.nfc.science.Geo", instance, 2);
      desc.a("name", false);
      desc.a("docTypes", false);
      descriptor = desc;
    }

    private GeoSerializer() {
    }

    public Geo deserialize(util.bdc.c_2 decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      util.bdb.g desc = descriptor;
      util.bdc.b input = decoder.b(desc);
      String name;
      List docTypes;
      int seen;
      // Same index loop as for Document2: -1 ends it, and an unknown index throws m.
      if (!input.m()) {
        name = null;
        docTypes = null;
        seen = 0;
        boolean reading = true;

        while (reading) {
          int index = input.e(desc);
          switch (index) {
            case -1:
              reading = false;
              break;
            case 0:
              name = input.i(desc, 0);
              seen |= 1;
              break;
            case 1:
              // Each element goes through Document2's serializer, so one document missing a field
              // fails the whole Geo.
              docTypes = (List) input.a(desc, 1, new util.bdd.f(Document2.DocumentSerializer.INSTANCE), docTypes);
              seen |= 2;
              break;
            default:
              throw new m(index);
          }
        }
      } else {
        name = input.i(desc, 0);
        docTypes = (List) input.a(desc, 1, new util.bdd.f(Document2.DocumentSerializer.INSTANCE));
        // All bits are set, so both presence checks pass.
        seen = Integer.MAX_VALUE;
      }

      input.c(desc);
      return new Geo(seen, name, docTypes, null);
    }

    @Override
    public Object b(util.bdc.c_2 decoder) {
      return deserialize(decoder);
    }

    // Child serializers: name, document type list.
    @Override
    public util.bcz.b<?>[] c() {
      return new util.bcz.b[]{bl.a, new util.bdd.f<>(Document2.DocumentSerializer.INSTANCE)};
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
