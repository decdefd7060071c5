// Stand-in for the SDK facade's signed-in user.
package com.dornero.android;

public class SkynetUser {
	public final String username;

	public SkynetUser(String username) {
		this.username = username;
	}
}
