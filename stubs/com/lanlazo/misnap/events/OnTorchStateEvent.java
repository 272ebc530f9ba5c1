// Stand-in for the MiSnap SDK event OnTorchStateEvent (not served): the torch state after a GET or SET (-1 no torch, 0 off, 1 on).
package com.lanlazo.misnap.events;

public class OnTorchStateEvent {
    public final String function;
    public final int currentTorchState;

    public OnTorchStateEvent(String function, int currentTorchState) {
        this.function = function;
        this.currentTorchState = currentTorchState;
    }
}
