/*
 * A single shared dismiss listener that ignores every dismissal; the INSTANCE singleton is
 * stateless, so one object serves all dialogs.
 */
package app.settings.ui;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
   public static final NoOpDismissListener INSTANCE = new NoOpDismissListener();

   @Override
   public final void onDismiss(DialogInterface dialog) {
   }
}
