// Stand-in for the support library's MultiDex: does nothing, the runtime loads every dex itself on these platform levels.
package android.support.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
    }
}
