/*
 * Exercises OCRStructure against a local HTTP server that is started fresh for each test. setUp
 * points the ocr.server property at that server and initialises the SDK with a fixed app key.
 * tearDown stops the server and clears the property, so no test inherits another's target. Network
 * tests go through the recognize helper, whose Reply listener records the first callback and opens
 * a latch. The remaining tests check parameter encoding and signing, reply parsing and error
 * strings directly, without the network.
 */
package com.youdao.yd_ocr_structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.ydtranslate.TranslateErrorCode;
import com.youdao.sdk.ydtranslate.TranslateSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ocrserver.OCRStructureServer;

@RunWith(RobolectricTestRunner.class)
public class OCRStructureTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, which the next line reads back from its
        // address.
        server = OCRStructureServer.start(0);
        useServer(server.getAddress().getPort());
        // paramStringEncodesAndSignsWhatItSends expects this key to come back as appKey.
        YouDaoApplication.init(RuntimeEnvironment.getApplication(), "test-app-key");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once instead of waiting for open exchanges to finish.
        server.stop(0);
        System.clearProperty("ocr.server");
    }

    @Test
    public void recognizeHandsBackTheLinesRead() throws Exception {
        String image;
        try (InputStream in = getClass().getResourceAsStream("/two_lines.png")) {
            image = Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        }
        Reply reply = recognize(image);
        // The listener's second argument is expected to be exactly the Base64 text that was passed
        // in.
        assertEquals(image, reply.inputText);
        // Each printed line of the resource image should come back as its own text value. The full
        // reply is the assertion message, so a failure shows what came back.
        assertTrue(reply.result, reply.result.contains("\"text\":\"Invoice number 4821\""));
        assertTrue(reply.result, reply.result.contains("\"text\":\"Total amount paid\""));
    }

    @Test
    public void refusedRequestsReachOnError() throws Exception {
        // An empty image is expected to be refused with FILE_EMPTY.
        assertEquals(OCRStructureErrorCode.FILE_EMPTY, recognize("").error);

        // Reflection clears the private context and the public key so the SDK looks uninitialised,
        // and the next request must then fail with INPUT_PARAM_ILLEGAL_KEY_INVALID. setUp's init
        // restores both before the next test.
        Field context = YouDaoApplication.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        YouDaoApplication.mAppKey = null;
        assertEquals(OCRStructureErrorCode.INPUT_PARAM_ILLEGAL_KEY_INVALID, recognize("aGVsbG8=").error);
    }

    @Test
    public void transportFailureGivesHttpRequestError() throws Exception {
        // Opening and then closing a socket yields a port that most likely has no listener right
        // afterwards. The connection is then refused, and the failure comes back under
        // TranslateErrorCode's code rather than an OCRStructureErrorCode value.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        useServer(closed.getLocalPort());
        assertEquals(TranslateErrorCode.HTTP_REQUEST_ERROR.getCode(), recognize("aGVsbG8=").error);
    }

    @Test
    public void nullListenerSendsNoRequest() throws Exception {
        // This socket listens, so any request would be taken into its backlog and accept would
        // return. With a null listener recognize should send nothing, so accept must instead time
        // out after one second.
        try (ServerSocket listening = new ServerSocket(0)) {
            useServer(listening.getLocalPort());
            OCRStructure.getInstance(parameters()).recognize("aGVsbG8=", null);
            listening.setSoTimeout(1000);
            assertThrows(SocketTimeoutException.class, listening::accept);
        }
    }

    @Test
    public void paramStringEncodesAndSignsWhatItSends() {
        // An empty docType is expected to keep both docType and structureType out of the sent
        // string. q "a+b/c= d" must be percent-encoded as a%2Bb%2Fc%3D%20d, with the space as %20
        // rather than +, and every pair, the last included, ends in &.
        OCRStructureParameters parameters = new OCRStructureParameters.Builder()
                .type(OCRStructureParameters.TYPE_BASE64).docType("").build();
        String sent = parameters.paramString(null, "a+b/c= d");

        assertTrue(sent, sent.contains("q=a%2Bb%2Fc%3D%20d&"));
        assertTrue(sent.endsWith("&"));
        assertFalse(sent.contains("docType"));
        assertFalse(sent.contains("structureType"));
        // Splitting on & and then on the first = parses the string back. The trailing & adds no
        // empty pair, because String.split drops trailing empty strings. Uri.decode undoes the
        // percent-encoding so the values compare in plain form.
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : sent.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(kv[0], Uri.decode(kv[1]));
        }
        assertEquals("test-app-key", p.get("appKey"));
        // The sign is recomputed from the salt and curtime that were actually sent, so the check
        // holds whatever values paramString chose.
        assertEquals(new TranslateSdk().signNew(null, "test-app-key", "a+b/c= d", p.get("salt"), p.get("curtime"), "v3"),
                p.get("sign"));
    }

    @Test
    public void resultKeepsDefaultsOnTextThatDoesNotParse() {
        // errorCode is read from the string "0" into an int, and jsonResult keeps the Result
        // object's text.
        OCRStructureResult ok = new OCRStructureResult("{\"errorCode\":\"0\",\"Result\":{\"regions\":[]}}");
        assertEquals(0, ok.errorCode);
        assertEquals("{\"regions\":[]}", ok.jsonResult);

        // Text that is not JSON leaves both fields at their defaults, 0 and null. An errorCode of
        // 0 on its own therefore does not mean success.
        OCRStructureResult bad = new OCRStructureResult("<html>");
        assertEquals(0, bad.errorCode);
        assertNull(bad.jsonResult);
    }

    @Test
    public void errorStringNamesKnownAndUnknownCodes() {
        // A known code prints as its name, a space and the number, as with file_empty 13004. 0
        // matches no code and falls back to "unKnown error".
        assertEquals("file_empty 13004", OCRStructureErrorCode.getErrorString(13004));
        assertEquals("unKnown error 0", OCRStructureErrorCode.getErrorString(0));
    }

    /**
     * The property carries only scheme, host and port; the request keeps the path of the SDK's own
     * url.
     */
    private static void useServer(int port) {
        System.setProperty("ocr.server", "http://127.0.0.1:" + port);
    }

    private static OCRStructureParameters parameters() {
        return new OCRStructureParameters.Builder().type(OCRStructureParameters.TYPE_BASE64).docType("json").build();
    }

    /**
     * Waits up to 60 seconds for a callback and fails the test on timeout. Reading the Reply's
     * fields after await is enough for another thread's writes to be seen, because writes made
     * before countDown are visible after await returns.
     */
    private static Reply recognize(String base64Image) throws InterruptedException {
        Reply reply = new Reply();
        OCRStructure.getInstance(parameters()).recognize(base64Image, reply);
        assertTrue(reply.done.await(60, TimeUnit.SECONDS));
        return reply;
    }

    /**
     * One callback is expected per request. A second one would overwrite the fields after the
     * latch has already opened.
     */
    private static class Reply implements OCRStructureListener {
        final CountDownLatch done = new CountDownLatch(1);
        String result;
        String inputText;
        /**
         * error stays 0 when onResult fires, so a test reading it depends on onError having been
         * the callback.
         */
        int error;

        @Override
        public void onResult(String result, String inputText) {
            this.result = result;
            this.inputText = inputText;
            done.countDown();
        }

        @Override
        public void onError(int error) {
            this.error = error;
            done.countDown();
        }
    }
}
