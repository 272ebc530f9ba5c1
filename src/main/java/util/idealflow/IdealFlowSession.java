/*
 * Declares LogoManager state access plus refresh and clear operations.
 */
package util.idealflow;

import util.manager.LogoManager;

public interface IdealFlowSession {

    LogoManager getState();

    void refresh();

    void clear();
}
