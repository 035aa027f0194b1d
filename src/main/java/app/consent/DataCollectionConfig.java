/*
 * Holds the data-collection-enabled flag for one named instance and publishes a change event when
 * the flag flips. The starting value comes from device-protected shared preferences when a stored
 * value exists, otherwise from the app manifest meta-data, and otherwise defaults to true. Later
 * updates go through the synchronized setter, which changes the in-memory flag and notifies the
 * publisher.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import events.ChangePublisher;

import compat.StorageContexts;

public final class DataCollectionConfig {
    public final Context context;
    public final SharedPreferences preferences;
    public boolean dataCollectionEnabled;
    public final ChangePublisher publisher;

    public DataCollectionConfig(Context context, String name, ChangePublisher publisher) {
        // Device-protected storage lets these preferences be read before the user unlocks the
        // device.
        this.context = StorageContexts.createDeviceProtectedStorageContext(context);
        preferences = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + name, 0);
        this.publisher = publisher;
        // A stored preference takes precedence over the manifest; the fallback true is never used
        // here because the key was just found present.
        dataCollectionEnabled = preferences.contains("firebase_data_collection_default_enabled")
                ? preferences.getBoolean("firebase_data_collection_default_enabled", true) : readManifestDefault();
    }

    public final boolean readManifestDefault() {
        Context appContext = context;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            if (packageManager != null) {
                // Without PackageManager.GET_META_DATA, metaData comes back null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    BaseBundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey("firebase_data_collection_default_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when there is no PackageManager, no meta-data, no such key, or the package name
        // is not found, so collection defaults to enabled.
        return true;
    }

    /**
     * Synchronized so that two concurrent setters cannot both see a change and publish twice.
     */
    public final synchronized void setDataCollectionEnabled(boolean enabled) {
        // Setting the same value again does nothing, so subscribers get one event per actual
        // change.
        if (this.dataCollectionEnabled != enabled) {
            this.dataCollectionEnabled = enabled;
            publisher.publish(new events.PublishedEvent(new changes.DataCollectionChange(enabled)));
        }
    }
}
