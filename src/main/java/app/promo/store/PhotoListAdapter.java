/*
 * Shows image files, given as path strings, in a RecyclerView grid. Each row shows a Glide
 * thumbnail and the file's last-modified time, and has a delete button wired to
 * DeleteClickListener. The paths list is shared by reference with the delete listeners, which
 * remove entries from it and notify this adapter.
 */
package app.promo.store;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.animation.videomaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PhotoListAdapter extends RecyclerView.Adapter
{
	public ArrayList<String> paths;
	public Context context;

	public PhotoListAdapter(ArrayList<String> paths, Context context)
	{
		this.paths = paths;
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.best_photo_customgridtem, parent, false);
		return new PhotoViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	{
		PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
		// File.lastModified returns 0 for a missing file, so such a row shows the epoch instant in
		// the device's time zone.
		long lastModified = new File(paths.get(position)).lastModified();
		// The pattern gives an abbreviated month, the day, 12-hour time and an AM/PM marker in the
		// default locale; a new formatter is created on each bind.
		photoHolder.dateText.setText(new SimpleDateFormat("MMM dd hh:mm a").format(new Date(lastModified)));
		com.bumptech.glide.Glide.with(context).load(paths.get(position)).into(photoHolder.thumbnail);

		// The position is captured at bind time. The notifyItemRangeChanged call in
		// DeleteConfirmListener rebinds the rows that follow, so their captured positions stay
		// current.
		photoHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
	}

	@Override
	public int getItemCount()
	{
		Log.e("aaaa", "" + paths.size());
		return paths.size();
	}

	/**
	 * Carries no data; getAdapter returns the enclosing adapter to the delete listeners.
	 */
	public class DeleteState
	{
		public PhotoListAdapter getAdapter()
		{
			return PhotoListAdapter.this;
		}
	}


	public static class PhotoViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView thumbnail;
		public ImageView deleteButton;
		public TextView dateText;

		public PhotoViewHolder(View itemView)
		{
			super(itemView);
			thumbnail = itemView.findViewById(R.id.imageViewCategory);
			dateText = itemView.findViewById(R.id.date);
			deleteButton = itemView.findViewById(R.id.delete);
		}
	}
}
