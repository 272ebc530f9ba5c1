/*
 * Declares operations that open a channel over byte data with a payload context, id and label, and
 * that encode a key by category and format; each operation also has a variant that takes Options.
 */
package util.channel;

import util.config.Options;
import util.config.Payload;
import util.config.Results.CachedResult;
import util.config.Results.StreamResult;
import util.listener2.Listener;

public interface CryptoService {

    StreamResult openChannel(byte[] data, Payload ctx, String id, String label) throws ChannelException;

    StreamResult openChannelWithOptions(byte[] data, Payload ctx, String id, String label, Options options) throws ChannelException;

    CachedResult encodeKey(byte[] key, String category, int fmt) throws ChannelException;

    CachedResult encodeKeyWithOptions(byte[] key, String category, int fmt, Options options) throws ChannelException;

    /**
     * The async variants report through the listener rather than returning a result or throwing
     * ChannelException.
     */
    void openChannelAsync(byte[] data, Payload ctx, String id, String label, Listener handler);

    void openChannelAsyncWithOptions(byte[] data, Payload ctx, String id, String label, Listener handler, Options options);
}
