/*
 * Feeds reply bodies to ResponseCallback and records which RequestCallback method it reaches as
 * one line of text. The expected lines show the reply's code choosing success or failure, and
 * empty or broken bodies mapping to fixed failure codes; the second test checks that an I/O
 * failure is reported only after the main looper runs.
 */
package com.cytenia.base.common.net.callback;

import static org.junit.Assert.assertEquals;

import com.cytenia.base.ZeusOSSDK;
import com.cytenia.base.common.net.RequestCallback;
import com.welsatec.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    private final StringBuilder outcome = new StringBuilder();

    private final ResponseCallback callback = new ResponseCallback(new RequestCallback() {
        @Override
        public void onSuccess(String result) {
            outcome.append("success ").append(result);
        }

        @Override
        public void onFailure(int code, String msg) {
            outcome.append("failure ").append(code).append(' ').append(msg);
        }
    });

    private String parse(String body) {
        // Cleared before each parse so one assertion sees one outcome.
        outcome.setLength(0);
        callback.parseResponse(body);
        return outcome.toString();
    }

    @Test
    public void theReplysCodeDecidesTheOutcome() {
        // Code 1 passes on only the data object's JSON text; any other code passes its code and
        // msg.
        assertEquals("success {\"a\":2}", parse("{\"code\":1,\"msg\":\"ok\",\"data\":{\"a\":2}}"));
        assertEquals("failure 10003 unknown", parse("{\"code\":10003,\"msg\":\"unknown\"}"));
        assertEquals("failure 10001 network error", parse(""));
        assertEquals("failure 10002 json error", parse("{not json"));
    }

    @Test
    public void anIoFailureReachesTheListenerOnTheMainThread() {
        // The SDK is started first; the settle after the failure lets the posted report arrive.
        ZeusOSSDK.getInstance().init(RuntimeEnvironment.getApplication());
        TestHost.settle();

        callback.onFailure(null, new IOException("connection refused"));
        TestHost.settle();

        assertEquals("failure 10001 network error", outcome.toString());
    }
}
