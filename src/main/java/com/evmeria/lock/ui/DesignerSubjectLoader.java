package com.evmeria.lock.ui;

import com.evmeria.lock.biz.SubjectManager;

/**
 * Loads the subject from SubjectManager when its name is missing, then posts message 77828.
 */
class DesignerSubjectLoader extends Thread {
    final DesignerThemesActivity activity;

    DesignerSubjectLoader(DesignerThemesActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.subject.name == null || "".equals(this.activity.subject.name)) {
            this.activity.subject = new SubjectManager(this.activity.context).getSubject(this.activity.connectId);
        }
        // Sent even when no reload was needed.
        this.activity.handler.sendEmptyMessage(77828);
    }
}
