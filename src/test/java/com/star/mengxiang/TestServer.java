package com.star.mengxiang;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the server stand-in in its own JVM with README's start command (java -cp <ZXing core> stubs/server/ApiServer.java,
 * ZXing core's jar taken from the tests' own class path), naming a release to offer, once for all tests; the app's URLs reach
 * it through the hosts file the tests' JVM is given.
 */
final class TestServer {
	private static Process process;

	static synchronized void ensureStarted() throws Exception {
		if (process != null || listening(443)) return;
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		String zxing = new File(ClassLoader.getSystemClassLoader().loadClass("com.google.zxing.qrcode.QRCodeWriter")
				.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// the release it offers: the app's resource package, which the build makes (target/mengxiang.ap_)
		process = new ProcessBuilder(java, "-cp", zxing, "-Dserver.release=3.0.3", "-Dserver.release.apk=target/mengxiang.ap_",
				"-Dserver.release.log=Faster red envelopes", "stubs/server/ApiServer.java")
				.redirectErrorStream(true).redirectOutput(new File("target/apiserver.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; i < 600 && !listening(443); i++) Thread.sleep(100);
		if (!listening(443)) throw new IllegalStateException("server stand-in did not start, see target/apiserver.log");
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
