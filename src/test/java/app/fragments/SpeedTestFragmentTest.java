/*
 * Checks how the speed-test screen switches between its progress panel and its web view. open
 * starts MainActivity with the speed_test shortcut extra and returns the fragment in the
 * container. request and error build the WebResourceRequest and WebResourceError that the tests
 * pass straight to the screen's SpeedTestWebViewClient. Only isForMainFrame varies between
 * requests, and the error is always a host-lookup failure.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.ralrario.netspeedindicator.R;
import com.ralrario.netspeedindicator.activities.MainActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.databinding.SpeedTestBinding;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {
    private SpeedTestFragment open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent().putExtra("shortcut_action", "speed_test")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SpeedTestFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://speedtest.example/x"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static WebResourceError error() {
        return new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    @Test
    public void progressThenPage() {
        SpeedTestFragment fragment = open();
        SpeedTestBinding binding = fragment.getBinding();
        // Before any page callback, the progress panel shows and the web view is hidden.
        assertEquals(View.VISIBLE, binding.progressLayout.getVisibility());
        assertEquals(View.GONE, binding.speedTest.getVisibility());
        SpeedTestWebViewClient client = (SpeedTestWebViewClient) shadowOf(binding.speedTest).getWebViewClient();
        // Opening the screen has already started loading the test page.
        assertEquals("https://speedtest.example", shadowOf(binding.speedTest).getLastLoadedUrl());
        // An error on a sub-resource alone does not block the page: after onPageFinished the panel
        // hides and the web view shows.
        client.onReceivedError(binding.speedTest, request(false), error());
        client.onPageFinished(binding.speedTest, "https://speedtest.example");
        assertEquals(View.GONE, binding.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, binding.speedTest.getVisibility());
    }

    @Test
    public void mainFrameErrorShowsTheErrorText() {
        SpeedTestFragment fragment = open();
        SpeedTestBinding binding = fragment.getBinding();
        SpeedTestWebViewClient client = (SpeedTestWebViewClient) shadowOf(binding.speedTest).getWebViewClient();
        // After a main-frame error, onPageFinished keeps the panel, hides its spinner and shows
        // the problem text instead of the page.
        client.onReceivedError(binding.speedTest, request(true), error());
        client.onPageFinished(binding.speedTest, "https://speedtest.example");
        assertEquals(View.VISIBLE, binding.progressLayout.getVisibility());
        assertEquals(View.GONE, binding.loadingProgress.getVisibility());
        assertEquals(fragment.getString(R.string.problem_starting_speed_test), binding.speedTestState.getText().toString());
    }
}
