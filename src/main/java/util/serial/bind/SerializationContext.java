package util.serial.bind;

/**
 * Context passed to value serializers.
 */
public interface SerializationContext {}
