package com.evmeria.lock.ui;

import com.evmeria.lock.biz.SubjectManager;

/**
 * Loads the full theme by id when the current theme has no name, then always posts 77828.
 */
class ThemesSubjectLoader extends Thread {
    final ThemesActivity activity;

    @Override
    public void run() {
        // A missing theme is loaded by id, as is one without a name.
        if (this.activity.subject == null || this.activity.subject.name == null || "".equals(this.activity.subject.name)) {
            this.activity.subject = new SubjectManager(this.activity.context).getSubject(this.activity.connectId);
        }
        this.activity.handler.sendEmptyMessage(77828);
    }

    ThemesSubjectLoader(final ThemesActivity activity) {
        this.activity = activity;
    }
}
