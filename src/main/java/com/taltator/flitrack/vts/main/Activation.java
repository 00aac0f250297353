package com.taltator.flitrack.vts.main;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import b.h.a.a.c.c_2;
import b.h.a.a.c.d_2;

import butterknife.ButterKnife;

import com.taltator.flitrack.vts.extra.AppUtils;
import com.taltator.flitrack.vts.extra.LocaleHelper;
import com.taltator.flitrack.vts.widgets.BaseActivity;
import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.volca.vts.R;

public class Activation extends BaseActivity implements View.OnClickListener {

    private PasswordEditText activationKey;
    int attemptCount = 0;
    String serverName;
    private String packageName;
    static Activation currentActivity;
    RelativeLayout panelServerName;
    ImageView imgLogo;

    /**
     * Sends the server name to the connect-status call. The literal "getToConnectStatus" is passed
     * as the first argument. The response goes to StatusObserver, which gets this activity and the
     * same name.
     */
    private void checkConnectStatus(String getToConnectStatus) {
        try {
            showProgress(true);
            getApiService().getConnectStatus("getToConnectStatus", getToConnectStatus)
                    .b(c.a.h.b_2.b())
                    .a(c.a.a.b.b_2.a())
                    .b(error -> c_2.c())
                    .a(new StatusObserver(this, getToConnectStatus));
        } catch (Exception e) {
            // A failure while building or subscribing to the request is only printed. Nothing is
            // shown to the user here.
            e.printStackTrace();
        }
    }

    /**
     * Button handler. Rejects an empty name with a message; any other value starts a connection
     * attempt.
     */
    @Override
    public void onClick(View view) {
        // Trimming turns input of only spaces into "", which the check below rejects. Leading and
        // trailing spaces never reach the server.
        serverName = activationKey.getText().toString().trim();
        if (serverName.equals("") || serverName.equals(" ")) {
            showMessage(getString(R.string.please_enter_server_name));

        } else {
            connectToServer();
        }
    }

