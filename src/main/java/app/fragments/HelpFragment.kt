/*
 * Help screen with three buttons, each given a click listener once the view exists. onCreateView
 * builds the binding by hand and throws if any required view is missing. onDestroyView drops the
 * binding. One button gets an AppLinkClickListener, and the other two get MenuClickListener
 * instances with the same click type.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import app.base.BaseActivityFragment
import app.databinding.HelpBinding
import app.ui.MenuClickListener
import com.ralrario.netspeedindicator.R
import com.ralrario.netspeedindicator.activities.MainActivity

class HelpFragment : BaseActivityFragment() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: HelpBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (hostActivity as MainActivity).collapsingToolbar?.title = hostActivity!!.getString(R.string.help)
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        // Every view below is required; the first missing one is reported
        var missingId = R.id.dont_kill_my_app
        val dontKillMyApp = view.findViewById<MaterialButton>(missingId)
        if (dontKillMyApp != null) {
            missingId = R.id.live_support
            val liveSupport = view.findViewById<MaterialButton>(missingId)
            if (liveSupport != null) {
                missingId = R.id.nested_scroll_view
                // The nested scroll view is only checked for presence and is not kept in the
                // binding.
                if (view.findViewById<NestedScrollView>(missingId) != null) {
                    missingId = R.id.permission_manager
                    val permissionManager = view.findViewById<MaterialButton>(missingId)
                    if (permissionManager != null) {
                        binding = HelpBinding(
                            root = view as ConstraintLayout,
                            dontKillMyApp = dontKillMyApp,
                            liveSupport = liveSupport,
                            permissionManager = permissionManager
                        )
                        // binding!!.root is the same view object that was inflated, only typed as
                        // ConstraintLayout.
                        return binding!!.root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Called when view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding?.apply skips all wiring when binding is null, leaving the buttons without
        // listeners.
        binding?.apply {
            dontKillMyApp.setOnClickListener(AppLinkClickListener(this@HelpFragment, DEFAULT_STATE))
            // Both this button and permissionManager get click type 1 (DEFAULT_STATE + 1 = 0 + 1).
            // MenuClickListener therefore receives identical arguments for either button.
            liveSupport.setOnClickListener(MenuClickListener(this@HelpFragment, DEFAULT_STATE + 1))
            permissionManager.setOnClickListener(
                MenuClickListener(
                    this@HelpFragment,
                    DEFAULT_STATE + 1
                )
            )
        }
    }
}
