/*
 * Value holder filled by one constructor call. Its fields are public, so callers can change them
 * later. It is the argument of the GBAInterface functions.
 */
package com.unity3d.player.aws;

/**
 * Device, app and user details sent to the backend.
 */
public class DeviceInfo {
	public String device;
	public String os;
	public String vcode;
	public String vname;
	public String pack;
	public String language;
	public String channel;
	public String crossv;
	public String userid;
	public long time;

	/**
	 * Arguments are assigned in the order given, and all but time are strings, so two swapped
	 * string arguments still compile.
	 */
	public DeviceInfo(String device, String os, String vcode, String vname, String pack,
			String language, String channel, String crossv, String userid, long time) {
		this.device = device;
		this.os = os;
		this.vcode = vcode;
		this.vname = vname;
		this.pack = pack;
		this.language = language;
		this.channel = channel;
		this.crossv = crossv;
		this.userid = userid;
		this.time = time;
	}
}
