/*
 * Reads an identifier string from the content provider at a fixed URI, keeping the value in the
 * OpenId entry of the object returned by b_2.b() and querying again only once its stored time has
 * passed. Both methods use that object's c method as a check before working: b passes it the
 * application context, and a() gets the current application by reflection first.
 */
package org.dranetix.com.meizu.flyme.openidsdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Method;

public class OpenIdHelper {
	/**
	 * Reflective handle to ActivityThread.currentApplication, resolved on the first a() call and
	 * reused after that.
	 */
	public static Method a;

	public OpenIdHelper() {
	}

	/**
	 * Returns null if there is no OpenId entry, if c(appContext, true) is false, if the query
	 * gives no cursor, or if any exception occurs; otherwise it returns the stored value or the
	 * newly read one.
	 */
	public static String b(Context ctx) {
		b_2 manager = b_2.b();
		Context appContext = ctx.getApplicationContext();
		OpenId openId = manager.b;
		String value = null;
		if (openId != null) {
			if (openId.a > System.currentTimeMillis()) {
				// cached value has not expired yet
				value = openId.b;
			} else if (manager.c(appContext, true)) {
				Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
				Cursor cursor = null;
				try {
					// openId.c is the only selection argument; the projection, selection and sort
					// order are all null.
					cursor = appContext.getContentResolver().query(uri, null,
							null, new String[]{openId.c}, null);
					if (cursor != null) {
						ValueData data = b_2.a(cursor);
						value = data.a;
						// Stores the value and its new time so that calls before that time skip
						// the query.
						openId.b = value;
						openId.a = data.c;
						if (data.b != 1000) {
							manager.d(appContext);
							if (!manager.c(appContext, false)) {
								"not support, forceQuery isSupported: ".concat(
										String.valueOf(manager.c(appContext, true)));
							}
						}
					} else if (manager.c(appContext, false)) {
						"forceQuery isSupported : ".concat(
								String.valueOf(manager.c(appContext, true)));
					}
				} catch (Exception e) {
					e.getMessage();
				} finally {
					// Closes the cursor on every path, including after an exception.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
		return value;
	}

	/**
	 * Returns false if reflection fails or gives a null context; otherwise it returns the result
	 * of c with false.
	 */
	public static final boolean a() {
		Context context = null;

		try {
			if(a == null) {
				Class activityThread = Class.forName("android.app.ActivityThread");
				a = activityThread.getMethod("currentApplication", new Class[0]);
				a.setAccessible(true);
			}

			// currentApplication is static, so it is invoked with a null receiver.
			context = (Context) a.invoke((Object)null, new Object[0]);
		} catch (Exception e) {
			Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
		}

		return context != null?b_2.b().c(context,false):false;
	}

}
