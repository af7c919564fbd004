/*
 * Tests HttpRequest against a real HTTP server bound to a free loopback port for each test. The
 * /echo context answers with the request method and its X-Token header. The /json context wraps
 * the request body, method and Content-Type in a JSON object. Together they show which headers,
 * method and body HttpRequest sent.
 */
package com.belmeria.mclib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	private HttpServer server;
	private String base;

	/**
	 * The length sent is the UTF-8 byte count, not the character count, so the response is
	 * fixed-length; closing the exchange ends it.
	 */
	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@Before
	public void start() throws IOException {
		// Port 0 lets the system choose a free port, so tests never collide over a fixed one.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// For example, a GET with X-Token "abc" gets the body "GET abc".
		server.createContext("/echo", e -> reply(e, e.getRequestMethod() + " " + e.getRequestHeaders().getFirst("X-Token")));
		// The request body is spliced in unquoted, so it must itself be valid JSON for the reply
		// to parse.
		server.createContext("/json", e -> reply(e, "{\"body\": " + new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				+ ", \"method\": \"" + e.getRequestMethod() + "\", \"type\": \"" + e.getRequestHeaders().getFirst("Content-Type") + "\"}"));
		server.start();
		// The base URL uses the port actually bound.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		// Stopping with no delay frees the port before the next test starts its own server.
		server.stop(0);
	}

	@Test
	public void getSendsItsHeaders() throws Exception {
		HttpRequest request = new HttpRequest(base + "/echo");
		request.addHeader("X-Token", "abc");
		// The server sends no newline, so the trailing one comes from how getResponseString builds
		// its string.
		assertEquals("GET abc\n", request.getResponseString());
	}

	@Test
	public void postsAJsonBodyAndReadsJson() throws Exception {
		HttpRequest request = new HttpRequest(base + "/json");
		// A JSON body alone turns the request into a POST with Content-Type application/json, as
		// the asserts below check.
		request.setJsonBody(new JSONObject().put("day", 3));
		JSONObject response = request.getJsonResponse();
		assertEquals(3, response.getJSONObject("body").getInt("day"));
		assertEquals("POST", response.getString("method"));
		assertEquals("application/json", response.getString("type"));
	}

	@Test
	public void aStatusOtherThan200Throws() {
		// No context matches /missing, so the server answers 404.
		assertThrows(Exception.class, () -> new HttpRequest(base + "/missing").getResponseString());
	}
}
