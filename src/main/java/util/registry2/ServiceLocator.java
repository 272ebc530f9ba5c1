/*
 * Lazily creates one shared NameRegistry backed by LocalServiceImpl; synchronization keeps
 * concurrent first calls from creating two.
 */
package util.registry2;

import util.localregistry.LocalServiceImpl;

public final class ServiceLocator {

    private static NameRegistry instance;

    public static synchronized NameRegistry getInstance() {
        if (instance == null) {
            instance = new LocalServiceImpl();
        }
        return instance;
    }
}
