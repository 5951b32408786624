/*
 * A background task that builds a GPSTracker from the given context when constructed and keeps
 * that context; its background step returns null.
 */
package com.velnenix.zlinkRes.Model;

import android.content.Context;
import android.os.AsyncTask;

public class BackgroundGPS extends AsyncTask<String, Integer, String> {

    private Context mcntx;

    GPSTracker gps;

    public BackgroundGPS(Context context) {

        gps = new GPSTracker(context);
        this.mcntx = context;
    }

    @Override
    protected String doInBackground(String... params) {
        return null;
    }
}
