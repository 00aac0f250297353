package b.g.a;

/** Stand-in for Picasso's Callback: told whether the image reached its view. */
public interface Callback {
    void onSuccess();

    void onError();
}
