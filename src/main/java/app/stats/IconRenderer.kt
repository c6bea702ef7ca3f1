package app.stats

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Draws the speed into the notification's icon: the value over its unit, or (mode 3) upload over
 * download. Style 1 is bold; size 1 uses the larger text.
 */
class IconRenderer {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun init() {
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.CENTER
    }

    fun renderIcon(upper: String, lower: String, mode: Long, style: Int, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        paint.typeface = if (style == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        val scale = if (size == 1) 1f else 0.85f
        val upperSize = (if (mode == 3L) 40f else 56f) * scale
        val lowerSize = (if (mode == 3L) 40f else 34f) * scale
        paint.textSize = fit(upper, upperSize)
        canvas.drawText(upper, ICON_SIZE / 2f, ICON_SIZE * 0.5f, paint)
        paint.textSize = fit(lower, lowerSize)
        canvas.drawText(lower, ICON_SIZE / 2f, ICON_SIZE * 0.92f, paint)
        return bitmap
    }

    /** The text size, made smaller until the text fits the icon's width. */
    private fun fit(text: String, size: Float): Float {
        paint.textSize = size
        val width = paint.measureText(text)
        return if (width > ICON_SIZE) size * ICON_SIZE / width else size
    }

    private companion object {
        const val ICON_SIZE = 96
    }
}
