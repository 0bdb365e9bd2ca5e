package com.b.a;

import android.content.Context;
import android.util.Log;

import com.selnenix.bawr_ringr.util.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Passes both registration calls and c() to one MyAppGlideModule built in the constructor. It logs
 * discovery only when the "Glide" tag is loggable at DEBUG.
 */
final class b_2 extends a_2 {
  private final MyAppGlideModule a;

  b_2() {
    a = new MyAppGlideModule();
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.selnenix.bawr_ringr.util.MyAppGlideModule");
    }
  }

  @Override
  public void a(Context context, e_2 builder,
      j registry) {
    a.a(context, builder, registry);
  }

  @Override
  public void a(Context context, f_2 builder) {
    a.a(context, builder);
  }

  @Override
  com.b.a.d.l.a b() {
    return d();
  }

  @Override
  public boolean c() {
    return a.c();
  }

  @Override
  public Set<Class<?>> a() {
    return Collections.emptySet();
  }

  c_2 d() {
    return new c_2();
  }
}
