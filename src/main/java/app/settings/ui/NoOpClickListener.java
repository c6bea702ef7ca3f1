/*
 * A single shared dialog click listener that ignores every click; the INSTANCE singleton is
 * stateless, so one object serves all dialogs.
 */
package app.settings.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
   }
}
