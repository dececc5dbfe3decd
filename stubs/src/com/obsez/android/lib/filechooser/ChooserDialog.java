// Replacement for com.obsez.android.lib.filechooser:filechooser (not served by any registry):
// a dialog listing the files of a folder, with navigation into folders and up, that hands the
// chosen file to the caller; only the members this app calls.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a folder's entries in an AlertDialog, starting at external storage; open refills the files
 * list and adapter in step so a tapped position maps to its File, a folder tap reopens, and a file
 * tap dismisses and reports its path. withOnCancelListener must precede build, which reads it
 * once; show builds if needed.
 */
public class ChooserDialog {

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private static final String UP = "..";

    private final Context context;
    private Result result;
    private DialogInterface.OnCancelListener cancelListener;
    private AlertDialog dialog;
    private File dir = Environment.getExternalStorageDirectory();
    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog withOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public ChooserDialog build() {
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            if (file.isDirectory()) {
                open(file);
            } else {
                dialog.dismiss();
                if (result != null) result.onChoosePath(file.getAbsolutePath(), file);
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setTitle(dir.getAbsolutePath())
                .setView(list)
                .setNegativeButton("Отмена", (d, which) -> d.cancel())
                .create();
        dialog.setOnCancelListener(cancelListener);
        open(dir);
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null) build();
        dialog.show();
        return this;
    }

    // Lists folder: ".." first (when it has a parent), then folders, then files, each by name.
    private void open(File folder) {
        dir = folder;
        files.clear();
        adapter.clear();
        File parent = folder.getParentFile();
        if (parent != null) {
            files.add(parent);
            adapter.add(UP);
        }
        File[] listed = folder.listFiles();
        if (listed != null) {
            Arrays.sort(listed, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File f : listed) {
                files.add(f);
                adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
            }
        }
        dialog.setTitle(folder.getAbsolutePath());
    }
}
