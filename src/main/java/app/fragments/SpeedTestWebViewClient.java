/*
 * Watches a speed test page loading in a WebView and switches the fragment's layout when loading
 * ends. onReceivedError records a main-frame failure in hasError. onPageFinished then reads that
 * flag to choose between revealing the page and showing an error message in the progress area.
 * Views are reached through the fragment's binding, fetched anew for each step, so the binding
 * must exist whenever a callback fires.
 */
package app.fragments;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.databinding.SpeedTestBinding;
import com.ralrario.netspeedindicator.R;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedTestWebViewClient extends WebViewClient {
	public boolean hasError;
	public final SpeedTestFragment fragment;

	public SpeedTestWebViewClient(SpeedTestFragment speedTestFragment) {
		this.fragment = speedTestFragment;
	}

	@Override
	public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
		Intrinsics.checkNotNullParameter(webView, "view");
		Intrinsics.checkNotNullParameter(webResourceRequest, "request");
		Intrinsics.checkNotNullParameter(webResourceError, "error");
		// The base handler runs first, and errors on subresources such as images leave hasError
		// untouched.
		super.onReceivedError(webView, webResourceRequest, webResourceError);
		// Only a failed page marks the load as failed for the next page-finished callback.
		if (webResourceRequest.isForMainFrame()) {
			this.hasError = true;
		}
	}

	@Override
	public final void onPageFinished(WebView webView, String str) {
		Intrinsics.checkNotNullParameter(webView, "view");
		Intrinsics.checkNotNullParameter(str, "url");
		if (!this.hasError) {
			SpeedTestBinding binding = this.fragment.getBinding();
			Intrinsics.checkNotNull(binding);
			// 8 is View.GONE and 0 is View.VISIBLE: the progress area is hidden and the page
			// revealed.
			binding.progressLayout.setVisibility(8);
			SpeedTestBinding binding2 = this.fragment.getBinding();
			Intrinsics.checkNotNull(binding2);
			binding2.speedTest.setVisibility(0);
			return;
		}
		SpeedTestBinding binding = this.fragment.getBinding();
		Intrinsics.checkNotNull(binding);
		// On failure the progress area stays visible but its spinner is hidden, leaving room for
		// the error text set below.
		binding.progressLayout.setVisibility(0);
		SpeedTestBinding binding2 = this.fragment.getBinding();
		Intrinsics.checkNotNull(binding2);
		binding2.loadingProgress.setVisibility(8);
		SpeedTestBinding binding3 = this.fragment.getBinding();
		Intrinsics.checkNotNull(binding3);
		// progressLayout was made visible just above, so this test passes and the state text gets
		// the problem message from the host activity's resources.
		if (binding3.progressLayout.getVisibility() == 0) {
			SpeedTestBinding binding4 = this.fragment.getBinding();
			Intrinsics.checkNotNull(binding4);
			TextView textView = binding4.speedTestState;
			SpeedTestFragment speedTestFragment = this.fragment;
			Context context = speedTestFragment.hostActivity;
			Intrinsics.checkNotNull(context);
			textView.setText(context.getString(R.string.problem_starting_speed_test));
		}
	}
}
