// Stand-in for the MiSnap SDK event AutoFocusOnceEvent (not served): focus the camera once.
package com.lanlazo.misnap.events;

public class AutoFocusOnceEvent {
}
