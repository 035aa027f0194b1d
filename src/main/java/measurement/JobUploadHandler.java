/*
 * A single callback that takes job parameters; UploadJobService implements it by finishing the
 * job.
 */
package measurement;

import android.app.job.JobParameters;

public interface JobUploadHandler {
    void handle(JobParameters params);
}
