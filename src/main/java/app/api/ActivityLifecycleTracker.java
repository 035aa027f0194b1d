/*
 * Adapts one Activity's framework lifecycle callbacks into an androidx LifecycleRegistry, so the
 * tracker can act as a LifecycleOwner for that activity. The constructor registers the tracker
 * with the Application, which then reports events for every activity. Each callback filters by the
 * stored hash code and forwards only a matching event to the registry. On destroy the tracker
 * unregisters itself and then reports ON_DESTROY, so no later events reach it.
 */
package app.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, androidx.lifecycle.LifecycleOwner {
    public final int activityId;
    public final androidx.lifecycle.LifecycleRegistry lifecycleRegistry;

    public ActivityLifecycleTracker(Activity activity) {
        this.lifecycleRegistry = new androidx.lifecycle.LifecycleRegistry(this);
        // Only the hash code is kept, not a reference, so callbacks match any activity whose
        // hashCode equals this value.
        this.activityId = activity.hashCode();
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final androidx.lifecycle.LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity.hashCode() != this.activityId) {
            return;
        }
        this.lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity.hashCode() != this.activityId) {
            return;
        }
        // Unregistering stops the Application from delivering further callbacks to this tracker;
        // observers still receive the ON_DESTROY that follows.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        this.lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (activity.hashCode() != this.activityId) {
            return;
        }
        this.lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity.hashCode() != this.activityId) {
            return;
        }
        this.lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
    }

    /**
     * Saving instance state has no matching lifecycle event, so this callback does nothing and
     * applies no activity filter.
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity.hashCode() != this.activityId) {
            return;
        }
        this.lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (activity.hashCode() != this.activityId) {
            return;
        }
        this.lifecycleRegistry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
    }
}
