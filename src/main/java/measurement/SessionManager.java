/*
 * Reads the package name and two manifest ids once at initialization and returns them on request.
 * startUpload stamps the upload worker with the current time and queues MeasurementTask kind 6.
 */
package measurement;

import app.measurement.job.MeasurementTask;

public class SessionManager extends Component {
    public String appIdField;
    private String packageName;
    private String appId;
    private String adminAppId;

    public SessionManager(AppMeasurementCore core, long moduleVersion, long paramTimestamp) {
        super(core);
    }

    /** The ids come from the manifest meta-data. */
    public void initializeComponent() {
        packageName = core.context.getPackageName();
        appId = core.appMetricsContext.getString("google_app_id");
        adminAppId = core.appMetricsContext.getString("com.google.android.gms.ads.APPLICATION_ID");
    }

    /**
     * Null until initializeComponent has run, as is each id getter below.
     */
    public String getAppPackageName() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdminAppId() {
        return adminAppId;
    }

    public void startUpload() {
        // UploadScheduler.start must run first or worker is null. A nonzero scheduledTime marks an
        // upload as scheduled.
        UploadJobWorker worker = core.uploadScheduler.worker;
        worker.scheduledTime = core.clock.millis();
        core.diagnostics.enqueue(new MeasurementTask(6, core, worker));
    }
}
