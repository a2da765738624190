package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's Kit: a component that Fabric.with starts.
 */
public abstract class Kit {

    protected abstract void onStart(Context context);
}
