package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's AppCompatActivity: hands on to android.app.Activity. */
public class m extends Activity {
}
