package com.evmeria.lock.biz;

import android.content.Context;

import java.util.ArrayList;

/**
 * Thin pass-through over TagRequest for wallpaper tag lists.
 */
public class WallpaperManager {
    private com.evmeria.lock.request.TagRequest repository;

    public WallpaperManager(Context context) {
        this.repository = new com.evmeria.lock.request.TagRequest(context);
    }

    public ArrayList getAllWallpapers() {
        return this.repository.getCachedTags();
    }

    public ArrayList getWallpapers(boolean cacheOnly) {
        return this.repository.getTags(cacheOnly);
    }
}
