/*
 * Thin layer over TagRequest that returns tag lists from the cache or through getTags, passing
 * cacheOnly along unchanged.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import java.util.ArrayList;

public class TagManager {
    private com.evmeria.lock.request.TagRequest repository;

    public TagManager(Context context) {
        this.repository = new com.evmeria.lock.request.TagRequest(context);
    }

    public ArrayList getCachedTags() {
        return this.repository.getCachedTags();
    }

    public ArrayList getTags(boolean cacheOnly) {
        return this.repository.getTags(cacheOnly);
    }
}
