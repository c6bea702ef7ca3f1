/*
 * Keeps a reference to the main activity in an object that can be passed wherever a
 * ConsentFlow.Callback is expected.
 */
package app.ui;

import com.ralrario.netspeedindicator.activities.MainActivity;

import consent.ConsentFlow;

public final class ActivityHolder implements ConsentFlow.Callback {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
