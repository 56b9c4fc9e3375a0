// Stand-in for the AdMob mediation adapter (not served here): only its class, which keys the
// network extras of an AdRequest.
package com.google.ads.mediation.admob

class AdMobAdapter
