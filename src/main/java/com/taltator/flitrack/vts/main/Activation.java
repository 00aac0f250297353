/*
 * Runs the activation screen, which ties the app to a named server before login. On creation it
 * picks a layout, binds views and applies the system language. When online, it then either skips
 * to login for an already activated session, or looks up a server name preset for the current
 * build and checks it at once. Without a preset, the user types the name and taps the button;
 * onClick validates it and connectToServer passes it on to checkConnectStatus. Both paths end in
 * the same asynchronous status call. Its result, success or failure, goes to a StatusObserver
 * together with the server name.
 */
package com.taltator.flitrack.vts.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.h.a.a.c.JsonResponse;
import b.h.a.a.c.ApiClient;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.LocaleHelper;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.volca.vts.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements the click listener itself, so onCreate can wire the single activate button with
 * setOnClickListener(this).
 */
public class Activation extends BaseActivity implements View.OnClickListener {

    /**
     * Server-name input, found by id in onCreate rather than bound by ButterKnife. The preset path
     * fills it and onClick reads it, and the listener is attached only after it is assigned.
     */
    private PasswordEditText activationKey;
    int attemptCount = 0;
    /**
     * Name sent to the status check. It is set from the preset table in onCreate or from the
     * trimmed input in onClick, and the task posted by connectToServer reads it later.
     */
    String serverName;
    /**
     * Cached result of getPackageName(), used to pick the layout and to decide whether the logo's
     * scale type is changed.
     */
    private String packageName;
    /**
     * Static reference to the most recently created instance. It is assigned in onCreate and used
     * for the activation client and for hiding the keyboard. Being static, it keeps the instance
     * reachable after it finishes, until another instance replaces it.
     */
    static Activation currentActivity;
    /**
     * Both this panel and imgLogo are filled by Activation_ViewBinding during ButterKnife.bind, so
     * they are null before that call.
     */
    RelativeLayout panelServerName;
    ImageView imgLogo;

