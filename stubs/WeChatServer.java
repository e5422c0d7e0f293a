// Stand-in for WeChat's OAuth API and the forum's points request, on loopback:
// every request gets {"openid":"o" + the code in its query}.
package stubs;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

public class WeChatServer {

	public static String start() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Unlike WeChat's API, every path answers 200 with only an openid field.
		server.createContext("/", exchange -> {
			String code = exchange.getRequestURI().getQuery().replaceAll(".*code=([^&]*).*", "$1");
			byte[] body = ("{\"openid\":\"o" + code + "\"}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}
}
