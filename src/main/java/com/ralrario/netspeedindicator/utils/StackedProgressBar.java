/*
 * A progress bar that keeps its own copies of the maximum and the primary progress, so that
 * secondary progress can be given as an amount stacked after the primary and clamped to the stored
 * maximum.
 */
package com.ralrario.netspeedindicator.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar that draws its secondary progress stacked on top of the
 * primary progress, with the total capped at the maximum value.
 */
public final class StackedProgressBar extends ProgressBar {

    /**
     * Holds the last value passed to setProgress, and setSecondaryProgress reads it, so set
     * primary progress before secondary.
     */
    public int primaryProgress = 0;
    public int maxValue = 100;

    public StackedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);


        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
    }


    public int getMaxValue() {
        return maxValue;
    }

    public int getPrimaryProgress() {
        return primaryProgress;
    }

    @Override
    public synchronized void setMax(int maxValue) {
        this.maxValue = maxValue;
        super.setMax(maxValue);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setPrimaryProgress(int primaryProgress) {
        this.primaryProgress = primaryProgress;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // With a maximum of 100, a progress of 130 is stored and shown as 100.
        if (progress > maxValue) {
            progress = maxValue;
        }

        primaryProgress = progress;
        super.setProgress(progress);
    }

    @Override
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        int primaryProgress = getPrimaryProgress();
        int maxValue = getMaxValue();
        int overallProgress = primaryProgress + secondaryProgress;

        if (overallProgress > maxValue) {
            // With primary 70, secondary 50 and maximum 100, secondary becomes 30, so the
            // superclass receives 100.
            secondaryProgress = maxValue - primaryProgress;
        }

        // The superclass treats secondary progress as an absolute position, so adding the primary
        // value makes the secondary part begin where the primary part ends.
        super.setSecondaryProgress(primaryProgress + secondaryProgress);
    }

}
