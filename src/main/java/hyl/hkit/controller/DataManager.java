/*
 * Contract for objects whose data is loaded on init and stored on save.
 */
package hyl.hkit.controller;

import android.content.Context;

public abstract interface DataManager
{
    public abstract void onInit(Context paramContext);

    public abstract void onSave(Context paramContext);
}
