/*
 * Composite DataManager that forwards onInit and onSave to each registered manager in the order
 * they were registered. Because it implements DataManager itself, one registry can be registered
 * inside another.
 */
package hyl.hkit.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public class DataManagerRegistry implements DataManager {
    /**
     * Ordered list of the managers to notify.
     */
    private ArrayList<DataManager> mDataManagers = new ArrayList<>();

    public void onInit(Context paramContext) {
        Iterator<DataManager> localIterator = this.mDataManagers.iterator();
        while (localIterator.hasNext())
            (localIterator.next()).onInit(paramContext);
    }

    public void onSave(Context paramContext) {
        Iterator<DataManager> localIterator = this.mDataManagers.iterator();
        while (localIterator.hasNext())
            (localIterator.next()).onSave(paramContext);
        // The list is emptied after saving, so managers must register again before the next onInit
        // reaches them.
        this.mDataManagers.clear();
    }

    public void registerDataManager(DataManager paramDataManager) {
        // contains uses equals, so a second equal manager is ignored and gets no duplicate calls.
        if (!this.mDataManagers.contains(paramDataManager))
            this.mDataManagers.add(paramDataManager);
    }
}
