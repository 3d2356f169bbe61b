/*
 * Test helpers. start() serves the stubs/feed directory over HTTP on an ephemeral port and
 * repoints Global's two feed URLs at it. idleUntil() pumps Robolectric's paused main looper while
 * background downloads finish. Tests call start() before launching a screen and stop the returned
 * server in a finally block.
 */
package com.sylatra.angel.passcode.zipper.lock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Serves stubs/feed on a free port of 127.0.0.1, with the feed's links pointed at itself. */
final class FeedServer {

	static HttpServer start() throws Exception {
		// Port 0 lets the operating system pick a free port, so runs don't collide; the actual
		// port is read back on the next line.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String self = "127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", exchange -> {
			// The request path maps onto stubs/feed. A missing file makes readAllBytes throw
			// inside the handler, so no 200 response is sent.
			Path file = Paths.get("stubs/feed", exchange.getRequestURI().getPath());
			byte[] body = Files.readAllBytes(file);
			if (file.toString().endsWith(".xml")) {
				// The XML files name a fixed default host and port in their links, so that text is
				// rewritten to this server before sending; icons and other files go out byte for
				// byte.
				body = new String(body, StandardCharsets.UTF_8).replace("127.0.0.1:8765", self)
						.getBytes(StandardCharsets.UTF_8);
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		Global.TicktostartURL = "http://" + self + "/ticktostart.xml";
		Global.HoriZontal_URL = "http://" + self + "/horizontal.xml";
		return server;
	}

	/** Runs the main looper until the condition holds, as background work finishes. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms, about ten seconds. The main looper is idled after each
		// sleep so results that background threads post back actually get delivered.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
