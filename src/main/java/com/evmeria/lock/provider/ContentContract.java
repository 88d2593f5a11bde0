/*
 * Holds the content URI that SpriteStatusProvider uses as the base for the row URIs it returns
 * from inserts.
 */
package com.evmeria.lock.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class ContentContract implements BaseColumns {
	public static final Uri CONTENT_URI = Uri.parse("content://com.evmeria.MyContentProvider");
}
