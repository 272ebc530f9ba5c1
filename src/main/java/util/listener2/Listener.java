/*
 * Receives ChannelException events and stream results through two separate callbacks.
 */
package util.listener2;

import util.channel.ChannelException;
import util.config.Results;

public interface Listener {
   void onEvent(ChannelException event);

   void onResult(Results.StreamResult result);
}
