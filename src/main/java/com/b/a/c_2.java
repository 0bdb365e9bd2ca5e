package com.b.a;

import android.content.Context;

import com.b.a.d.h;
import com.selnenix.bawr_ringr.util.GlideRequests;

/**
 * Every call returns a new GlideRequests built from all four arguments.
 */
final class c_2 implements com.b.a.d.l.a {
  @Override
  public l a(e_2 glideContext, h key,
      com.b.a.d.m memoryCache, Context context) {
    return new GlideRequests(
        glideContext,
        key,
        memoryCache,
        context
    );
  }
}