    /**
     * Chooses the layout, binds views, sets the locale, then either moves on to login, closes, or
     * starts activation for a preset server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageName = getPackageName();
        setContentView(packageName.equals("com.taltator.tcsgps.vts") ? R.layout.activation_page_tcsgps : R.layout.activation_page);
        // Looks views up in the layout just set, so it must follow setContentView. Both layouts
        // need panel_server_name and imgLogo, which the binding class assigns.
        ButterKnife.bind(this);
        // Builds for variants 01 to 90 hide the server-name panel because their name is preset
        // below. Variants 91 and 92 also get a preset name but are not tested here, so their panel
        // stays visible.
        if (AppUtils.isPackageVariant01("com.taltator.volca.vts")
                || AppUtils.isPackageVariant02("com.taltator.volca.vts")
                || AppUtils.isPackageVariant03("com.taltator.volca.vts")
                || AppUtils.isPackageVariant04("com.taltator.volca.vts")
                || AppUtils.isPackageVariant05("com.taltator.volca.vts")
                || AppUtils.isPackageVariant06("com.taltator.volca.vts")
                || AppUtils.isPackageVariant07("com.taltator.volca.vts")
                || AppUtils.isPackageVariant08("com.taltator.volca.vts")
                || AppUtils.isPackageVariant09("com.taltator.volca.vts")
                || AppUtils.isPackageVariant10("com.taltator.volca.vts")
                || AppUtils.isPackageVariant11("com.taltator.volca.vts")
                || AppUtils.isPackageVariant12("com.taltator.volca.vts")
                || AppUtils.isPackageVariant13("com.taltator.volca.vts")
                || AppUtils.isPackageVariant14("com.taltator.volca.vts")
                || AppUtils.isPackageVariant15("com.taltator.volca.vts")
                || AppUtils.isPackageVariant16("com.taltator.volca.vts")
                || AppUtils.isPackageVariant17("com.taltator.volca.vts")
                || AppUtils.isPackageVariant18("com.taltator.volca.vts")
                || AppUtils.isPackageVariant19("com.taltator.volca.vts")
                || AppUtils.isPackageVariant20("com.taltator.volca.vts")
                || AppUtils.isPackageVariant21("com.taltator.volca.vts")
                || AppUtils.isPackageVariant22("com.taltator.volca.vts")
                || AppUtils.isPackageVariant23("com.taltator.volca.vts")
                || AppUtils.isPackageVariant24("com.taltator.volca.vts")
                || AppUtils.isPackageVariant25("com.taltator.volca.vts")
                || AppUtils.isPackageVariant26("com.taltator.volca.vts")
                || AppUtils.isPackageVariant27("com.taltator.volca.vts")
                || AppUtils.isPackageVariant28("com.taltator.volca.vts")
                || AppUtils.isPackageVariant29("com.taltator.volca.vts")
                || AppUtils.isPackageVariant30("com.taltator.volca.vts")
                || AppUtils.isPackageVariant31("com.taltator.volca.vts")
                || AppUtils.isPackageVariant32("com.taltator.volca.vts")
                || AppUtils.isPackageVariant33("com.taltator.volca.vts")
                || AppUtils.isPackageVariant34("com.taltator.volca.vts")
                || AppUtils.isPackageVariant35("com.taltator.volca.vts")
                || AppUtils.isPackageVariant36("com.taltator.volca.vts")
                || AppUtils.isPackageVariant37("com.taltator.volca.vts")
                || AppUtils.isPackageVariant38("com.taltator.volca.vts")
                || AppUtils.isPackageVariant39("com.taltator.volca.vts")
                || AppUtils.isPackageVariant40("com.taltator.volca.vts")
                || AppUtils.isPackageVariant41("com.taltator.volca.vts")
                || AppUtils.isPackageVariant42("com.taltator.volca.vts")
                || AppUtils.isPackageVariant43("com.taltator.volca.vts")
                || AppUtils.isPackageVariant44("com.taltator.volca.vts")
                || AppUtils.isPackageVariant45("com.taltator.volca.vts")
                || AppUtils.isPackageVariant46("com.taltator.volca.vts")
                || AppUtils.isPackageVariant47("com.taltator.volca.vts")
                || AppUtils.isPackageVariant48("com.taltator.volca.vts")
                || AppUtils.isPackageVariant49("com.taltator.volca.vts")
                || AppUtils.isPackageVariant50("com.taltator.volca.vts")
                || AppUtils.isPackageVariant51("com.taltator.volca.vts")
                || AppUtils.isPackageVariant52("com.taltator.volca.vts")
                || AppUtils.isPackageVariant53("com.taltator.volca.vts")
                || AppUtils.isPackageVariant54("com.taltator.volca.vts")
                || AppUtils.isPackageVariant55("com.taltator.volca.vts")
                || AppUtils.isPackageVariant56("com.taltator.volca.vts")
                || AppUtils.isPackageVariant57("com.taltator.volca.vts")
                || AppUtils.isPackageVariant58("com.taltator.volca.vts")
                || AppUtils.isPackageVariant59("com.taltator.volca.vts")
                || AppUtils.isPackageVariant60("com.taltator.volca.vts")
                || AppUtils.isPackageVariant61("com.taltator.volca.vts")
                || AppUtils.isPackageVariant62("com.taltator.volca.vts")
                || AppUtils.isPackageVariant63("com.taltator.volca.vts")
                || AppUtils.isPackageVariant64("com.taltator.volca.vts")
                || AppUtils.isPackageVariant65("com.taltator.volca.vts")
                || AppUtils.isPackageVariant66("com.taltator.volca.vts")
                || AppUtils.isPackageVariant67("com.taltator.volca.vts")
                || AppUtils.isPackageVariant68("com.taltator.volca.vts")
                || AppUtils.isPackageVariant69("com.taltator.volca.vts")
                || AppUtils.isPackageVariant70("com.taltator.volca.vts")
                || AppUtils.isPackageVariant71("com.taltator.volca.vts")
                || AppUtils.isPackageVariant72("com.taltator.volca.vts")
                || AppUtils.isPackageVariant73("com.taltator.volca.vts")
                || AppUtils.isPackageVariant74("com.taltator.volca.vts")
                || AppUtils.isPackageVariant75("com.taltator.volca.vts")
                || AppUtils.isPackageVariant76("com.taltator.volca.vts")
                || AppUtils.isPackageVariant77("com.taltator.volca.vts")
                || AppUtils.isPackageVariant78("com.taltator.volca.vts")
                || AppUtils.isPackageVariant79("com.taltator.volca.vts")
                || AppUtils.isPackageVariant80("com.taltator.volca.vts")
                || AppUtils.isPackageVariant81("com.taltator.volca.vts")
                || AppUtils.isPackageVariant82("com.taltator.volca.vts")
                || AppUtils.isPackageVariant83("com.taltator.volca.vts")
                || AppUtils.isPackageVariant84("com.taltator.volca.vts")
                || AppUtils.isPackageVariant85("com.taltator.volca.vts")
                || AppUtils.isPackageVariant86("com.taltator.volca.vts")
                || AppUtils.isPackageVariant87("com.taltator.volca.vts")
                || AppUtils.isPackageVariant88("com.taltator.volca.vts")
                || AppUtils.isPackageVariant89("com.taltator.volca.vts")
                || AppUtils.isPackageVariant90("com.taltator.volca.vts")
                ) {
            panelServerName.setVisibility(View.GONE);
        }
        currentActivity = this;
        try {
            // Uses the device-wide locale from the system resources, not any locale the app set
            // earlier. If this fails, the stack trace is printed and the screen keeps the locale
            // it already had.
            String defaultLang = Resources.getSystem().getConfiguration().locale.getLanguage();
            LocaleHelper localeHelper = new LocaleHelper();
            localeHelper.setLocale(Activation.this, defaultLang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored on every creation of this screen, before the activation check.
        getSessionManager().savePackageName(getPackageName());
        activationKey = findViewById(R.id.edActivationKey);
        Button btnActivate = findViewById(R.id.btnActive);
        btnActivate.setOnClickListener(this);
        // Checked once at startup. Already-activated sessions go straight to login, and only
        // non-activated ones reach the preset-name chain.
        if (isInternetAvailable()) {
            if (getSessionManager().isActivated()) {
                // finish() only marks the activity to close and does not leave onCreate. The rest
                // of the method, including the logo code at the end, still runs.
                finish();
                openActivity(LoginActivity.class);
            } else {
                d_2.b(currentActivity);
                // Stays true unless no branch below matches.
                boolean hasServerName = true;
                // First match wins. A variant tested by an earlier branch never reaches a later
                // one, so where a variant appears more than once, only its first value is used.
                if (AppUtils.isPackageVariant91("com.taltator.volca.vts")) {
                    serverName = "indiantruckers";
                } else if (AppUtils.isPackageVariant01("com.taltator.volca.vts")) {
                    serverName = "genytrack";
                } else if (AppUtils.isPackageVariant02("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isPackageVariant03("com.taltator.volca.vts")) {
                    serverName = "mappingw";
                } else if (AppUtils.isPackageVariant04("com.taltator.volca.vts")) {
                    serverName = "SatrunAWS";
                } else if (AppUtils.isPackageVariant05("com.taltator.volca.vts")) {
                    serverName = "ti";
                } else if (AppUtils.isPackageVariant06("com.taltator.volca.vts")) {
                    serverName = "xenotic";
                } else if (AppUtils.isPackageVariant07("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isPackageVariant08("com.taltator.volca.vts")) {
                    serverName = "eagleeyes";
                } else if (AppUtils.isPackageVariant09("com.taltator.volca.vts") || AppUtils.isPackageVariant10("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isPackageVariant11("com.taltator.volca.vts")) {
                    serverName = "webgpstrack";
                } else if (AppUtils.isPackageVariant12("com.taltator.volca.vts")) {
                    serverName = "easysecure";
                } else if (AppUtils.isPackageVariant13("com.taltator.volca.vts")) {
                    serverName = "vts360";
                } else if (AppUtils.isPackageVariant14("com.taltator.volca.vts")) {
                    serverName = "Asset";
                } else if (AppUtils.isPackageVariant15("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant16("com.taltator.volca.vts")) {
                    serverName = "krishtrack";
                } else if (AppUtils.isPackageVariant17("com.taltator.volca.vts")) {
                    serverName = "value";
                } else if (AppUtils.isPackageVariant18("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isPackageVariant19("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant20("com.taltator.volca.vts") || AppUtils.isPackageVariant21("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isPackageVariant22("com.taltator.volca.vts")) {
                    serverName = "Invention";
                } else if (AppUtils.isPackageVariant23("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant17("com.taltator.volca.vts")) {
                    serverName = "value";
                } else if (AppUtils.isPackageVariant18("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isPackageVariant19("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant20("com.taltator.volca.vts") || AppUtils.isPackageVariant21("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isPackageVariant22("com.taltator.volca.vts")) {
                    serverName = "Invention";
                } else if (AppUtils.isPackageVariant24("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant25("com.taltator.volca.vts")) {
                    serverName = "roadmatics";
                } else if (AppUtils.isPackageVariant26("com.taltator.volca.vts")) {
                    serverName = "srag";
                } else if (AppUtils.isPackageVariant27("com.taltator.volca.vts") || AppUtils.isPackageVariant28("com.taltator.volca.vts")) {
                    serverName = "Natural";
                } else if (AppUtils.isPackageVariant29("com.taltator.volca.vts")) {
                    serverName = "trivedagps";
                } else if (AppUtils.isPackageVariant31("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant30("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isPackageVariant32("com.taltator.volca.vts")) {
                    serverName = "gpslinker";
                } else if (AppUtils.isPackageVariant33("com.taltator.volca.vts") || AppUtils.isPackageVariant34("com.taltator.volca.vts")) {
                    serverName = "Vts360";
                } else if (AppUtils.isPackageVariant35("com.taltator.volca.vts")) {
                    serverName = "starktrack";
                } else if (AppUtils.isPackageVariant36("com.taltator.volca.vts") || AppUtils.isPackageVariant92("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isPackageVariant37("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant38("com.taltator.volca.vts")) {
                    serverName = "maruti";
                } else if (AppUtils.isPackageVariant39("com.taltator.volca.vts")) {
                    serverName = "Securemedevices";
                } else if (AppUtils.isPackageVariant40("com.taltator.volca.vts")) {
                    serverName = "technovia";
                } else if (AppUtils.isPackageVariant41("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant42("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isPackageVariant43("com.taltator.volca.vts")) {
                    serverName = "skylabtech";
                } else if (AppUtils.isPackageVariant44("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isPackageVariant45("com.taltator.volca.vts")) {
                    serverName = "eeragps";
                } else if (AppUtils.isPackageVariant49("com.taltator.volca.vts")) {
                    serverName = "sunlom";
                } else if (AppUtils.isPackageVariant46("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant47("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant48("com.taltator.volca.vts")) {
                    serverName = "geny";
                } else if (AppUtils.isPackageVariant50("com.taltator.volca.vts")) {
                    serverName = "meeragps";
                } else if (AppUtils.isPackageVariant51("com.taltator.volca.vts")) {
                    serverName = "Maruti";
                } else if (AppUtils.isPackageVariant56("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant57("com.taltator.volca.vts")) {
                    serverName = "Trackgps1";
                } else if (AppUtils.isPackageVariant51("com.taltator.volca.vts")) {
                    serverName = "Maruti";
                } else if (AppUtils.isPackageVariant53("com.taltator.volca.vts")) {
                    serverName = "gpsbharat";
                } else if (AppUtils.isPackageVariant55("com.taltator.volca.vts")) {
                    serverName = "Trackgps1";
                } else if (AppUtils.isPackageVariant54("com.taltator.volca.vts")) {
                    serverName = "Palazhi";
                } else if (AppUtils.isPackageVariant58("com.taltator.volca.vts")) {
                    serverName = "woodword";
                } else if (AppUtils.isPackageVariant59("com.taltator.volca.vts")) {
                    serverName = "vts360";
                } else if (AppUtils.isPackageVariant60("com.taltator.volca.vts")) {
                    serverName = "flitrack";
                } else if (AppUtils.isPackageVariant61("com.taltator.volca.vts")) {
                    serverName = "Prosoftek";
                } else if (AppUtils.isPackageVariant62("com.taltator.volca.vts") || AppUtils.isPackageVariant63("com.taltator.volca.vts")) {
                    serverName = "natural";
                } else if (AppUtils.isPackageVariant64("com.taltator.volca.vts")) {
                    serverName = "tectronix";
                } else if (AppUtils.isPackageVariant66("com.taltator.volca.vts")) {
                    serverName = "Abhedya";
                } else if (AppUtils.isPackageVariant65("com.taltator.volca.vts")) {
                    serverName = "mycarcity";
                } else if (AppUtils.isPackageVariant67("com.taltator.volca.vts")) {
                    serverName = "trackgps1";
                } else if (AppUtils.isPackageVariant68("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant69("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant70("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant71("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant72("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant73("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant74("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant75("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant76("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant77("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant78("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant79("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant80("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant81("com.taltator.volca.vts") ||
                        AppUtils.isPackageVariant82("com.taltator.volca.vts")) {
                    serverName = "gpsraja";
                } else if (AppUtils.isPackageVariant83("com.taltator.volca.vts") || AppUtils.isPackageVariant84("com.taltator.volca.vts")) {
                    serverName = "goyo";
                } else if (AppUtils.isPackageVariant86("com.taltator.volca.vts")) {
                    serverName = "natural";
                } else if (AppUtils.isPackageVariant85("com.taltator.volca.vts")) {
                    serverName = "starline";
                } else if (AppUtils.isPackageVariant88("com.taltator.volca.vts") || AppUtils.isPackageVariant87("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else if (AppUtils.isPackageVariant89("com.taltator.volca.vts")) {
                    serverName = "Maruti";
                } else if (AppUtils.isPackageVariant90("com.taltator.volca.vts")) {
                    serverName = "prosoftek";
                } else {
                    // no preset server for this build: wait for manual entry
                    hasServerName = false;
                }
                // A preset name is put into the field, so a later tap on the button sends the same
                // value. It is also sent at once, with no tap needed.
                if (hasServerName) {
                    activationKey.setText(serverName);
                    // checkConnectStatus shows the progress indicator itself before the request.
                    checkConnectStatus(serverName);
                }
            }
        } else {
            // Without a connection the screen closes straight away. As with finish() above,
            // onCreate still continues to the logo check.
            showMessage(getString(R.string.please_turn_on_internet));
            finish();
        }
        // Compares the package name ignoring case. Runs on every path, even after finish(), so
        // imgLogo must be bound in both layouts.
        if (packageName.equalsIgnoreCase("com.taltator.strax.vts")) {
            imgLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            b.b.a.c_2.a(Activation.this).a(R.raw.strax_logo).a(imgLogo);
        }
    }


    /**
     * Public and posts its work to the UI thread, so it may be called from any thread. If already
     * on the UI thread, runOnUiThread runs the task at once.
     */
    public void connectToServer() {

        try {

            runOnUiThread(() -> {
                AppUtils.hideKeyboard(currentActivity, activationKey);
                // Connectivity is checked again at tap time because it may have changed since
                // onCreate.
                if (Activation.this.isInternetAvailable()) {
                    showProgress(true);
                    // Sends whatever serverName holds now, which is the last value onClick read
                    // from the field.
                    checkConnectStatus(serverName);
                } else {
                    showNoInternetMessage();
                }
            });
        } catch (Exception e) {
            // Only failures while posting the task are caught here. Exceptions inside the task are
            // outside this try block.
            e.printStackTrace();
        }
    }

}
