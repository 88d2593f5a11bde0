/*
 * Builds a DownloadStore for a type code; only TYPE_SQLITE is handled and any other code gives
 * null. Each call returns a new store.
 */
package com.ralvavex.common.download;

import android.content.Context;

class DownloadStoreFactory {
	
	public static final int TYPE_SQLITE = 1;
	private static int storeType = TYPE_SQLITE;
	
	public static DownloadStore createStore(Context context, int storeType) {
		// The requested type overwrites the static default.
		DownloadStoreFactory.storeType = storeType;
		DownloadStore store = null;
		switch(DownloadStoreFactory.storeType) {
			case TYPE_SQLITE:
				store = new SqliteDownloadStore(context);
		
		}
		return store;
	}

}
