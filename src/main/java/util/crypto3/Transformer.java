/*
 * Contract for turning input bytes into output bytes under key material.
 */
package util.crypto3;

import util.channel2.DeviceException;

public interface Transformer { byte[] transform(byte[] input, byte[] keyMaterial) throws DeviceException; }
