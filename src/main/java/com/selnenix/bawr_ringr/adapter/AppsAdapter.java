/*
 * Binds a list of AppItem to rows inflated from item_app, with each logo loaded through GlideApp.
 * Row taps go to one optional listener along with the row's adapter position.
 */
package com.selnenix.bawr_ringr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.bawr_ringr.R;
import com.selnenix.bawr_ringr.model.AppItem;
import com.selnenix.bawr_ringr.util.GlideApp;

import java.util.List;

/**
 * The promoted-apps panel: each row shows an app's logo and title.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

  public interface OnAppClickListener {
    void onAppClick(int i, View v);
  }

  /**
   * The caller's list object is kept as is, so changes to it show only after the caller notifies
   * this adapter.
   */
  private final List<AppItem> apps;
  private final Context context;
  private OnAppClickListener onAppClickListener;

  public AppsAdapter(List<AppItem> apps, Context context) {
    this.apps = apps;
    this.context = context;
  }

  public void setOnAppClickListener(OnAppClickListener onAppClickListener) {
    this.onAppClickListener = onAppClickListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    AppItem app = apps.get(position);
    holder.title.setText(app.getTitle());
    // The logo loads as a bitmap, shows no_image_thumbnail until it arrives, and is cropped to
    // fill the view. When a recycled row is bound again, Glide replaces the earlier load into the
    // same ImageView.
    GlideApp.with(context).asBitmap().load(app.getImage())
        .placeholder(R.drawable.no_image_thumbnail).centerCrop().into(holder.logo);
  }

  @Override
  public int getItemCount() {
    return apps.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView title;
    final ImageView logo;

    ViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.tvTitle);
      logo = itemView.findViewById(R.id.ivLogo);
      // The whole row is the click target; no inner view gets a listener of its own.
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // With no listener set, a tap does nothing. During a layout change getAdapterPosition can be
      // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
      if (onAppClickListener != null) onAppClickListener.onAppClick(getAdapterPosition(), v);
    }
  }
}
