/*
 * Shows a list of AppInfo entries in a RecyclerView. Each row is inflated from one layout, gets
 * the entry's title and a Glide-loaded thumbnail, and opens the entry's link on tap through
 * OpenAppLinkListener. The list passed in is held by reference, not copied, and getItemCount reads
 * its size on every call.
 */
package app.promo.store;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribelio.animation.videomaker.R;

import java.util.List;
import java.util.Objects;

public class AppListAdapter extends RecyclerView.Adapter
{
	public Activity activity;
	public List<AppInfo> apps;
	public LayoutInflater inflater;
	/**
	 * Holds the view inflated by the latest onCreateViewHolder call; every later call overwrites
	 * it.
	 */
	public View itemView;

	public class AppViewHolder extends RecyclerView.ViewHolder
	{
		public ImageView thumbnail;
		public TextView appName;

		public AppViewHolder(@NonNull View view)
		{
			super(view);
			thumbnail = view.findViewById(R.id.img_thumb);
			appName = view.findViewById(R.id.txt_app_name);
		}

	}

	public AppListAdapter(Activity activity, List<AppInfo> apps)
	{
		this.activity = activity;
		this.apps = apps;
		// The inflater is fetched once here and reused for every row.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemCount()
	{
		return apps.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		itemView = inflater.inflate(R.layout.item_download, parent, false);
		return new AppViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		AppViewHolder appViewHolder = (AppViewHolder) holder;
		// While the activity is finishing, the Glide load is skipped, so a recycled row keeps the
		// image from its earlier binding.
		if (!activity.isFinishing())
		{
			Objects.requireNonNull(activity,
					"You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
			// The disk cache strategy is set to ALL, so a thumbnail already fetched can be served
			// from the disk cache on later binds.
			Glide.with(activity).load(apps.get(position).imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(appViewHolder.thumbnail);
		}

		appViewHolder.appName.setText(apps.get(position).title);


		// Each bind attaches a new listener that captures this position, replacing any listener
		// left from an earlier binding of the recycled holder.
		appViewHolder.itemView.setOnClickListener(new OpenAppLinkListener(this, position));
	}
}
