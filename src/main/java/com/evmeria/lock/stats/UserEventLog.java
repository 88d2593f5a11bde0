/*
 * Collects analytics events and sends them through an EventReporter along two paths. Before
 * settings exist, record appends each serialized event as a line of a file in the temp directory.
 * Once settings exist, events whose flag bits all lie in the configured mask go to an in-memory
 * buffer with a running count. flushEvents sends and drops the oldest buffered events, while flush
 * reads the file back, filters its entries by type against the mask, sends the rest and deletes
 * the file.
 */
package com.evmeria.lock.stats;

import com.evmeria.lock.config.StoragePaths;
import com.evmeria.lock.data.AppGlobals;
import com.evmeria.lock.request.EventReporter;
import com.evmeria.lock.stats.event.AnalyticsEvent;
import com.evmeria.lock.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class UserEventLog {
	private static UserEventLog instance;

	File file = null;

	/**
	 * Count of events accepted into the buffer; removeEvents lowers it but never below zero.
	 */
	private int count = 0;

	private EventBuffer buffer;

	private EventReporter uploader;

	private UserEventLog() {
		buffer = new EventBuffer();
		uploader = new EventReporter(AppGlobals.appContext);
		file = new File(StoragePaths.tempDir, "userEvents.cvn");
		try {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static UserEventLog getInstance() {
		if (instance == null) {
			instance = new UserEventLog();
		}
		return instance;
	}

	public synchronized int getCount() {
		return count;
	}

	public synchronized void flushEvents(int count) {
		// peek returns a view of the buffer's front, so those elements are serialized and sent
		// before removeEvents clears them.
		List<AnalyticsEvent> peeks = peekEvents(count);
		String events = joinEvents(peeks);
		uploader.sendEvent(events);
		removeEvents(count);
	}

	public synchronized void record(AnalyticsEvent event) {
		if (shouldRecord(event)) {
			buffer.add(event);
			count++;
		}
	}

	public synchronized void writeLine(String line) {
		FileOutputStream outputStream = null;
		try {
			// The file is opened in append mode and closed for each line. Each entry ends with
			// CRLF, which readLine strips when the file is loaded.
			outputStream = new FileOutputStream(file, true);
			outputStream.write(line.getBytes());
			outputStream.write("\r\n".getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}

	private String joinEvents(List<AnalyticsEvent> events) {
		String s = "";
		// Returns null for an empty list; otherwise the entries are joined by commas, e.g.
		// forIndex(0) and forExit() give "3|1|0,3|2|0".
		if (events == null || events.size() <= 0) {
			return null;
		}
		int count = events.size();
		for (int i = 0; i < count; i++) {
			s += events.get(i).serialize();
			if (i < count - 1) {
				s += ",";
			}
		}
		return s;
	}

	private boolean shouldRecord(AnalyticsEvent event) {
		boolean flag = false;
		try {
			if (AppGlobals.settings == null) {
				// no settings yet: keep the event in the file for a later flush
				writeLine(event.serialize());
			} else {
				// An event is kept only if every bit of its flag is set in the mask, e.g. flag 4
				// passes a mask of 5 but not a mask of 3.
				if ((event.getFlag() & AppGlobals.settings.conf) == event.getFlag()) {
					flag = true;
				} else {
					flag = false;
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return flag;
	}

	private synchronized void removeEvents(int count) {
		buffer.discard(count);
		if (this.count > count) {
			this.count -= count;
		} else {
			this.count = 0;
		}

	}

	private synchronized List<AnalyticsEvent> peekEvents(int count) {

		return buffer.peek(count);
	}

	private synchronized void loadAndFlush() {

		ArrayList<String> events = new ArrayList<String>();

		BufferedReader reader = null;
		try {
			String line;
			reader = new BufferedReader(new FileReader(file));
			while ((line = reader.readLine()) != null) {
				// A line may hold several comma-joined entries, so each piece becomes its own
				// entry.
				if (line.contains(",")) {
					String[] strings = line.split(",");
					for (String string : strings) {
						events.add(string);
					}
				} else {
					events.add(line);
				}
			}
		} catch (Exception exception) {
			Logger.logException(exception);
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				// The file is deleted in finally whether or not reading succeeded; the next
				// writeLine creates it again.
				Logger.logInfo("success ? " + file.delete());
			} catch (Exception exception) {
				Logger.logException(exception);
			}
		}
		int count = events.size();
		try {
			if (count > 0) {
				// filter
				StringBuffer buffer = new StringBuffer();

				for (int i = 0; i < count; i++) {
					int type = -1;
					String event = events.get(i);
					try {
						if (event != null) {
							// The type is the text before the first pipe, e.g. "6|2" gives 6. An
							// entry that fails to parse keeps type -1 and is sent unfiltered.
							if (!event.contains("|")) {
								type = Integer.parseInt(event);
							} else {
								String[] objects = event.split("[|]");
								if (objects != null && objects.length > 0) {
									type = Integer.valueOf(objects[0]);
								}
							}
						}
					} catch (Exception exception) {
						exception.printStackTrace();
						type = -1;
					}

					// event type n is enabled by bit (n - 1) of the configured mask
					if (type > 0) {
						// For example, type 3 gives 1 << 2 = 4, matching FLAG_SCREEN, so the entry
						// survives only if the mask has that bit.
						int typeVal = 1 << (type - 1);
						boolean tempResult = (typeVal & AppGlobals.settings.conf) == typeVal;
						if (!tempResult) {
							continue;
						}
					}
					if (buffer.length() > 0) {
						buffer.append(",");
					}
					buffer.append(events.get(i));
				}
				// A length above 1 skips sending when nothing remains.
				if (buffer.length() > 1) {
					uploader.sendEvent(buffer.toString());
				}
			} else {
				return;
			}
		} catch (Exception exception) {
			Logger.logException(exception);
		} finally {
			events.clear();
		}
	}

	/**
	 * Runs only once settings exist, since loadAndFlush filters against their mask.
	 */
	public synchronized void flush() {
		Logger.logDebugWithTag("debug", "flush send log");
		if (AppGlobals.settings != null) {
			loadAndFlush();
		}
	}
}
