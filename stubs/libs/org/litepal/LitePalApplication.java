// Stand-in for LitePal (org.litepal), which no registry serves: the members this app calls, over android.database.sqlite.
package org.litepal;

import android.app.Application;
import android.content.Context;

/** The application class LitePal needs: it keeps the context that DataSupport opens its database with. */
public class LitePalApplication extends Application {

    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    /** The application context, for DataSupport. */
    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePalApplication is not the application class");
        }
        return context;
    }
}
