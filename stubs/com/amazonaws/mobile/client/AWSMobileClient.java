// Stand-in for AWS Mobile Client (the AWS sign-in service, which can't be had): initializing it does nothing.
package com.amazonaws.mobile.client;

import android.content.Context;

public class AWSMobileClient {

    private static AWSMobileClient sInstance;

    public static AWSMobileClient getInstance() {
        if (sInstance == null) {
            sInstance = new AWSMobileClient();
        }
        return sInstance;
    }

    public Initialization initialize(Context context) {
        return new Initialization();
    }

    public static class Initialization {

        public void execute() {
        }
    }
}
