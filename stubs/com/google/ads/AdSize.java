/*
 * Stand-in for the ad SDK's banner size. Only the standard banner, a, is used.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize a = new AdSize();
}
