/*
 * Recognizes one image file and prints either the Result JSON or the error text, then returns once
 * one of the two callbacks has fired. The path comes from the system property image; without it,
 * Paths.get is handed null and throws before any request is made.
 */
package com.youdao.yd_ocr_structure;

import android.util.Base64;

import com.youdao.sdk.app.YouDaoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

/**
 * Plays the app's part: recognizes the image named by -Dimage and prints the Result JSON, or the
 * error's text. Left out of mvn test by its name; run it with -Dtest=OCRStructureExample.
 */
@RunWith(RobolectricTestRunner.class)
public class OCRStructureExample {

    @Test
    public void recognizeImage() throws Exception {
        YouDaoApplication.init(RuntimeEnvironment.getApplication(), "example-app-key");
        // NO_WRAP leaves out line breaks, so the whole file becomes one unbroken Base64 string.
        String image = Base64.encodeToString(Files.readAllBytes(Paths.get(System.getProperty("image"))), Base64.NO_WRAP);
        OCRStructureParameters parameters = new OCRStructureParameters.Builder()
                .type(OCRStructureParameters.TYPE_BASE64).docType("json").build();
        // recognize answers through the listener, so the latch keeps the method, and with it the
        // run, from ending before a callback has printed.
        final CountDownLatch done = new CountDownLatch(1);
        OCRStructure.getInstance(parameters).recognize(image, new OCRStructureListener() {
            @Override
            public void onResult(String result, String inputText) {
                System.out.println(result);
                done.countDown();
            }

            @Override
            public void onError(int error) {
                System.out.println(OCRStructureErrorCode.getErrorString(error));
                done.countDown();
            }
        });
        // There is no timeout here, so a listener that is never called leaves the run hanging.
        done.await();
    }
}
