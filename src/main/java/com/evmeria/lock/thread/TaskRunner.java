/*
 * Runs each submitted task on one shared cached thread pool, which starts threads as needed and
 * reuses idle ones.
 */
package com.evmeria.lock.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
	private static ExecutorService executor = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
