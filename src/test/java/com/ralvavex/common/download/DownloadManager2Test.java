package com.ralvavex.common.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ralvavex.common.util.Md5Util;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManager2Test {
	private HttpServer server;
	private byte[] body;
	private volatile boolean ignoreRange;

	/** Serves body for every path, honouring "Range: bytes=a-b" with 206 unless ignoreRange is set. */
	@Before
	public void startServer() throws Exception {
		body = new byte[50000];
		new Random(7).nextBytes(body);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String range = exchange.getRequestHeaders().getFirst("Range");
			int from = 0;
			int to = body.length - 1;
			int code = 200;
			if (range != null && range.startsWith("bytes=") && !ignoreRange) {
				String[] parts = range.substring(6).split("-");
				from = Integer.parseInt(parts[0]);
				to = Math.min(to, Integer.parseInt(parts[1]));
				code = 206;
			}
			exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
			exchange.sendResponseHeaders(code, to - from + 1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body, from, to - from + 1);
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static class Recorder implements DownloadCallback {
		final CountDownLatch done = new CountDownLatch(1);
		int progressCalls;
		int lastDownloaded;
		boolean completed;
		String error;

		public void onStart() {
		}

		public synchronized void onProgress(DownloadProgress p) {
			progressCalls++;
			lastDownloaded = p.downloaded;
		}

		public void onComplete() {
			completed = true;
			done.countDown();
		}

		public void onError(String msg) {
			error = msg;
			done.countDown();
		}

		public void onCancel() {
		}
	}

	@Test
	public void downloadsIntoTheStoreAndChecksMd5() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(context.getFilesDir(), "dl");
		File expected = new File(context.getFilesDir(), "expected.bin");
		try (FileOutputStream out = new FileOutputStream(expected)) {
			out.write(body);
		}
		String md5 = Md5Util.getFileMd5(expected);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		DownloadManager2 manager = DownloadManager2.getInstance(context);

		Recorder good = new Recorder();
		manager.start(base + "/themes/good.bin", dir.getPath(), md5.toUpperCase(), good);
		assertTrue(good.done.await(30, TimeUnit.SECONDS));
		assertNull(good.error);
		assertTrue(good.completed);
		assertTrue(good.progressCalls > 0);
		assertEquals(body.length, good.lastDownloaded);
		assertArrayEquals(body, Files.readAllBytes(new File(dir, "good.bin").toPath()));
		assertFalse(manager.isRunning(base + "/themes/good.bin"));
		manager.remove(base + "/themes/good.bin");
		DownloadProgress stored = manager.getInfo(base + "/themes/good.bin", true);
		assertEquals(body.length, stored.fileSize);
		assertEquals(body.length, stored.downloaded);
		assertTrue(manager.isDownloaded(context, base + "/themes/good.bin"));
		assertFalse(manager.isPaused(context, base + "/themes/good.bin"));

		Recorder bad = new Recorder();
		manager.start(base + "/themes/bad.bin", dir.getPath(), "0123456789abcdef0123456789abcdef", bad);
		assertTrue(bad.done.await(30, TimeUnit.SECONDS));
		assertFalse(bad.completed);
		assertTrue(bad.error.startsWith("md5 mismatch"));
		assertFalse(new File(dir, "bad.bin").exists());
		manager.remove(base + "/themes/bad.bin");
		assertNull(manager.getInfo(base + "/themes/bad.bin", true));
	}

	/** Resuming a block: a complete one is not fetched again, and a whole-file answer to the range lands in place. */
	@Test
	public void resumedBlocks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/themes/part.bin";
		File file = new File(context.getFilesDir(), "part.bin");
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.setLength(body.length);
		}
		DownloadTask task = new DownloadTask(context, url, context.getFilesDir().getPath(), new Recorder());
		DownloadThread done = new DownloadThread(task, new URL(url), file, 1000, 1000, 1);
		done.run();
		assertFalse(done.isFailed());

		ignoreRange = true;
		new DownloadThread(task, new URL(url), file, body.length, 1000, 1).run();
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
	}
}
