/*
 * Lists video projects kept as subfolders of .Gloweffectwork in external storage, and shows them
 * in a two-column grid with swipe handling. onCreate warns when less than 1024 MB is free, creates
 * the folder with a .nomedia marker if it is missing, and sorts the entries with
 * ProjectFileComparator. It then deletes any project folder whose name.mp4 is missing or reports
 * no positive size, and reverses the kept names. Finally it clears each kept project's out folder
 * and hands the names to ProjectListAdapter. onResume puts one banner AdView, held statically in
 * AdConfig, into this screen.
 */
package com.pribelio.animation.videomaker;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.activity.tasks.AdConfig;
import app.activity.tasks.StorageWarningAction;
import app.activity.tasks.ProjectFileComparator;
import app.activity.tasks.ProjectSwipeHandler;
import app.activity.tasks.BannerAdCallback;
import app.activity.tasks.ProjectListAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class VideoProjectsActivity extends AppCompatActivity {

    public ArrayList<String> projectNames = new ArrayList<>();
    public RecyclerView recyclerView;
    public ImageView backButton;
    public FloatingActionButton newProjectButton;
    public StaggeredGridLayoutManager layoutManager;
    public ProjectListAdapter adapter;
    public Snackbar storageSnackbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_projects);

        TextView navLogo = findViewById(R.id.nav_logo);
        backButton = findViewById(R.id.nav_back);
        newProjectButton = findViewById(R.id.fab_new_project);
        recyclerView = findViewById(R.id.recyclerView);

        // Two spans laid out vertically, giving a two-column grid that scrolls top to bottom.
        layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newProjectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VideoProjectsActivity.this, VideoCropActivity.class));
                finish();
            }
        });

        // Free space is measured in whole MiB. For example, 2,147,483,648 free bytes is 2048 MB,
        // which is enough; anything under 1024 MB shows a snackbar that stays until dismissed
        // through StorageWarningAction.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        long megAvailable = bytesAvailable / 1048576;
        boolean enoughSpace = megAvailable >= 1024;
        if (!enoughSpace) {
            storageSnackbar = Snackbar.make(findViewById(R.id.mainLyt), getString(R.string.storage_warning), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.ok), new StorageWarningAction(this));
            storageSnackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorAlert));
            storageSnackbar.setActionTextColor(Color.WHITE);
            storageSnackbar.show();
        }
        File projectDir;
        String projectsDirectory;
        try {
            projectsDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            projectDir = new File(projectsDirectory + "/.Gloweffectwork/");
            // If creating the folder or the .nomedia file throws IOException, the catch below
            // skips the scan and the adapter setup, so the list stays empty.
            if (!projectDir.exists()) {
                projectDir.mkdirs();
                new File(projectDir.getAbsolutePath() + "/.nomedia").createNewFile();
            }

            File[] projects = projectDir.listFiles();
            // listFiles gives null when the folder cannot be listed, and sorting null would throw.
            if (projects == null) {
                // the folder cannot be read: no projects to list
                projects = new File[0];
            }
            Arrays.sort(projects, new ProjectFileComparator(this));
            for (File file : projects) {
                // Only directories count as projects, so the .nomedia file and other plain files
                // are ignored.
                if (file.isDirectory()) {
                    String name = file.getName();
                    // A project is kept only if its video exists and has a valid size
                    File videoFile = new File(file.getPath(), name + ".mp4");
                    // A folder without a video named after the folder is deleted from disk, not
                    // just hidden.
                    if (!videoFile.exists()) {
                        deleteProject(name);
                        continue;
                    }
                    boolean videoExists;
                    try {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(this, Uri.fromFile(videoFile));
                        // extractMetadata can return null or text that is not a number; parseInt
                        // then throws, and the catch treats the video as invalid, so its project
                        // is deleted too.
                        int videoWidth = Integer.parseInt((mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                        int videoHeight = Integer.parseInt((mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
                        videoExists = videoWidth > 0 && videoHeight > 0;
                    } catch (Exception e) {
                        videoExists = false;
                    }

                    if (!videoExists) {
                        deleteProject(name);
                        continue;
                    }

                    projectNames.add(name);
                }


            }
            // The adapter shows names in the reverse of the comparator's order.
            Collections.reverse(projectNames);
            // This runs after the scan, so only the out folders of kept projects are cleared;
            // deleted projects have already lost their whole folder.
            deleteOutputs();
            adapter = new ProjectListAdapter(this, projectNames);
            recyclerView.setAdapter(adapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ProjectSwipeHandler(this, this, 1));
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final RelativeLayout adContainerView = findViewById(R.id.ads);
        // The banner is built once and shared through AdConfig. Its width in dp is the screen
        // width divided by density; for example, 1080 px at density 2.625 gives 411 dp for the
        // adaptive size.
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerAdView = new AdView(this);
            AdConfig.bannerAdView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            float density = displayMetrics.density;
            int adWidth = (int) (displayMetrics.widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            AdConfig.bannerAdView.setAdSize(adSize);
            adContainerView.addView(AdConfig.bannerAdView);
            AdConfig.bannerAdView.loadAd(adRequest);
            AdConfig.bannerAdView.setAdListener(new BannerAdCallback(this));
        } else {
            // Move the already created banner into this screen's container
            if (AdConfig.bannerAdView != null) {
                // A View can have only one parent, and adding it while it is still attached to
                // another screen's container throws IllegalStateException, so it is detached
                // first.
                if (AdConfig.bannerAdView.getParent() != null) {
                    ((ViewGroup) AdConfig.bannerAdView.getParent()).removeView(AdConfig.bannerAdView);
                }
                adContainerView.addView(AdConfig.bannerAdView);
            }
        }
    }

    /**
     * Rebuilds the root path on every loop pass and removes the out subfolder of each name in
     * projectNames. A failed delete is only logged, and the loop goes on with the next name.
     */
    public final void deleteOutputs() {

        String projectsDirectory;
        for (String name : projectNames) {
            projectsDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            File out = new File(projectsDirectory + "/.Gloweffectwork/" + name + "/out/");
            if (out.exists()) {
                try {
                    org.apache.commons.io.FileUtils.deleteDirectory(out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes the whole project folder if it exists and calls onProjectDeleted only after
     * deleteDirectory returns without an exception. During onCreate it runs before the adapter
     * exists, so it must not depend on the list.
     */
    public void deleteProject(String name) {
        String projectsDirectory;
        projectsDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        File projectFolder = new File(projectsDirectory + "/.Gloweffectwork/" + name + "/");
        if (projectFolder.exists()) {
            try {
                org.apache.commons.io.FileUtils.deleteDirectory(projectFolder);
                projectFolder.getPath();
                onProjectDeleted();

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called after each successful project deletion; it has no body here, so a deletion has no
     * effect beyond the files.
     */
    public void onProjectDeleted() {
    }
}
