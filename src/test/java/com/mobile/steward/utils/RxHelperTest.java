/*
 * Runs RxHelper.countdown and an AsyncHttpClient from AsyncHttpClientUtil for real. The countdown
 * is timed by the wall clock. The client sends a request to a local JDK HttpServer, which records
 * the two headers it receives.
 */
package com.mobile.steward.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.mobile.steward.AppTestBase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;

/** RxHelper.countdown and AsyncHttpClientUtil work when called. */
public class RxHelperTest extends AppTestBase {

    @Test
    public void countdownEmitsEverySecondDownToZero() {
        List<Integer> ticks = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        long start = System.currentTimeMillis();
        // Errors fail the test from inside the subscriber, and completion sets done, which
        // waitUntil polls.
        RxHelper.countdown(2).subscribe(ticks::add, e -> fail(e.toString()), () -> done.set(true));
        waitUntil(done::get);
        assertEquals("[2, 1, 0]", ticks.toString());
        // Three ticks from 2 down to 0 span two one-second intervals, about 2000 ms; 1900 leaves
        // slack for timer jitter.
        assertTrue(System.currentTimeMillis() - start >= 1900);
        List<Integer> clamped = new ArrayList<>();
        AtomicBoolean clampedDone = new AtomicBoolean();
        RxHelper.countdown(-3).subscribe(clamped::add, e -> fail(e.toString()), () -> clampedDone.set(true));
        waitUntil(clampedDone::get);
        // A negative start still emits a single 0 and then completes.
        assertEquals("[0]", clamped.toString());
    }

    @Test
    public void asyncHttpClientSendsBothHeaders() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            seen.set(ex.getRequestHeaders().getFirst("rongli_authentication") + "/"
                    + ex.getRequestHeaders().getFirst("rongli_uuid"));
            // A length of -1 sends status 200 with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            AsyncHttpClient client = AsyncHttpClientUtil.createAsyncHttpClient("token-1", "uuid-1");
            RequestHandle request = client.get("http://127.0.0.1:" + server.getAddress().getPort() + "/x",
                    new BlackholeHttpResponseHandler());
            // A finished handle means the server has answered, so seen is already set.
            waitUntil(request::isFinished);
            assertEquals("token-1/uuid-1", seen.get());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }
}
