package com.velvabex.sdkmanager.policy;

import android.app.Activity;

/**
 * A consent flow; subclasses run it and report through mListener.
 */
public abstract class PolicyAdapter {
    protected Activity mActivity;
    protected PolicyListener mListener;

    public interface PolicyListener {
        void onResult(int code, String message);
    }

    public void showOrRequest(Activity activity, PolicyListener listener) {
        mActivity = activity;
        mListener = listener;
    }
}
