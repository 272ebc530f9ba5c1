/*
 * Payload pairs a byte array with a name and is created through PayloadBuilder, whose build method
 * passes both fields to the private constructor. The array reference is stored as given, not
 * copied.
 */
package util.config;

public class Payload {
   public final byte[] data;
   public final String name;

   private Payload(Payload.PayloadBuilder builder) {
      this.data = builder.data;
      this.name = builder.name;
   }

   public static class PayloadBuilder {
      private final byte[] data;
      private final String name;

      public PayloadBuilder(byte[] data, String name) {
         this.data = data;
         this.name = name;
      }

      public Payload build() {
         return new Payload(this);
      }
   }
}
