package com.lansarix.playlet;

import com.lansarix.playlet.net.response.BaseResponse;
import com.lansarix.playlet.server.ApiServer;
import com.lansarix.playlet.ui.LoadCallback;
import com.lansarix.playlet.util.StringSetManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: starts the API server stand-in (stubs/, ApiServer) on a free loopback port for each
 * test and points the app's HTTP at it with http.proxyHost/http.proxyPort, so that the code's URL
 * http://api.server.example stays as written. It also empties the followed-masters set that the process
 * keeps from test to test.
 */
public class ApiServerRule extends ExternalResource {

  public ApiServer server;

  @Override
  protected void before() throws Throwable {
    // Port 0 lets the server take any free port, which getPort reads back.
    server = ApiServer.start(0);
    // These are JVM-wide properties, so every plain HTTP request in the process goes to the local
    // server whatever its host.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    // The set lives in a singleton, so without this one test's follows would reach the next.
    StringSetManager.getInstance().clear();
  }

  @Override
  protected void after() {
    try {
      server.stop();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    // The properties are cleared so that later tests in the same JVM send no requests to a stopped
    // port.
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
  }

  /** Runs the main looper until done holds, for up to 10 s, while requests go on in their threads. */
  public static void idleUntil(BooleanSupplier done) throws InterruptedException {
    // Each turn sleeps and then idles, so callbacks posted by request threads run. After 10 s it
    // returns without failing, and the caller's asserts report.
    for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
  }

  /** A screen's LoadCallback that keeps what reached it. */
  public static class Reply implements LoadCallback {
    public int tag;
    public int code;
    public BaseResponse response;
    boolean done;

    @Override
    public void onResult(int tag, int id, int code, String msg) {
      this.tag = tag;
      this.code = code;
      done = true;
    }

    @Override
    public void onItemResult(int tag, BaseResponse response, int id) {
      this.tag = tag;
      this.response = response;
      done = true;
    }

    /** Waits for the result; returns this. */
    public Reply await() throws InterruptedException {
      idleUntil(() -> done);
      return this;
    }
  }
}
