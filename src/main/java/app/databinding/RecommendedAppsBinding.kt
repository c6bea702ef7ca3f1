package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/** Views of R.layout.fragment_recommended. */
class RecommendedAppsBinding(
    val root: ConstraintLayout,
    val batteryGuruCard: MaterialCardView,
    val blueLightFilterCard: MaterialCardView,
    val cpuMonitorCard: MaterialCardView,
    val helpMeSosCard: MaterialCardView,
    val installBatteryGuru: MaterialButton,
    val installBlueLightFilter: MaterialButton,
    val installCpuMonitor: MaterialButton,
    val installHelpMeSos: MaterialButton,
    val installNetSpeedIndicator: MaterialButton,
    val installPixr: MaterialButton,
    val installPrivacyDots: MaterialButton,
    val installShakeFlashlight: MaterialButton,
    val installWorkoutTimer: MaterialButton,
    val myDevAccount: MaterialButton,
    val netSpeedIndicatorCard: MaterialCardView,
    val pixrCard: MaterialCardView,
    val privacyDotsCard: MaterialCardView,
    val shakeFlashlightCard: MaterialCardView,
    val workoutTimerCard: MaterialCardView
)
