/*
 * Robolectric test that runs FileDownloader on its own thread against a local HTTP server. It
 * checks the saved bytes and the sequence of message codes posted to a main-looper Handler, for
 * both a good path and a missing one.
 */
package org.selnelor.alpy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * 24,000,000 bytes filled with a repeating 0–255 pattern, so a dropped chunk fails the byte
	 * comparison.
	 */
	private final byte[] body = new byte[24000000];
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		for (int i = 0; i < body.length; i++) {
			body[i] = (byte) i;
		}
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/file.bin", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private List<Integer> download(String path, File saveDir) throws Exception {
		List<Integer> messages = new ArrayList<>();
		// Records only each message's what code, in arrival order.
		Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
		Thread worker = new Thread(new FileDownloader(handler, url, saveDir.getPath(), "file.bin"));
		worker.start();
		worker.join(10000);
		// Messages posted by the worker wait on the main looper until idle delivers them.
		shadowOf(Looper.getMainLooper()).idle();
		return messages;
	}

	@Test
	public void downloadReportsProgressThenDoneAndMissingFileFails() throws Exception {
		File saveDir = new File(folder.getRoot(), "downloads");
		List<Integer> messages = download("/file.bin", saveDir);
		assertArrayEquals(body, Files.readAllBytes(new File(saveDir, "file.bin").toPath()));
		// The codes are 0 first, then percentages from 0 to 100, then 101 when done.
		assertEquals(Integer.valueOf(0), messages.get(0));
		for (int progress : messages.subList(1, messages.size() - 1)) {
			assertTrue(progress >= 0 && progress <= 100); // a 24 MB file: percents stay in range
		}
		assertEquals(Integer.valueOf(101), messages.get(messages.size() - 1));

		// No context serves /missing.bin, so the server answers 404 and the downloader reports 0
		// and then 102, with no progress in between.
		assertEquals(List.of(0, 102), download("/missing.bin", saveDir));
	}
}
