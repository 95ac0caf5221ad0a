/*
 * Logs display events for diagnostics. Each of the three callbacks gets its DisplayManager from
 * the DisplayLogger singleton and looks up the Display for the given id. On success it logs that
 * display's description and then the whole display list through logDisplays. When the manager is
 * missing or the lookup yields null, it logs one fallback line instead.
 */
package app.evlevel.signature;

import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;

public final class DisplayServiceListener implements DisplayManager.DisplayListener {
    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int displayId) {
        Display display;
        DisplayManager displayManager = DisplayLogger.INSTANCE.getDisplayManager();
        // The manager can be null, so it is checked before getDisplay to avoid a null dereference.
        // The assignment inside the condition keeps the lookup to a single call.
        if (displayManager != null && (display = displayManager.getDisplay(displayId)) != null) {
            Log.i("DisplayService", "onDisplayAdded: " + DisplayLogger.INSTANCE.displayToString(display));
            DisplayLogger.INSTANCE.logDisplays();
            return;
        }
        Log.i("DisplayService", "unable to display onDisplayAdded");
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int displayId) {
        Display display;
        DisplayManager displayManager = DisplayLogger.INSTANCE.getDisplayManager();
        if (displayManager != null && (display = displayManager.getDisplay(displayId)) != null) {
            Log.i("DisplayService", "onDisplayChanged: " + DisplayLogger.INSTANCE.displayToString(display));
            DisplayLogger.INSTANCE.logDisplays();
            return;
        }
        Log.i("DisplayService", "unable to display onDisplayChanged");
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int displayId) {
        Display display;
        DisplayManager displayManager = DisplayLogger.INSTANCE.getDisplayManager();
        // Once a display is removed, its id may no longer name any display. In that case
        // getDisplay returns null and only the fallback line below is logged.
        if (displayManager != null && (display = displayManager.getDisplay(displayId)) != null) {
            Log.i("DisplayService", "onDisplayRemoved: " + DisplayLogger.INSTANCE.displayToString(display));
            DisplayLogger.INSTANCE.logDisplays();
            return;
        }
        Log.i("DisplayService", "unable to display onDisplayRemoved");
    }
}
