/*
 * Adds no behaviour to RequestManager, and its constructor passes every argument straight to the
 * superclass. The type is what GlideApp casts to and what the tests check Glide.with results
 * against.
 */
package com.selnenix.bawr_ringr.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's request manager, built by the generated request manager factory.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }
}
