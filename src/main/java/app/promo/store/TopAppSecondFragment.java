/*
 * A fragment page that shows the second entry, index 1, of the shared AdConfig.appList: a logo
 * loaded with Glide, the title, the description, a fixed rating text, and an install button that
 * opens the entry's link. If the list is null or has fewer than two entries, the inflated layout
 * is returned unfilled and without a click handler. The list is read when the view is created.
 */
package app.promo.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.activity.tasks.AdConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribelio.animation.videomaker.R;

public class TopAppSecondFragment extends Fragment
{


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.viewpager_top_view, container, false);

		ImageView logoImageView = rootView.findViewById(R.id.img_logo);
		TextView name = rootView.findViewById(R.id.txt_title);
		TextView rating = rootView.findViewById(R.id.txt_star);
		Button install = rootView.findViewById(R.id.txt_install);
		TextView shortDesc = rootView.findViewById(R.id.txt_description);


		// Requires at least two entries so that get(1) is in range; a list with one entry leaves
		// this page unfilled.
		if (AdConfig.appList != null && AdConfig.appList.size() > 1)
		{
			// The Glide load is skipped while the host activity is finishing.
			if (!getActivity().isFinishing()) Glide.with(getActivity()).load(AdConfig.appList.get(1).imageUrl).
					diskCacheStrategy(DiskCacheStrategy.ALL).into(logoImageView);

			name.setText(AdConfig.appList.get(1).title);
			shortDesc.setText(AdConfig.appList.get(1).description);
			rating.setText("4.6");

			install.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Connectivity is checked on each tap; without it, a toast is shown instead.
					if (AdConfig.isNetworkConnected(TopAppSecondFragment.this.getActivity()))
					{
						// Any failure to start the intent, such as no app for the URI, is
						// swallowed.
						try
						{
							// Index 1 is read again at tap time, so it reflects changes made to
							// the list after the view was built.
							Uri uri = Uri.parse(AdConfig.appList.get(1).link);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							// FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
						catch (Exception ignored)
						{

						}
					}
					else
					{
						Toast.makeText(TopAppSecondFragment.this.getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
