// Stand-in for FirebaseOptions (obfuscated L5.l_2): the values an app is built with.
package L5;

public final class l_2 {
    public final String appId, apiKey, databaseUrl, trackingId, senderId, storageBucket, projectId;

    public l_2(String appId, String apiKey, String databaseUrl, String trackingId, String senderId, String storageBucket, String projectId) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.trackingId = trackingId;
        this.senderId = senderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }
}
