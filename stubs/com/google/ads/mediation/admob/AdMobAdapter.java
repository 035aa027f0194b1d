// Stand-in for the AdMob mediation adapter of play-services-ads; its class names AdMob's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
