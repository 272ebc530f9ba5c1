/*
 * Declares a single accessor returning the implementation's LogoManager state.
 */
package util.idealflow;

import util.manager.LogoManager;

public interface IdealFlowStateSource {
    /**
     * @return Application state.
     */
    LogoManager getState();
}
