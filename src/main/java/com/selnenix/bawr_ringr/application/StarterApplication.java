/*
 * Gives the rest of the app static access to the Application and to one Volley queue. getInstance
 * returns null until onCreate has run. The queue is built on the first getRequestQueue or
 * addToRequestQueue call and reused after that.
 */
package com.selnenix.bawr_ringr.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the one Volley request queue, made when first needed.
 */
public class StarterApplication extends Application {
  private static StarterApplication instance;
  private RequestQueue requestQueue;

  public static StarterApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public RequestQueue getRequestQueue() {
    // Built on the application context, so the queue holds no activity.
    if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
    return requestQueue;
  }

  public <T> void addToRequestQueue(Request<T> request) {
    getRequestQueue().add(request);
  }
}
