/*
 * Results groups several result types that all share code, message, severity and source, plus one
 * ResultBuilder that fills them. Callers set optional parts with chained with-methods and then
 * pick a build method, and each result type copies only the builder fields it needs. Optional
 * fields that were never set stay null or false.
 */
package util.config;

import java.util.List;

public class Results {
   public static class BaseResult {
      public final int code;
      public final String message;
      public final int severity;
      public final String source;

      public BaseResult(Results.ResultBuilder builder) {
         this.code = builder.code;
         this.message = builder.message;
         this.severity = builder.severity;
         this.source = builder.source;
      }
   }
   /**
    * This type takes primaryMeta and flagged, and it ignores any payload, items or secondaryMeta
    * set on the builder.
    */
   public static class CachedResult extends Results.BaseResult {
      public final Results.Descriptor meta;
      public final boolean flagged;

      public CachedResult(Results.ResultBuilder builder) {
         super(builder);
         this.meta = builder.primaryMeta;
         this.flagged = builder.flagged;
      }
   }
   public static class FullResult extends Results.BaseResult {
      /**
       * This is the array reference from the builder, shared with every other result built from
       * that builder.
       */
      public final byte[] payload;
      public final Results.Descriptor meta;
      public final boolean flagged;

      public FullResult(Results.ResultBuilder builder) {
         super(builder);
         this.payload = builder.payload;
         this.meta = builder.primaryMeta;
         this.flagged = builder.flagged;
      }
   }
   /**
    * This type keeps only the builder's items list reference, so the builder and the result share
    * one list.
    */
   public static class ListResult extends Results.BaseResult {
      public final List<String> items;

      public ListResult(Results.ResultBuilder builder) {
         super(builder);
         this.items = builder.items;
      }
   }
   public static class StreamResult extends Results.BaseResult {
      /**
       * Unlike the other meta fields, this one comes from secondaryMeta and is not final, so it
       * can be reassigned after construction.
       */
      public Results.Descriptor meta;
      public final boolean flagged;

      public StreamResult(Results.ResultBuilder builder) {
         super(builder);
         this.meta = builder.secondaryMeta;
         this.flagged = builder.flagged;
      }
   }
   public static class Descriptor {
      public final Payload owner;
      public final String key;
      public final String label;
      public final long timestamp;
      public final boolean valid;

      /**
       * The parameter order differs from the field order, because owner comes last here.
       */
      public Descriptor(String key, String label, long timestamp, boolean valid, Payload owner) {
         this.owner = owner;
         this.key = key;
         this.label = label;
         this.timestamp = timestamp;
         this.valid = valid;
      }
   }
   /**
    * One builder can produce several results. Each build call reads the fields as they are at that
    * moment, so a later with-call affects only later builds.
    */
   public static class ResultBuilder {
      private final int code;
      private final String message;
      private int severity;
      private final String source;
      private Results.Descriptor primaryMeta;
      private Results.Descriptor secondaryMeta;
      private boolean flagged;
      private byte[] payload;
      private List<String> items;

      public ResultBuilder(int code, String message, int severity, String source) {
         this.code = code;
         this.message = message;
         this.severity = severity;
         this.source = source;
      }

      /**
       * Each with-method overwrites its field and returns this so calls can be chained.
       */
      public Results.ResultBuilder withPrimaryMeta(Results.Descriptor primary) {
         this.primaryMeta = primary;
         return this;
      }

      public Results.ResultBuilder withSecondaryMeta(Results.Descriptor secondary) {
         this.secondaryMeta = secondary;
         return this;
      }

      public Results.ResultBuilder withFlagged(boolean flagged) {
         this.flagged = flagged;
         return this;
      }

      public Results.ResultBuilder withPayload(byte[] payload) {
         this.payload = payload;
         return this;
      }

      public Results.ResultBuilder withItems(List<String> items) {
         this.items = items;
         return this;
      }

      /**
       * The five build methods differ only in which result type they construct.
       */
      public Results.ListResult buildListResult() {
         return new Results.ListResult(this);
      }

      public Results.FullResult buildFullResult() {
         return new Results.FullResult(this);
      }

      public Results.BaseResult buildBaseResult() {
         return new Results.BaseResult(this);
      }

      public Results.CachedResult buildCachedResult() {
         return new Results.CachedResult(this);
      }

      public Results.StreamResult buildStreamResult() {
         return new Results.StreamResult(this);
      }
   }
}
