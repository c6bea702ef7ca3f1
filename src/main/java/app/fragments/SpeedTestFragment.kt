/*
 * Shows a speed test web page inside a WebView. onCreateView binds the layout views into
 * SpeedTestBinding, onViewCreated configures the WebView and starts loading, and the pause, resume
 * and destroy callbacks pass the fragment lifecycle on to the WebView. Each of those callbacks
 * dereferences binding with !!, so they must run while the view exists.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.base.BaseActivityFragment
import app.databinding.SpeedTestBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

class SpeedTestFragment : BaseActivityFragment() {

    var binding: SpeedTestBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (hostActivity as MainActivity).collapsingToolbar?.let {
            it.title = hostActivity!!.getString(R.string.speed_test)
        }

        val view = inflater.inflate(R.layout.fragment_speed_test, container, false)

        val loadingProgress = view.findViewById<CircularProgressIndicator>(R.id.loading_progress)
            ?: throw missingViewException(view, R.id.loading_progress)
        val nestedScrollView = view.findViewById<NestedScrollView>(R.id.nested_scroll_view)
            ?: throw missingViewException(view, R.id.nested_scroll_view)
        val progressLayout = view.findViewById<LinearLayout>(R.id.progress_layout)
            ?: throw missingViewException(view, R.id.progress_layout)
        val speedTest = view.findViewById<WebView>(R.id.speed_test)
            ?: throw missingViewException(view, R.id.speed_test)
        val speedTestState = view.findViewById<TextView>(R.id.speed_test_state)
            ?: throw missingViewException(view, R.id.speed_test_state)

        binding = SpeedTestBinding(
            view as LinearLayout,
            loadingProgress,
            progressLayout,
            speedTest,
            speedTestState
        )

        // Lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true)

        return binding?.root
    }

    // Built when a required child view is absent from the inflated layout.
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before binding is cleared, because afterwards no reference
        // would be left to destroy it through.
        binding!!.speedTest.destroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Passing pause and resume on keeps the WebView's own work in step with whether the
        // fragment is active.
        binding!!.speedTest.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.speedTest.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts in the loading state: the progress layout is shown and the WebView is hidden.
        binding!!.progressLayout.visibility = View.VISIBLE
        binding!!.speedTest.visibility = View.GONE

        val webSettings = binding!!.speedTest.settings
        // JavaScript and the client are both set before loadUrl, so they apply to this first load.
        webSettings.javaScriptEnabled = true

        binding!!.speedTest.webViewClient = SpeedTestWebViewClient(this)

        binding!!.speedTest.loadUrl("https://speedtest.example")
    }
}
