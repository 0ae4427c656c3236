/*
 * Base activity that registers with CoreManager in onCreate and unregisters in onDestroy, and
 * gives subclasses a main-thread handler and toast helpers.
 */
package com.dorritro.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dorritro.core.CoreManager;

/**
 * Base of the app's activities: a main-thread handler, toasts, and registration with CoreManager
 * so that the activity's @CoreEvent methods are called.
 */
public class BaseActivity extends FragmentActivity {

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is paired with removeClient in onDestroy, so core events reach the activity only
        // while it is alive.
        CoreManager.addClient(this);
    }

    @Override
    protected void onDestroy() {
        CoreManager.removeClient(this);
        // Runnables still posted through getHandler are dropped, so none of them runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Context getContext() {
        return this;
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(resId, Toast.LENGTH_SHORT);
    }

    public void toast(int resId, int duration) {
        Toast.makeText(this, resId, duration).show();
    }
}
