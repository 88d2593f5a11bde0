/*
 * Runnable that fetches the subject list through the given manager, passing true, and hands the
 * result to the fragment's dispatchSubjects on whatever thread runs it; dispatchSubjects ignores a
 * null list.
 */
package com.evmeria.lock.promotion.ui.themes;

import com.evmeria.lock.biz.SubjectManager;
import com.evmeria.lock.model.Subject;

import java.util.ArrayList;

class LoadDataTask implements Runnable {
	final ThemeListFragment owner;
	private final SubjectManager cache;
	
	LoadDataTask(ThemeListFragment owner, SubjectManager subjectManager) {
		this.owner = owner;
		this.cache = subjectManager;
	}

	@Override
	public void run() {
		ArrayList<Subject> allSubjects = cache.getSubjects(true);
		owner.dispatchSubjects(allSubjects);
	}
	
}
