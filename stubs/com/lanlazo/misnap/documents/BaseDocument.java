// Stand-in for the MiSnap SDK's BaseDocument (not served): data read from a document.
package com.lanlazo.misnap.documents;

public abstract class BaseDocument implements java.io.Serializable {
}
