/*
 * Holds analytics events in arrival order under one lock. Callers peek at the oldest few, use
 * them, then discard that many from the front.
 */
package com.evmeria.lock.stats;

import com.evmeria.lock.stats.event.AnalyticsEvent;

import java.util.LinkedList;
import java.util.List;

public class EventBuffer {
	private LinkedList<AnalyticsEvent> events;

	public EventBuffer() {
		events = new LinkedList<AnalyticsEvent>();
	}

	public synchronized List<AnalyticsEvent> peek(int count) {
		int end = events.size() < count ? events.size() : count;
		return events.subList(0, Math.max(end, 0));
	}

	public synchronized void add(AnalyticsEvent event) {
		events.add(event);
	}

	public synchronized void discard(int count) {
		int last = count - 1;
		if (events.size() < count) {
			last = events.size() - 1;
		}
		events.subList(0, last + 1).clear();
	}

}
