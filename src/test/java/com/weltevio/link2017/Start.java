/*
 * Drives AppActivity as one long Robolectric test: after create, start and resume, each input line
 * becomes one ADController call, and the main looper is drained after every call so its posted
 * work finishes before the next line is read. When input ends the activity is paused, stopped and
 * destroyed.
 */
package com.weltevio.link2017;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltevio.jni.ADController;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: plays the host's part. It launches AppActivity under Robolectric,
 * then hands it the game's calls read from standard input, one a line:
 * banner, close, interstitial, video, pay N. Run by JUnitCore's main.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line splits to one empty word and hits default; pay without a number, or
            // with a non-number, throws and ends the run.
            String[] call = line.trim().split("\\s+");
            switch (call[0]) {
                case "banner": ADController.jniShowBanner(); break;
                case "close": ADController.jniCloseBanner(); break;
                case "interstitial": ADController.jniShowInterstital(); break;
                case "video": ADController.jniShowVideo(); break;
                case "pay": ADController.jniOnPay(Integer.parseInt(call[1])); break;
                default: System.out.println("Unknown call: " + line);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.pause().stop().destroy();
    }
}
