/*
 * Thin layer over ItemRequest that returns a Subject by id, the cached list, or a list that may be
 * refreshed. Each call is forwarded unchanged to one request object created per manager.
 */
package com.evmeria.lock.biz;

import android.content.Context;

import java.util.ArrayList;

public class SubjectManager {
    private com.evmeria.lock.request.ItemRequest repository = null;

    public SubjectManager(Context context) {
        this.repository = new com.evmeria.lock.request.ItemRequest(context);
    }

    public com.evmeria.lock.model.Subject getSubject(int themeId) {
        return this.repository.getItemById(themeId);
    }

    public ArrayList getCachedSubjects() {
        return this.repository.getCachedItems();
    }

    public ArrayList getSubjects(boolean cacheOnly) {
        return this.repository.getItems(cacheOnly);
    }
}
