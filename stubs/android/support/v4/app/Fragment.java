package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment: a framework fragment whose lifecycle calls go to
 * the support names the app overrides.
 */
public class Fragment extends android.app.Fragment {
    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onDestroy */
    public void Q() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Q();
    }

    /** onDestroyView */
    public void S() {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        S();
    }

    /** onCreateOptionsMenu */
    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    /** requireActivity */
    public final o ka() {
        return (o) getActivity();
    }

    /** getString */
    public final String b(int resId) {
        return getString(resId);
    }
}
