// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity, not on Maven Central): lists the
// media files of the selection spec's kinds in the shared storage folders, newest first, drawn by the spec's
// image engine; a tap returns that file as Matisse does ("extra_result_selection", an ArrayList of Uri).
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;

public class MatisseActivity extends Activity {
    public final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        SelectionSpec spec = SelectionSpec.InstanceHolder.INSTANCE;
        setTheme(spec.themeId);
        super.onCreate(bundle);
        // Scans these folders on disk, where Matisse queries MediaStore.
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES,
                Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), spec.mimeTypeSet);
        }
        Collections.sort(files, (x, y) -> Long.compare(y.lastModified(), x.lastModified()));
        int size = getResources().getDisplayMetrics().widthPixels / spec.spanCount;
        GridView grid = new GridView(this);
        grid.setNumColumns(spec.spanCount);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view != null ? (ImageView) view : new ImageView(MatisseActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale), null, image, Uri.fromFile(files.get(position)));
                return image;
            }
        });
        // One tap returns one file at once, so maxSelectable, countable and showPreview go unused,
        // while Matisse lets the user pick up to maxSelectable items and confirm.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<Uri> selection = new ArrayList<>();
            // This is a file: Uri, where Matisse returns MediaStore content: Uris.
            selection.add(Uri.fromFile(files.get(position)));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", selection));
            finish();
        });
        setContentView(grid);
    }

    private void collect(File dir, Set<MimeType> types) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                collect(file, types);
                continue;
            }
            for (MimeType type : types) {
                if (type.extensions.contains(name.substring(name.lastIndexOf('.') + 1))) {
                    files.add(file);
                }
            }
        }
    }
}
