/*
 * Fragment base class that adds startActivity shortcuts. Each one builds an explicit Intent from
 * the host activity to a target class, optionally with one int or String extra under the given
 * key. The lifecycle overrides only call through to Fragment.
 */
package com.mobile.components;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void startActivity(Class<?> target) {
        // getActivity() supplies the Intent's context, so call these helpers only while the
        // fragment is attached.
        startActivity(new Intent(getActivity(), target));
    }

    public void startActivity(Class<?> target, String key, int value) {
        Intent intent = new Intent(getActivity(), target);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivity(Class<?> target, String key, String value) {
        Intent intent = new Intent(getActivity(), target);
        intent.putExtra(key, value);
        startActivity(intent);
    }

}
