package android.support.v7.app;

/** Stand-in for the support library's AppCompatActivity: hands on to android.app.Activity through FragmentActivity. */
public class m extends android.support.v4.app.o {
}
