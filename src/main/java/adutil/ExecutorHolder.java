/*
 * Shared executors; callerExecutor runs each task immediately on the thread that submits it.
 */
package adutil;

import com.google.android.gms.internal.ads.zzbza;
import java.util.concurrent.Executor;

public class ExecutorHolder {
    public static final Executor backgroundExecutor = zzbza.zzf;
    public static final Executor callerExecutor = Runnable::run;
}
