/*
 * Stand-in for the analytics agent (com.a.a.f): a(context, key) starts a session and a(context)
 * ends it. This one records and sends nothing.
 */
package com.a.a;

import android.content.Context;

public class f {

	public static void a(Context context, String key) {
	}

	public static void a(Context context) {
	}
}
