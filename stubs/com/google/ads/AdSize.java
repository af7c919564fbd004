/*
 * Stand-in for the ad SDK's banner size. Only the standard banner, BANNER, is used.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
