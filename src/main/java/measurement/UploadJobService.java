/*
 * Runs each upload job on a new thread and finishes it through handle.
 */
package measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;
import app.measurement.job.MeasurementTask;
import jobs.JobServiceHolder;

/** Finishes the upload job through MeasurementTask kind 19. */
public class UploadJobService extends JobService implements JobUploadHandler {
    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(new MeasurementTask(19, new JobServiceHolder(this, '\0'), params)).start();
        // Returning true keeps the job active until jobFinished is called from handle.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // The job is not rescheduled when stopped, nor when it is finished through handle.
        return false;
    }

    @Override
    public void handle(JobParameters params) {
        jobFinished(params, false);
    }
}
