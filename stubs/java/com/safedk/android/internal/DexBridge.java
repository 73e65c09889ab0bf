// Stand-in for SafeDK's start hook; without SafeDK there is nothing to start.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
    }
}
