/*
 * Rests on the framework's fragment, and each final framework callback hands on to its
 * support-named method.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment: a framework fragment whose lifecycle calls go to
 * the support names the app overrides.
 */
public class Fragment extends android.app.Fragment {
    /** onAttach */
    public void a(Context context) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    /** onCreate */
    public void c(Bundle savedInstanceState) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(savedInstanceState);
    }

    /** onStart */
    public void W() {
    }

    @Override
    public final void onStart() {
        super.onStart();
        W();
    }

    /** onResume */
    public void V() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        V();
    }

    /** onPause */
    public void X() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        X();
    }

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

    /** onOptionsItemSelected */
    public boolean b(MenuItem item) {
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return b(item);
    }

    /** setHasOptionsMenu */
    public final void f(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** getActivity */
    public final o e() {
        return (o) getActivity();
    }

    /** getChildFragmentManager */
    public final FragmentManager k() {
        // Wraps the child manager anew on each call, unlike the library, which returns the same
        // manager each time.
        return new FragmentManager(getChildFragmentManager());
    }

    /** getArguments */
    public final Bundle j() {
        return getArguments();
    }

    /** getResources */
    public final Resources y() {
        return getResources();
    }

    /** startActivity */
    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** requireActivity */
    public final o ka() {
        // Gives null when the fragment is not attached, unlike the library, which throws
        // IllegalStateException.
        return (o) getActivity();
    }

    /** getString */
    public final String b(int resId) {
        return getString(resId);
    }
}
