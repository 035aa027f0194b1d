/*
 * worker is null until start is called, and each call replaces it with an empty one.
 */
package measurement;

public class UploadScheduler {
    public UploadJobWorker worker;

    public UploadScheduler(AppMeasurementCore core) {
    }

    public void start() {
        worker = new UploadJobWorker();
    }
}
