// Stand-in for the MiSnap SDK event TorchStateEvent (not served): read ("GET") or set ("SET") the torch.
package com.lanlazo.misnap.events;

public class TorchStateEvent {
    public final String function;
    public final boolean newState;

    public TorchStateEvent(String function, boolean newState) {
        this.function = function;
        this.newState = newState;
    }
}
