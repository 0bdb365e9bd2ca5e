/*
 * Binds VideoItem entries to rows inflated from item_video and sends clicks to two optional
 * listeners. A tap on the row body goes to the video listener. A tap on any of the four buttons
 * goes to the button listener, which tells the buttons apart by the view it receives. Button
 * visibility is worked out afresh on every bind from online, downloaded and downloadId. After
 * changing an item, the caller must therefore notify the adapter before the row changes.
 */
package com.selnenix.bawr_ringr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenix.bawr_ringr.R;
import com.selnenix.bawr_ringr.model.VideoItem;
import com.selnenix.bawr_ringr.util.GlideApp;

import java.util.List;

/**
 * The video list. Each row shows the title, the thumbnail and the buttons that fit the item's
 * state: Watch always, Download for an online item that is neither downloaded nor downloading,
 * Cancel while a download runs, Delete for a downloaded online item.
 */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {

  public interface OnVideoClickListener {
    void onVideoClick(int i, View v);
  }

  public interface OnVideoButtonClickListener {
    void onVideoButtonClick(int i, View v);
  }

  private final List<VideoItem> videos;
  private final Context context;
  private OnVideoClickListener onVideoClickListener;
  private OnVideoButtonClickListener onVideoButtonClickListener;

  public VideosAdapter(List<VideoItem> videos, Context context) {
    this.videos = videos;
    this.context = context;
  }

  public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
    this.onVideoClickListener = onVideoClickListener;
  }

  public void setOnVideoButtonClickListener(OnVideoButtonClickListener onVideoButtonClickListener) {
    this.onVideoButtonClickListener = onVideoButtonClickListener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    VideoItem video = videos.get(position);
    holder.title.setText(video.getTitle());
    GlideApp.with(context).asBitmap().load(video.getImage())
        .placeholder(R.drawable.no_image_thumbnail).centerCrop().into(holder.thumbnail);
    // Example: an online item that is not downloaded and has downloadId 0 shows Download. The same
    // item with downloadId 7 hides Download and shows Cancel instead. An item that is not online
    // never shows Download.
    holder.download.setVisibility(video.isOnline() && !video.isDownloaded() && video.getDownloadId() == 0
        ? View.VISIBLE : View.GONE);
    // Cancel depends on downloadId alone, so any non-zero id shows it whatever the other flags
    // are.
    holder.cancel.setVisibility(video.getDownloadId() != 0 ? View.VISIBLE : View.GONE);
    // Delete does not look at downloadId. A downloaded online item whose downloadId is non-zero
    // therefore shows both Cancel and Delete.
    holder.delete.setVisibility(video.isOnline() && video.isDownloaded() ? View.VISIBLE : View.GONE);
  }

  @Override
  public int getItemCount() {
    return videos.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView title;
    final ImageView thumbnail;
    final Button download;
    final Button cancel;
    final Button delete;

    ViewHolder(View itemView) {
      super(itemView);
      title = itemView.findViewById(R.id.tvTitle);
      thumbnail = itemView.findViewById(R.id.ivThumbnail);
      download = itemView.findViewById(R.id.btnDownload);
      cancel = itemView.findViewById(R.id.btnCancel);
      delete = itemView.findViewById(R.id.btnDelete);
      itemView.setOnClickListener(this);
      // Watch gets no field because its visibility is never set here; it only needs the shared
      // click listener.
      itemView.findViewById(R.id.btnWatch).setOnClickListener(this);
      download.setOnClickListener(this);
      cancel.setOnClickListener(this);
      delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Only the row itself counts as a row tap. Every other view registered in the constructor is
      // a button, and the button listener receives that view, so it can check the view's id.
      if (v == itemView) {
        if (onVideoClickListener != null) onVideoClickListener.onVideoClick(getAdapterPosition(), v);
      } else if (onVideoButtonClickListener != null) {
        onVideoButtonClickListener.onVideoButtonClick(getAdapterPosition(), v);
      }
    }
  }
}