    /**
     * Starts the server status request and returns at once. The response arrives later, on the
     * main thread, at a new StatusObserver that holds this activity and the server name.
     */
    private void checkConnectStatus(String serverName) {
        try {
            // Progress is shown before subscribing, and this class never hides it afterwards.
            showProgress(true);
            // The first argument is the action name sent to the API, the second is the server
            // being checked. Network work runs on the IO scheduler, and results are observed on
            // the main thread so the observer can touch views. Any error becomes
            // JsonResponse.failure(), so the observer receives an ordinary failure value instead
            // of an error signal.
            getApiService().getConnectStatus("getToConnectStatus", serverName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorReturn(error -> JsonResponse.failure())
                    .subscribe(new StatusObserver(this, serverName));
        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing to the request land here;
            // errors from the request itself are already turned into a failure value by
            // onErrorReturn.
            e.printStackTrace();
        }
    }

    /**
     * Handles the activate button: reads the typed server name, then either shows a warning or
     * starts the connection.
     */
    @Override
    public void onClick(View view) {
        // Trimming removes leading and trailing spaces, e.g. "  abc " becomes "abc". The result is
        // stored in the field because connectToServer reads serverName rather than taking a
        // parameter.
        serverName = activationKey.getText().toString().trim();
        // After trimming, blank input such as "   " becomes the empty string and is caught by the
        // first test, so no request is made.
        if (serverName.equals("") || serverName.equals(" ")) {
            showMessage(getString(R.string.please_enter_server_name));

        } else {
            // Non-blank names go through connectToServer, which checks connectivity again before
            // making the request.
            connectToServer();
        }
    }

    /**
     * Sets up the screen and, on the preset path, starts the status check before the user does
     * anything. Later steps depend on earlier ones, so their order matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getPackageName();
        // One package gets its own layout and every other package uses the default activation
        // layout. Both layouts must contain the views that the binding and findViewById look up.
        setContentView(packageName.equals("com.taltator.tcsgps.vts") ? R.layout.activation_page_tcsgps : R.layout.activation_page);
        // Must follow setContentView, because the binding searches the inflated view tree for the
        // panel and logo and throws if either is absent.
        ButterKnife.bind(this);
        // Builds whose server name is preset below hide the server-name panel. The Crane and
        // Thistle builds also get a preset name but are not checked here, so their panel stays
        // visible.
        if (AppUtils.isAlderApp("com.taltator.volca.vts")
                || AppUtils.isJuniperApp("com.taltator.volca.vts")
                || AppUtils.isFjordApp("com.taltator.volca.vts")
                || AppUtils.isPineApp("com.taltator.volca.vts")
                || AppUtils.isAmberApp("com.taltator.volca.vts")
                || AppUtils.isAnchorApp("com.taltator.volca.vts")
                || AppUtils.isAspenApp("com.taltator.volca.vts")
                || AppUtils.isNectarApp("com.taltator.volca.vts")
                || AppUtils.isAsterApp("com.taltator.volca.vts")
                || AppUtils.isAzureApp("com.taltator.volca.vts")
                || AppUtils.isBasaltApp("com.taltator.volca.vts")
                || AppUtils.isOakApp("com.taltator.volca.vts")
                || AppUtils.isBeaconApp("com.taltator.volca.vts")
                || AppUtils.isLaurelApp("com.taltator.volca.vts")
                || AppUtils.isHarborApp("com.taltator.volca.vts")
                || AppUtils.isDuneApp("com.taltator.volca.vts")
                || AppUtils.isBisonApp("com.taltator.volca.vts")
                || AppUtils.isBrambleApp("com.taltator.volca.vts")
                || AppUtils.isBreezeApp("com.taltator.volca.vts")
                || AppUtils.isBrookApp("com.taltator.volca.vts")
                || AppUtils.isCactusApp("com.taltator.volca.vts")
                || AppUtils.isCanyonApp("com.taltator.volca.vts")
                || AppUtils.isCedarApp("com.taltator.volca.vts")
                || AppUtils.isCinderApp("com.taltator.volca.vts")
                || AppUtils.isCloverApp("com.taltator.volca.vts")
                || AppUtils.isSpruceApp("com.taltator.volca.vts")
                || AppUtils.isCobaltApp("com.taltator.volca.vts")
                || AppUtils.isCometApp("com.taltator.volca.vts")
                || AppUtils.isCopperApp("com.taltator.volca.vts")
                || AppUtils.isCoralApp("com.taltator.volca.vts")
                || AppUtils.isCypressApp("com.taltator.volca.vts")
                || AppUtils.isTulipApp("com.taltator.volca.vts")
                || AppUtils.isDahliaApp("com.taltator.volca.vts")
                || AppUtils.isDeltaApp("com.taltator.volca.vts")
                || AppUtils.isThornApp("com.taltator.volca.vts")
                || AppUtils.isEmberApp("com.taltator.volca.vts")
                || AppUtils.isWeaponApp("com.taltator.volca.vts")
                || AppUtils.isGarnetApp("com.taltator.volca.vts")
                || AppUtils.isPoplarApp("com.taltator.volca.vts")
                || AppUtils.isFalconApp("com.taltator.volca.vts")
                || AppUtils.isFernApp("com.taltator.volca.vts")
                || AppUtils.isFlintApp("com.taltator.volca.vts")
                || AppUtils.isGlacierApp("com.taltator.volca.vts")
                || AppUtils.isHazelApp("com.taltator.volca.vts")
                || AppUtils.isHeronApp("com.taltator.volca.vts")
                || AppUtils.isIndigoApp("com.taltator.volca.vts")
                || AppUtils.isIrisApp("com.taltator.volca.vts")
                || AppUtils.isIvyApp("com.taltator.volca.vts")
                || AppUtils.isJadeApp("com.taltator.volca.vts")
                || AppUtils.isGraniteApp("com.taltator.volca.vts")
                || AppUtils.isKestrelApp("com.taltator.volca.vts")
                || AppUtils.isLagoonApp("com.taltator.volca.vts")
                || AppUtils.isBirchApp("com.taltator.volca.vts")
                || AppUtils.isLarchApp("com.taltator.volca.vts")
                || AppUtils.isLilacApp("com.taltator.volca.vts")
                || AppUtils.isLindenApp("com.taltator.volca.vts")
                || AppUtils.isLotusApp("com.taltator.volca.vts")
                || AppUtils.isLynxApp("com.taltator.volca.vts")
                || AppUtils.isMapleApp("com.taltator.volca.vts")
                || AppUtils.isMarbleApp("com.taltator.volca.vts")
                || AppUtils.isMeadowApp("com.taltator.volca.vts")
                || AppUtils.isMesaApp("com.taltator.volca.vts")
                || AppUtils.isMistApp("com.taltator.volca.vts")
                || AppUtils.isBadgerApp("com.taltator.volca.vts")
                || AppUtils.isNimbusApp("com.taltator.volca.vts")
                || AppUtils.isJasperApp("com.taltator.volca.vts")
                || AppUtils.isOnyxApp("com.taltator.volca.vts")
                || AppUtils.isAcornApp("com.taltator.volca.vts")
                || AppUtils.isOpalApp("com.taltator.volca.vts")
                || AppUtils.isOrchidApp("com.taltator.volca.vts")
                || AppUtils.isOspreyApp("com.taltator.volca.vts")
                || AppUtils.isOtterApp("com.taltator.volca.vts")
                || AppUtils.isPebbleApp("com.taltator.volca.vts")
                || AppUtils.isPlumeApp("com.taltator.volca.vts")
                || AppUtils.isQuartzApp("com.taltator.volca.vts")
                || AppUtils.isQuillApp("com.taltator.volca.vts")
                || AppUtils.isRavenApp("com.taltator.volca.vts")
                || AppUtils.isReedApp("com.taltator.volca.vts")
                || AppUtils.isRidgeApp("com.taltator.volca.vts")
                || AppUtils.isRobinApp("com.taltator.volca.vts")
                || AppUtils.isRubyApp("com.taltator.volca.vts")
                || AppUtils.isSaffronApp("com.taltator.volca.vts")
                || AppUtils.isSparrowApp("com.taltator.volca.vts")
                || AppUtils.isSageApp("com.taltator.volca.vts")
                || AppUtils.isTimberApp("com.taltator.volca.vts")
                || AppUtils.isSequoiaApp("com.taltator.volca.vts")
                || AppUtils.isSierraApp("com.taltator.volca.vts")
                || AppUtils.isSlateApp("com.taltator.volca.vts")
                || AppUtils.isSummitApp("com.taltator.volca.vts")
                || AppUtils.isTamarindApp("com.taltator.volca.vts")
                ) {
            // GONE hides the panel and frees its space. The preset name is still written into
            // activationKey further down, so the check can run without any user input.
            panelServerName.setVisibility(View.GONE);
        }
        // Assigned before ApiClient.getActivationClient(currentActivity) further down, so that
        // call receives this instance and not an earlier one or null.
        currentActivity = this;
        try {
            // Uses the device-wide language rather than the app's own configuration, so the screen
            // follows the phone's setting. Any failure is printed and ignored, and the current
            // locale is left as it is.
            String defaultLang = Resources.getSystem().getConfiguration().locale.getLanguage();
            LocaleHelper localeHelper = new LocaleHelper();
            localeHelper.setLocale(Activation.this, defaultLang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved on every launch, before the connectivity and activation checks, so the session has
        // the package name whichever branch runs next.
        getSessionManager().savePackageName(getPackageName());
        // Looked up after binding. The listener is attached on the next lines, so onClick never
        // reads a null field.
        activationKey = findViewById(R.id.edActivationKey);
        Button btnActivate = findViewById(R.id.btnActive);
        btnActivate.setOnClickListener(this);
        // Without internet, none of this branch runs: there is no activation check and no preset
        // lookup.
        if (isInternetAvailable()) {
            // An already activated session skips this screen. finish() removes it before
            // LoginActivity opens, so it is not left behind that screen.
            if (getSessionManager().isActivated()) {
                finish();
                openActivity(LoginActivity.class);
            } else {
                // Runs before the preset lookup and its status check, so whatever setup it does
                // with this instance happens first.
                ApiClient.getActivationClient(currentActivity);
                // Starts true and is cleared only by the final else, when no build test matches.
                boolean hasServerName = true;
                // The first matching test wins and the rest are not evaluated. For example, if
                // isBisonApp returns true, the first Bison branch sets serverName and no later
                // test runs. Several builds share one name, and some names differ only by letter
                // case; each is sent exactly as written.
                if (AppUtils.isCraneApp("com.taltator.volca.vts")) {
                    serverName = "indiantruckers";
                } else if (AppUtils.isAlderApp("com.taltator.volca.vts")) {
                    serverName = "genytrack";
                } else if (AppUtils.isJuniperApp("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isFjordApp("com.taltator.volca.vts")) {
                    serverName = "mappingw";
                } else if (AppUtils.isPineApp("com.taltator.volca.vts")) {
                    serverName = "SatrunAWS";
                } else if (AppUtils.isAmberApp("com.taltator.volca.vts")) {
                    serverName = "ti";
                } else if (AppUtils.isAnchorApp("com.taltator.volca.vts")) {
                    serverName = "xenotic";
                } else if (AppUtils.isAspenApp("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isNectarApp("com.taltator.volca.vts")) {
                    serverName = "eagleeyes";
                } else if (AppUtils.isAsterApp("com.taltator.volca.vts") || AppUtils.isAzureApp("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isBasaltApp("com.taltator.volca.vts")) {
                    serverName = "webgpstrack";
                } else if (AppUtils.isOakApp("com.taltator.volca.vts")) {
                    serverName = "easysecure";
                } else if (AppUtils.isBeaconApp("com.taltator.volca.vts")) {
                    serverName = "vts360";
                } else if (AppUtils.isLaurelApp("com.taltator.volca.vts")) {
                    serverName = "Asset";
                } else if (AppUtils.isHarborApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isDuneApp("com.taltator.volca.vts")) {
                    serverName = "krishtrack";
                } else if (AppUtils.isBisonApp("com.taltator.volca.vts")) {
                    serverName = "value";
                } else if (AppUtils.isBrambleApp("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isBreezeApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isBrookApp("com.taltator.volca.vts") || AppUtils.isCactusApp("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isCanyonApp("com.taltator.volca.vts")) {
                    serverName = "Invention";
                } else if (AppUtils.isCedarApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isBisonApp("com.taltator.volca.vts")) {
                    serverName = "value";
                } else if (AppUtils.isBrambleApp("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isBreezeApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isBrookApp("com.taltator.volca.vts") || AppUtils.isCactusApp("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isCanyonApp("com.taltator.volca.vts")) {
                    serverName = "Invention";
                } else if (AppUtils.isCinderApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isCloverApp("com.taltator.volca.vts")) {
                    serverName = "roadmatics";
                } else if (AppUtils.isSpruceApp("com.taltator.volca.vts")) {
                    serverName = "srag";
                } else if (AppUtils.isCobaltApp("com.taltator.volca.vts") || AppUtils.isCometApp("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isCopperApp("com.taltator.volca.vts")) {
                    serverName = "trivedagps";
                } else if (AppUtils.isCypressApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isCoralApp("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isTulipApp("com.taltator.volca.vts")) {
                    serverName = "gpslinker";
                } else if (AppUtils.isDahliaApp("com.taltator.volca.vts") || AppUtils.isDeltaApp("com.taltator.volca.vts")) {
                    serverName = "Vts360";
                } else if (AppUtils.isThornApp("com.taltator.volca.vts")) {
                    serverName = "starktrack";
                } else if (AppUtils.isEmberApp("com.taltator.volca.vts") || AppUtils.isThistleApp("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isWeaponApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isGarnetApp("com.taltator.volca.vts")) {
                    serverName = "maruti";
                } else if (AppUtils.isPoplarApp("com.taltator.volca.vts")) {
                    serverName = "Securemedevices";
                } else if (AppUtils.isFalconApp("com.taltator.volca.vts")) {
                    serverName = "technovia";
                } else if (AppUtils.isFernApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isFlintApp("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isGlacierApp("com.taltator.volca.vts")) {
                    serverName = "skylabtech";
                } else if (AppUtils.isHazelApp("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isHeronApp("com.taltator.volca.vts")) {
                    serverName = "eeragps";
                } else if (AppUtils.isJadeApp("com.taltator.volca.vts")) {
                    serverName = "sunlom";
                } else if (AppUtils.isIndigoApp("com.taltator.volca.vts") ||
                        AppUtils.isIrisApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isIvyApp("com.taltator.volca.vts")) {
                    serverName = "geny";
                } else if (AppUtils.isGraniteApp("com.taltator.volca.vts")) {
                    serverName = "meeragps";
                } else if (AppUtils.isKestrelApp("com.taltator.volca.vts")) {
                    serverName = "Maruti";
                } else if (AppUtils.isLindenApp("com.taltator.volca.vts") ||
                        AppUtils.isLotusApp("com.taltator.volca.vts")) {
                    serverName = "Trackgps1";
                } else if (AppUtils.isLagoonApp("com.taltator.volca.vts")) {
                    serverName = "Maruti";
                } else if (AppUtils.isBirchApp("com.taltator.volca.vts")) {
                    serverName = "gpsbharat";
                } else if (AppUtils.isLilacApp("com.taltator.volca.vts")) {
                    serverName = "Trackgps1";
                } else if (AppUtils.isLarchApp("com.taltator.volca.vts")) {
                    serverName = "Palazhi";
                } else if (AppUtils.isLynxApp("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isMapleApp("com.taltator.volca.vts")) {
                    serverName = "vts360";
                } else if (AppUtils.isMarbleApp("com.taltator.volca.vts")) {
                    serverName = "flitrack";
                } else if (AppUtils.isMeadowApp("com.taltator.volca.vts")) {
                    serverName = "Prosoftek";
                } else if (AppUtils.isMesaApp("com.taltator.volca.vts") || AppUtils.isMistApp("com.taltator.volca.vts")) {
                    serverName = "natural";
                } else if (AppUtils.isBadgerApp("com.taltator.volca.vts")) {
                    serverName = "tectronix";
                } else if (AppUtils.isJasperApp("com.taltator.volca.vts")) {
                    serverName = "Abhedya";
                } else if (AppUtils.isNimbusApp("com.taltator.volca.vts")) {
                    serverName = "mycarcity";
                } else if (AppUtils.isOnyxApp("com.taltator.volca.vts")) {
                    serverName = "trackgps1";
                } else if (AppUtils.isAcornApp("com.taltator.volca.vts") ||
                        AppUtils.isOpalApp("com.taltator.volca.vts") ||
                        AppUtils.isOrchidApp("com.taltator.volca.vts") ||
                        AppUtils.isOspreyApp("com.taltator.volca.vts") ||
                        AppUtils.isOtterApp("com.taltator.volca.vts") ||
                        AppUtils.isPebbleApp("com.taltator.volca.vts") ||
                        AppUtils.isPlumeApp("com.taltator.volca.vts") ||
                        AppUtils.isQuartzApp("com.taltator.volca.vts") ||
                        AppUtils.isQuillApp("com.taltator.volca.vts") ||
                        AppUtils.isRavenApp("com.taltator.volca.vts") ||
                        AppUtils.isReedApp("com.taltator.volca.vts") ||
                        AppUtils.isRidgeApp("com.taltator.volca.vts") ||
                        AppUtils.isRobinApp("com.taltator.volca.vts") ||
                        AppUtils.isRubyApp("com.taltator.volca.vts") ||
                        AppUtils.isSaffronApp("com.taltator.volca.vts")) {
                    serverName = "gpsraja";
                } else if (AppUtils.isSparrowApp("com.taltator.volca.vts") || AppUtils.isSageApp("com.taltator.volca.vts")) {
                    serverName = "goyo";
                } else if (AppUtils.isSequoiaApp("com.taltator.volca.vts")) {
                    serverName = "natural";
                } else if (AppUtils.isTimberApp("com.taltator.volca.vts")) {
                    serverName = "starline";
                } else if (AppUtils.isSlateApp("com.taltator.volca.vts") || AppUtils.isSierraApp("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isSummitApp("com.taltator.volca.vts")) {
                    serverName = "Maruti";
                } else if (AppUtils.isTamarindApp("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else {
                    // no preset server for this build: wait for manual entry
                    hasServerName = false;
                }
                // With a preset, the field shows the name and the check starts immediately, so
                // this path never needs onClick.
                if (hasServerName) {
                    activationKey.setText(serverName);
                    checkConnectStatus(serverName);
                }
            }
        } else {
            // finish() does not end onCreate, so the logo code below still runs after this branch.
            showMessage(getString(R.string.please_turn_on_internet));
            finish();
        }
        // Case-insensitive match on the package name. Only that build switches the logo to FIT_XY,
        // which stretches the image to the view's bounds in both directions and ignores its aspect
        // ratio.
        if (packageName.equalsIgnoreCase("com.taltator.strax.vts")) {
            imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            b.b.a.c_2.a(Activation.this).a(R.raw.strax_logo).a(imgLogo);
        }
    }


    /**
     * Public entry point that runs the connection attempt on the UI thread. It depends on
     * serverName already being set, as onClick does just before calling it.
     */
    public void connectToServer() {

        try {

            // runOnUiThread runs the task at once when already on the UI thread, as it is when
            // called from onClick, and posts it otherwise. Either way, the keyboard and progress
            // calls touch views only from the UI thread.
            runOnUiThread(() -> {
                // Hides the keyboard opened for activationKey before the progress is shown.
                AppUtils.hideKeyboard(currentActivity, activationKey);
                // Connectivity is checked again at tap time rather than relying on the check in
                // onCreate, since the network may have dropped after the screen opened.
                if (Activation.this.isInternetAvailable()) {
                    showProgress(true);
                    checkConnectStatus(serverName);
                } else {
                    showNoInternetMessage();
                }
            });
        } catch (Exception e) {
            // When called on the UI thread, the task runs inside this try, so its exceptions are
            // printed here. If the task was posted from another thread, its exceptions escape this
            // block.
            e.printStackTrace();
        }
    }

}
