package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** Views of R.layout.fragment_help. */
class HelpBinding(
    val root: ConstraintLayout,
    val dontKillMyApp: MaterialButton,
    val liveSupport: MaterialButton,
    val permissionManager: MaterialButton
)
