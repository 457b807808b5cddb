/*
 * Holds what is needed to turn scheduled work into platform jobs: the work scheduler, a component
 * name for SystemJobService and a flag for using defaults.
 */
package jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import work.WorkLogger;
import work.WorkScheduler;

public final class SystemJobInfoConverter {

    public static final String TAG = WorkLogger.tag("SystemJobInfoConverter");

    public final WorkScheduler scheduler;
    public final ComponentName component;
    public final boolean useDefaults;

    public SystemJobInfoConverter(Context context, WorkScheduler scheduler, boolean useDefaults) {
        this.scheduler = scheduler;
        // The application context supplies the package for the component name.
        Context appContext = context.getApplicationContext();
        this.component = new ComponentName(appContext, SystemJobService.class);
        this.useDefaults = useDefaults;
    }
}
