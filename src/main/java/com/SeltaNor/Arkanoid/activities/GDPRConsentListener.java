/*
 * Consent callbacks GDPR20 sends once the region is known and after the form closes.
 */
package com.seltaNor.Arkanoid.activities;

abstract class GDPRConsentListener {
    void userInUE(boolean enUE) {};
    void onDismissConsent() {};
}
