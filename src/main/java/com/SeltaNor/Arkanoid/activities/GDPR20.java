/*
 * Wraps AdMob banner, interstitial and rewarded ads behind a consent step run through the User
 * Messaging Platform. The caller sets ad unit IDs or calls setTestMode, then calls googleFlow.
 * Every branch of the consent callbacks ends in publiSetup, which builds the banner inside the
 * activity's publi LinearLayout and starts the interstitial and rewarded loads. Personalization is
 * worked out from the IAB TCF strings kept in default SharedPreferences. The ad fields are filled
 * by SDK load callbacks and cleared after use or failure, so a null field means nothing is ready
 * to show, and the show methods then rerun the consent flow.
 */
package com.seltaNor.Arkanoid.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.seltaNor.Arkanoid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GDPR20 {
    /**
     * Banner view, created once by publiSetup and never cleared, so later setups skip the banner;
     * pause, resume and destroy act on it only once it exists.
     */
    private AdView admob;
    private Activity activity;
    /**
     * Ready-to-show interstitial: set by the load callback, and reset to null on dismissal, on a
     * failed show or on a failed load.
     */
    private InterstitialAd interstitial;
    /**
     * Ready-to-show rewarded ad with the same life cycle: filled on load, and nulled when it is
     * dismissed, fails to show or fails to load.
     */
    private RewardedAd rewardedAd;

    /**
     * Any of these listeners may be null; every call site checks before notifying.
     */
    private GDPRConsentListener consentListener;
    private GDPRBannerListener bannerListener;
    private GDPRInterstitialListener interstitialListener;
    private GDPRRewardedListener rewardedListener;

    /**
     * The literal "NONE" marks a format as unused: publiSetup skips loading it, and
     * muestraIntersticialSegs throws for the interstitial.
     */
    private String bannerID;
    private String intersticialID;
    private String rewardedVideoID;
    /**
     * Set by loadForm from the consent status and reported through consentListener.userInUE.
     */
    private boolean estaenUE;
    /**
     * Epoch milliseconds of the last interstitial counted by muestraIntersticialSegs; it starts at
     * 0, so the first call always passes the time check.
     */
    private long lastLapInterstitial;
    private ConsentInformation consentInformation;
    /**
     * Once true, the three ID setters throw, which locks in the IDs chosen by setTestMode.
     */
    private boolean testMode;
    private RequestConfiguration requestConfiguration;
    /**
     * Raised when a rewarded load starts and lowered in both load callbacks.
     */
    private boolean isLoading;

    /**
     * Creates the helper with no listeners; they can be added later through the setters.
     */
    public GDPR20(Activity activity) {
        this(activity, null, null, null, null);
    }

    /**
     * Any listener may be null. All IDs start as "NONE", so no format loads until an ID setter or
     * setTestMode supplies one.
     */
    public GDPR20(Activity activity, GDPRConsentListener cntListener, GDPRBannerListener bannerListener,
                  GDPRInterstitialListener InterListener, GDPRRewardedListener RewardAdListener) {
        this.activity = activity;
        consentListener = cntListener;
        this.bannerListener = bannerListener;
        interstitialListener = InterListener;
        rewardedListener = RewardAdListener;

        bannerID = "NONE";
        intersticialID = "NONE";
        rewardedVideoID = "NONE";
        estaenUE = false;

        // The Mobile Ads SDK is initialized here, before any ad request this class makes.
        MobileAds.initialize(activity);
        Log.i("GDPR:", "Versión de Admob ads: " + MobileAds.getVersion().toString());
    }

    public void setConsentListener(GDPRConsentListener cnst) {
        consentListener = cnst;
    }

    public void setBannerListener(GDPRBannerListener bnn) {
        bannerListener = bnn;
    }

    public void setInterstitialListener(GDPRInterstitialListener il) {
        interstitialListener = il;
    }

    public void setRewardedListener(GDPRRewardedListener rl) {
        rewardedListener = rl;
    }

    /**
     * Call before googleFlow, because the load started by publiSetup reads this ID; throws
     * IllegalStateException in test mode.
     */
    public void setIntersticialID(String intersticialID) {
        if (testMode)
            throw new IllegalStateException("GDPR: En modo test No puedes cambiar los ID's");
        this.intersticialID = intersticialID;
    }

    public void setBannerID(String bannerID) {
        if (testMode)
            throw new IllegalStateException("GDPR: En modo test No puedes cambiar los ID's");
        this.bannerID = bannerID;
    }

    public void setRewardedVideoID(String rewardedVideoID) {
        if (testMode)
            throw new IllegalStateException("GDPR: En modo test No puedes cambiar los ID's");
        this.rewardedVideoID = rewardedVideoID;
    }

    public void setPosicionBanner(int gravity) {
        final LinearLayout publi = (LinearLayout) activity.findViewById(R.id.publi);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                publi.setGravity(gravity);
            }
        });
    }

    /**
     * Pixel height of the same adaptive size the banner is created with, available whether or not
     * a banner exists yet.
     */
    public int getAltoBanner() {
        return getAdSize().getHeightInPixels(activity);
    }

    /**
     * Converts the screen width from pixels to dp, the unit the adaptive banner API takes: 1080 px
     * at density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        int adWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Deprecated
    public void setVisibility(final int visibility) {
        setVisibilityBanner(visibility);
    }

    /**
     * Shows or hides the banner's parent layout rather than the AdView itself, on the UI thread;
     * does nothing until publiSetup has attached the banner.
     */
    public void setVisibilityBanner(final int visibility) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (admob != null && admob.getParent() != null) {
                    LinearLayout padre = (LinearLayout) admob.getParent();
                    padre.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * Switches to the SDK's sample ad unit IDs and registers the listed devices as test devices.
     * The IDs are set before testMode becomes true because the setters throw afterwards, so a
     * second call throws from the first setter. Run it before googleFlow so the loads use these
     * IDs.
     */
    public void setTestMode() {
        final String[] testDeviceIds = {
                "C3777579D87EEB8F777CAE0BCB8A6E6E", "33BE2250B43518CCDA7DE426D04EE231"
        };

        setBannerID("ca-app-pub-3940256099942544/6300978111");
        setIntersticialID("ca-app-pub-3940256099942544/1033173712");
        setRewardedVideoID("ca-app-pub-3940256099942544/5224354917");
        testMode = true;
        requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(testDeviceIds))
                .build();

        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    /**
     * tagDispositivo is handed to MobileAds.openDebugMenu, which is only called in test mode.
     */
    public void showDebugMenu(String tagDispositivo) {
        if (testMode)
            MobileAds.openDebugMenu(activity, tagDispositivo);

        Log.i("GDPR", "Debug menu no disponible en modo Producción");
    }

    /**
     * Creates and starts loading each format whose field is still null and whose ID is not "NONE",
     * asking for personalized ads or not according to conPersonalizacion. The banner needs a
     * LinearLayout with id publi, throws IllegalStateException if it is absent, and clears any old
     * views from it first.
     */
    private void publiSetup(boolean conPersonalizacion) {
        Log.i("GDPR", "Anuncios personalizados: " + conPersonalizacion);
        // Counts formats found uninitialized, including those skipped for a "NONE" ID; it is used
        // only in the log line at the end.
        int inicializando = 0;
        if (admob == null) {
            inicializando++;
            if (!bannerID.equals("NONE")) {
                LinearLayout publi = (LinearLayout) activity.findViewById(R.id.publi);
                if (publi == null) throw new IllegalStateException("GDPR error: No hay Layout para el banner");
                publi.removeAllViews();
                admob = new AdView(activity);
                admob.setAdUnitId(bannerID);
                admob.setAdSize(getAdSize());
                admob.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.i("GDPR", "Ha cargado el banner ");
                        if (bannerListener != null) bannerListener.onBannerLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        Log.i("GDPR", "Ha fallado la carga del banner: " +  adError.getMessage());
                        if (bannerListener != null) bannerListener.onBannerFailedToLoad(adError);
                    }
                });
                publi.addView(admob);
                regeneraBanner(conPersonalizacion);
            } else
                Log.i("GDPR", "No se utilizará banner");
        }
        if (interstitial == null) {
            inicializando++;
            if (!intersticialID.equals("NONE")) {
                regeneraIntersticial(conPersonalizacion);
            } else
                Log.i("GDPR", "No se utilizará intersticial");
        }

        if (rewardedAd == null) {
            inicializando++;
            if (!rewardedVideoID.equals("NONE")) {
                regeneraRewardedVideoAd(conPersonalizacion);
            } else
                Log.i("GDPR", "No se utilizará intersticial recompensado");
        }

        Log.i("GDPR", "setup: inicializando " + inicializando + " tipos de anuncios");
    }

    /**
     * Loads a new ad into the existing banner view; admob is used unchecked, so this must run
     * after publiSetup has created it.
     */
    private void regeneraBanner(boolean conPersonalizacion) {
        //IF the consent acquired corresponds to a non-personalized ads consent:
        Bundle extras;
        final AdRequest adRequest;
        // The "npa" = "1" network extra for the AdMob adapter asks for non-personalized ads;
        // personalized requests use a plain request.
        if (!conPersonalizacion) {
            extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else
            adRequest = new AdRequest.Builder().build();

        admob.loadAd(adRequest);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads only when no rewarded ad is held, so a ready ad is never replaced; the result arrives
     * asynchronously in rewardedAd through the callback.
     */
    private void regeneraRewardedVideoAd(boolean _conPersonalizacion) {

        if (rewardedAd == null) {
            isLoading = true;

            AdRequest adRequest;
            Bundle extras;
            if (_conPersonalizacion) {
                adRequest = new AdRequest.Builder().build();
            } else {
                extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }

            RewardedAd.load(activity, rewardedVideoID,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            // Storing the ad here lets muestraIntersticialRecompensado show it
                            // instead of rerunning the consent flow.
                            rewardedAd = ad;

                            isLoading = false;
                            Log.i("GDPR:", "El intersticial recompensado ha cargado");
                            if (rewardedListener != null) {
                                rewardedListener.onRewardedLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            rewardedAd = null;
                            isLoading = false;
                            Log.i("GDPR:", "El intersticial recompensado no ha cargado");
                            if (rewardedListener != null) {
                                rewardedListener.onRewardedFailedToLoad(loadAdError);
                            }
                        }
                    });
        }
    }

    /**
     * Shows the held rewarded ad. If none is loaded, it reruns googleFlow without a reset and
     * returns, and that flow's publiSetup loads a new ad. The content callback is attached before
     * show so that the dismissal can be handled.
     */
    public void muestraIntersticialRecompensado() {
        if (rewardedAd == null) {
            Log.i("GDPR error:", "Intentas mostrar un intersticial recompensado pero es null. Regenerando flow");
            googleFlow(false);
            return;
        }

        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
            }

            // Clearing the field sends the next show call through the googleFlow fallback.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.

                rewardedAd = null;

                // The reload runs only because rewardedAd was cleared just before, since
                // regeneraRewardedVideoAd does nothing while the field is set; personalization is
                // recomputed from the stored consent strings.
                regeneraRewardedVideoAd(getanunciosPersonalizados());
            }
        });

        // The reward is forwarded only when a rewarded listener is set; its amount is used only
        // for logging.
        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Handle the reward.
                int rewardAmount = rewardItem.getAmount();

                if (rewardedListener != null) {
                    Log.i("GDPR:", "Recompensando al usuario con:" + rewardAmount);
                    rewardedListener.onRewardtoUser(rewardItem);
                }
            }
        });
    }

    /**
     * Shows the interstitial only if at least _segundos seconds have passed since the last counted
     * show. With _segundos = 10 the threshold is 10000 ms, so a call 7000 ms after the last show
     * reports onInterstitialBloqueado instead. When no ad is held, googleFlow runs first, but the
     * load it starts completes asynchronously.
     */
    public void muestraIntersticialSegs(final int _segundos) {
        if (interstitial == null) {
            Log.i("GDPR error:", "Intentas mostrar un intersticial pero es null. Regenerando flow");
            googleFlow(false);
        }
        // This check runs even after the googleFlow fallback above.
        if (intersticialID.equals("NONE")) {
            throw new IllegalStateException("GDPR error: no has preparado el intersticial");
        }
        //10000 milisegundos = 10 seg
        long ahora = System.currentTimeMillis();
        // Milliseconds since the last counted show; on the first call this is the full current
        // epoch time.
        long diff = ahora - lastLapInterstitial;
        if (diff >= 1000 * _segundos) {
            // The timer restarts only when an ad is held at this point, so a call with nothing
            // loaded does not block the next attempt.
            if (interstitial != null) lastLapInterstitial = ahora;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the posted task runs, rather than trusting the
                    // earlier check.
                    if (interstitial != null) interstitial.show(activity);
                    else {
                        if (interstitialListener != null) {
                            Log.i("GDPR error:", "El intersticial es null. Lo voy a regenerar");
                            interstitialListener.onInterstitialNotReady();
                            // Reloads using the current stored consent when nothing was ready to
                            // show.
                            regeneraIntersticial(getanunciosPersonalizados());
                        }
                    }
                }
            });
        } else {
            //desde la ultima no ha pasado el tiempo minimo
            if (interstitialListener != null) interstitialListener.onInterstitialBloqueado();
        }
    }

    /**
     * Starts an interstitial load. The field stays null until onAdLoaded, and a failed load leaves
     * it null, so the next show request takes the fallback path.
     */
    private void regeneraIntersticial(boolean conPersonalizacion) {
        AdRequest adRequest;
        Bundle extras;
        if (!conPersonalizacion) {
            extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else
            adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, intersticialID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitial = interstitialAd;

                if (interstitialListener != null) {
                    Log.i("GDPR", "Ha cargado el intersticial: ");
                    interstitialListener.onInterstitialLoaded();
                }

                // The content callback is attached to each newly loaded ad, so dismissal or a
                // failed show clears the field and the used ad is not shown again.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Nothing reloads here; the next muestraIntersticialSegs call finds the
                        // field null and reruns googleFlow, whose publiSetup loads a fresh ad.
                        interstitial = null;
                        if (interstitialListener != null) interstitialListener.onInterstitialClosed();
                        // Called when fullscreen content is dismissed.
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        interstitial = null;
                        Log.i("GDPR", "Ha fallado la presentación del intersticial: " + adError.toString());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitial = null;
                if (interstitialListener != null) {
                    Log.i("GDPR", "Ha fallado la carga del intersticial: " + loadAdError.toString());
                    interstitialListener.onInterstitialFailedToLoad(loadAdError);
                }
            }
        });
    }

    /**
     * Forwards activity lifecycle events to the banner only when it exists; the full-screen ads
     * take no such calls.
     */
    public void pause() {
        if (admob != null)
            admob.pause();
    }

    public void resume() {
        if (admob != null)
            admob.resume();
    }

    public void destroy() {
        if (admob != null)
            admob.destroy();
    }

    /**
     * Runs the consent flow, and every branch ends by setting up ads. conReset clears the stored
     * consent state first, so the form can be shown again. The debug settings apply a debug
     * geography for one hashed test device, and users are tagged as not under the age of consent.
     */
    public void googleFlow(final boolean conReset) {
        // Set tag for under age of consent. Here false means users are not under age
        // of consent.

        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(2)
                .addTestDeviceHashedId("C3777579D87EEB8F777CAE0BCB8A6E6E")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();

        // Kept in the field because loadForm reads its status after the form loads.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (conReset) consentInformation.reset();
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.

                        if (consentInformation.isConsentFormAvailable()) loadForm();
                        else {
                            // Sin formulario disponible: se cargan los anuncios directamente.
                            publiSetup(true);
                            // Without a form, ads are requested as personalized, and the listener
                            // gets userInUE(false) only for NOT_REQUIRED; other statuses send no
                            // consent event.
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                                if (consentListener != null)
                                    consentListener.userInUE(false);
                            }
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        Log.i("Consent", formError.getMessage());
                        // After a failed update, personalization follows whatever TCF strings are
                        // already stored; a missing key defaults to an empty string, which fails
                        // every check.
                        publiSetup(getanunciosPersonalizados());
                    }
                });
    }

    /**
     * Loads the consent form and picks the ad setup from the consent status. REQUIRED shows the
     * form and waits for its dismissal before setup and listener calls. UNKNOWN and OBTAINED set
     * estaenUE and use the stored consent strings. NOT_REQUIRED asks for personalized ads.
     */
    private void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                activity,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        estaenUE = false;

                        if (consentInformation.getConsentStatus()
                                == ConsentInformation.ConsentStatus.REQUIRED) {

                            consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {

                                    // Personalization is read only now, after the user has
                                    // answered the form.
                                    estaenUE = true;
                                    publiSetup(getanunciosPersonalizados());

                                    if (consentListener != null) {
                                        consentListener.userInUE(estaenUE);
                                        consentListener.onDismissConsent();
                                    }
                                }
                            });
                            // Returning here keeps the shared userInUE call below from firing
                            // before the user answers; the dismiss handler sends it instead.
                            return;
                        } else if (consentInformation.getConsentStatus()
                                == ConsentInformation.ConsentStatus.UNKNOWN
                                || consentInformation.getConsentStatus()
                                == ConsentInformation.ConsentStatus.OBTAINED) {

                            estaenUE = true;
                            publiSetup(getanunciosPersonalizados());
                        } else if (consentInformation.getConsentStatus()
                                == ConsentInformation.ConsentStatus.NOT_REQUIRED) {

                            estaenUE = false;
                            publiSetup(true);
                        }

                        // Reached for UNKNOWN, OBTAINED and NOT_REQUIRED, after their ad setup.
                        if (consentListener != null) consentListener.userInUE(estaenUE);
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // Handle form load error
                        Log.i("Consent", formError.getMessage());
                        // A form that fails to load falls back to the stored consent strings, as a
                        // failed info update does.
                        publiSetup(getanunciosPersonalizados());
                    }
                });
    }

    /**
     * Read from the TCF strings on every call rather than cached, so a consent change applies to
     * the next request.
     */
    private boolean getanunciosPersonalizados() {
        return canShowPersonalizedAds(activity);
    }

    /**
     * Purposes that we require for non-personalized ads
     *
     * @return True if the user has given consent for everything required to show ads
     */
    public boolean canShowAds(Context context) {
        // Each TCF string holds '0'/'1' characters indexed from 1, and a missing key defaults to
        // an empty string that fails every check below.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
        String vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "");
        // Vendor position checked in both vendor strings; hasAttribute needs each string to be at
        // least this long.
        int vendorId = 755;
        boolean hasVendorConsent = hasAttribute(vendorConsent, vendorId);
        boolean hasVendorLI = hasAttribute(vendorLI, vendorId);

        ArrayList<Integer> consentPurposes = new ArrayList<>();
        consentPurposes.add(1);
        ArrayList<Integer> liPurposes = new ArrayList<>();
        liPurposes.add(2);
        liPurposes.add(7);
        liPurposes.add(9);
        liPurposes.add(10);

        // Purpose 1 needs explicit consent plus vendor consent; purposes 2, 7, 9 and 10 each need
        // consent or legitimate interest, paired with the matching vendor flag.
        return (hasConsentFor(consentPurposes, purposeConsent, hasVendorConsent)) && (hasConsentOrLegitimateInterestFor(liPurposes, purposeConsent, purposeLI, hasVendorConsent, hasVendorLI));
    }

    /**
     * Same test as canShowAds, except purposes 3 and 4 also need explicit consent, so it can be
     * true only when canShowAds is.
     */
    public boolean canShowPersonalizedAds(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "");
        String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
        String vendorLI = prefs.getString("IABTCF_VendorLegitimateInterests", "");
        String purposeLI = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

        int vendorId = 755;
        boolean hasVendorConsent = hasAttribute(vendorConsent, vendorId);
        boolean hasVendorLI = hasAttribute(vendorLI, vendorId);

        ArrayList<Integer> consentPurposes = new ArrayList<>();
        consentPurposes.add(1);
        consentPurposes.add(3);
        consentPurposes.add(4);
        ArrayList<Integer> liPurposes = new ArrayList<>();
        liPurposes.add(2);
        liPurposes.add(7);
        liPurposes.add(9);
        liPurposes.add(10);

        return (hasConsentFor(consentPurposes, purposeConsent, hasVendorConsent)) && (hasConsentOrLegitimateInterestFor(liPurposes, purposeConsent, purposeLI, hasVendorConsent, hasVendorLI));
    }

    /**
     * Reads position index, counted from 1, of a '0'/'1' string: for "1011", index 2 is '0' and
     * gives false, index 3 is '1' and gives true. A null string, or one shorter than index, gives
     * false.
     */
    private boolean hasAttribute(String input, int index) {
        if (input == null) return false;
        return (input.length() >= index) && (input.charAt(index - 1) == '1');
    }

    /**
     * Every listed purpose bit must be set; the loop stops and logs at the first missing one, and
     * only then does the vendor consent flag decide.
     */
    private boolean hasConsentFor(List<Integer> purposes, String purposeConsent, boolean hasVendorConsent) {
        for (Integer purpose : purposes) {
            if (!hasAttribute(purposeConsent, purpose)) {
                Log.e("GDPR", "hasConsentFor: denied for purpose #" + purpose);
                return false;
            }
        }

        return hasVendorConsent;
    }

    /**
     * A purpose passes if its legitimate interest bit and the vendor legitimate interest flag are
     * both set, or if its consent bit and the vendor consent flag are. For purpose 7 with consent
     * bit '0' and legitimate interest bit '1', it passes only when hasVendorLI is true. The first
     * failing purpose ends the check.
     */
    private boolean hasConsentOrLegitimateInterestFor(List<Integer> purposes, String purposeConsent, String purposeLI, boolean hasVendorConsent, boolean hasVendorLI) {
        for (Integer purpose : purposes) {
            boolean purposeAndVendorLI = hasAttribute(purposeLI, purpose) && hasVendorLI;
            boolean purposeAndVendorConsent = hasAttribute(purposeConsent, purpose) && hasVendorConsent;
            if ((!purposeAndVendorLI) && (!purposeAndVendorConsent)) {
                Log.e("GDPR", "hasConsentOrLegitimateInterestFor: denied for #" + purpose);
                return false;
            }
        }

        return true;
    }
}
