// Stand-in for the Android support design library's R: the id of a BottomSheetDialog's sheet. It is
// the app's own design_bottom_sheet id resource when the app defines one (as the real library's
// id would be merged into the app), else an id made at run time.
package android.support.design;

import android.app.ActivityThread;
import android.app.Application;
import android.view.View;

public final class R {

    public static final class id {
        public static final int design_bottom_sheet = appId("design_bottom_sheet");

        private id() {
        }
    }

    private static int appId(String name) {
        Application app = ActivityThread.currentApplication();
        int id = app == null ? 0 : app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private R() {
    }
}
