package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleApiClient. The real client connects to the Google Play
 * services app, which no device here has; the stand-in services (location, sign-in, places) run
 * on the device, so connecting always succeeds: connect() reports onConnected to the callbacks a
 * moment later on the main thread. An auto-managed client connects when its activity starts and
 * disconnects when it stops.
 */
public class GoogleApiClient {

    /** Told when the client has connected or lost its connection. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when connecting fails, which the stand-in never does. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connecting;
    private boolean connected;
    private LifecycleEventObserver manager;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** The context the client was built with; the location stand-in reads the device through it. */
    public Context getContext() {
        return context;
    }

    /** Does nothing while connecting or connected. */
    public void connect() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Ends the activity's management: the client no longer follows its start and stop. */
    public void stopAutoManage(FragmentActivity activity) {
        if (manager != null) {
            activity.getLifecycle().removeObserver(manager);
            manager = null;
        }
        disconnect();
    }

    /** Builds a client from its context, the callbacks to tell, and the services it uses. */
    public static final class Builder {

        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private FragmentActivity managingActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** A stand-in connection never fails, so the listener is never told anything. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        /** Every stand-in service works without a connection of its own, so nothing is kept. */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addApi(Api api, Object options) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            managingActivity = activity;
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            return enableAutoManage(activity, listener);
        }

        public GoogleApiClient build() {
            final GoogleApiClient client = new GoogleApiClient(context, callbacks);
            if (managingActivity != null) {
                client.manager = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        client.connect();
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        client.disconnect();
                    }
                };
                managingActivity.getLifecycle().addObserver(client.manager);
            }
            return client;
        }
    }
}
