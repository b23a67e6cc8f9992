/*
 * Both functions take the same DeviceInfo and differ only in name.
 */
package com.unity3d.player.aws;

/**
 * The backend functions called through the Lambda proxy; each answers with a JSON text.
 */
public interface GBAInterface {

	String Dev(DeviceInfo info);

	String DevTest(DeviceInfo info);
}
