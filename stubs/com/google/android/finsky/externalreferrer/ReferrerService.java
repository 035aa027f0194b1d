// Stand-in for the Play Store install-referrer service: a binder that answers each request with the referrer it was given.
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

public class ReferrerService extends IGetInstallReferrerService.Stub {
    private final String referrer;

    public ReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle c(Bundle request) {
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        return details;
    }
}
