/*
 * Plugged into Glide's RequestManagerRetriever, so every request manager Glide hands out is a
 * GlideRequests, and the casts in GlideApp hold.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.selnenix.bawr_ringr.util.GlideRequests;

/**
 * Every call returns a new GlideRequests built from all four arguments.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    return new GlideRequests(
        glide,
        lifecycle,
        treeNode,
        context
    );
  }
}
