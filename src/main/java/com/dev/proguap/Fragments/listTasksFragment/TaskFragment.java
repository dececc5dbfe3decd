/*
 * Shows one task and lets the user download its extra file, upload a report with a comment, or
 * download and delete report files. newInstance stores four task fields in the arguments.
 * onCreateView binds the views through content, which also creates the Server, reads the
 * arguments, installs the shared load-error handler and starts initData. initData asks the server
 * for the task by id, fills every view, rebuilds the file list adapter and then fades the progress
 * bar out and the content in. Uploads, deletions and the retry button all run initData again, so
 * the screen is refreshed by reloading rather than by editing views in place.
 */
package com.dev.proguap.Fragments.listTasksFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.proguap.Adapters.AdapterFiles;
import com.dev.proguap.Data.repositories.Server;
import com.dev.proguap.MainActivity;
import com.dev.proguap.R;
import com.dev.proguap.Utils.Alert.AlertPocket;
import com.dev.proguap.Utils.Utils;
import com.dev.proguap.obj.FileTask;
import com.dev.proguap.obj.Task;
import com.obsez.android.lib.filechooser.ChooserDialog;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class TaskFragment extends Fragment {
    /**
     * View references set in content; they are valid only after onCreateView has run and are
     * reused by every initData call.
     */
    private TextView name_task, name_subject, prepod_name, deadline, desc,
            balls, type_name, otchets;
    /**
     * Values from the arguments bundle. id is the key passed to server.getTask, and the others are
     * shown directly.
     */
    private String name, id, type, subject_name;
    /**
     * Groups such as main, recyclerView, otchets and upload_file are faded together when a load
     * starts or finishes.
     */
    private View no_otchets, upload_file, refresh, downloadDopFile, deadline_pref, desc_fref, main;
    private View err_dialog, progressBar;
    private RecyclerView recyclerView;
    private Server server;
    /**
     * Request code that onActivityResult checks.
     */
    public static final int PICKFILE_RESULT_CODE = 101;


    /**
     * Only the name, id, type and subject name travel in the arguments. The rest of the task is
     * loaded again from the server by id each time initData runs.
     */
    public static TaskFragment newInstance(Task data) {
        TaskFragment fragment = new TaskFragment();
        Bundle arg = new Bundle();
        arg.putString("name", data.getName());
        arg.putString("id", data.getId());
        arg.putString("type_name", data.getType_name());
        arg.putString("subject_name", data.getSubject_name());
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_task, viewGroup, false);
        // content must come first, because it assigns the views and creates server, which the
        // following lines use.
        content(view);
        if (getArguments() != null) {
            name = getArguments().getString("name");
            id = getArguments().getString("id");
            type = getArguments().getString("type_name");
            subject_name = getArguments().getString("subject_name");
        }
        name_task.setText(name);
        type_name.setText(type);
        name_task.setSelected(true);
        // When a load fails, the progress bar fades out and is hidden, then the error dialog fades
        // in and the refresh button is armed. Pressing refresh shows the progress bar, fades the
        // dialog out and replaces its own listener with an empty one, so further taps cannot start
        // another load before initData runs.
        server.setOnError(error -> Utils.animateView(0f, () -> {
            progressBar.setVisibility(View.GONE);
            Utils.animateView(1f, () -> refresh.setOnClickListener(v -> {
                progressBar.setVisibility(View.VISIBLE);
                Utils.animateView(0f, null, err_dialog);
                Utils.animateView(1f, null, progressBar);
                refresh.setOnClickListener(view1 -> {
                });
                initData();
            }), err_dialog);
        }, progressBar));
        initData();

        return view;
    }

    private void initData() {
        // Everything below runs when getTask delivers the task. The views, the file list and the
        // click listeners are all set up again on each reload.
        server.getTask(id, task -> {
            prepod_name.setText(task.getPrepod_name());
            // The deadline is compared with the text "null", not with Java null; a missing
            // deadline hides both the value and its label.
            if (!task.getDeadline().equals("null")) {
                deadline.setText(task.getDeadline());
            } else {
                deadline.setVisibility(View.GONE);
                deadline_pref.setVisibility(View.GONE);
            }
            // There are three cases: if the extra-file URL differs from this fixed string, the
            // button downloads that file; otherwise, if the task URL is not the text "null", the
            // button opens it in another app through ACTION_VIEW; otherwise the button is hidden.
            if (!task.getDopFile().equals("https://pro.guap.runull")) {
                downloadDopFile.setOnClickListener(v -> {
                    // If permission is missing, OnCheckedPermissions asks for it and returns
                    // false, so nothing is downloaded on this tap and the user must tap again
                    // after granting.
                    if (OnCheckedPermissions())
                        server.DownloadFile(task.getDopFile());
                });
            } else if (!task.getUrl().equals("null")) {
                downloadDopFile.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse
                            (task.getUrl()));
                    startActivity(intent);
                });

            } else
                downloadDopFile.setVisibility(View.GONE);

            // The "no reports" notice appears only when a report is required (ReportRequired is
            // "1") and the file list is empty.
            if (task.getFiles().size() == 0 && task.getReportRequired().equals("1")) {
                no_otchets.setVisibility(View.VISIBLE);
            } else
                no_otchets.setVisibility(View.GONE);
            if (task.getDescription().equals("")) {
                desc.setVisibility(View.GONE);
                desc_fref.setVisibility(View.GONE);
            } else
                desc.setText(task.getDescription());
            // A new adapter is made on every load, so any placeholder row added during an upload
            // is dropped when the next initData replaces the adapter.
            AdapterFiles adapterFiles = new AdapterFiles(task.getFiles());
            // The upload button is armed only when a report is required and no file has status
            // "2".
            if (task.getReportRequired().equals("1") && !FilesIsChecked(task.getFiles()))
                upload_file.setOnClickListener(v -> {
                    if (OnCheckedPermissions()) {
                        new ChooserDialog(getContext())
                                .withChosenListener((path, pathFile) -> {
                                    // Only the file name is shown in the dialog. For example,
                                    // "/storage/Docs/lab1.pdf" splits into segments and the last
                                    // one, "lab1.pdf", is used.
                                    String[] data_path = path.split("/");

                                    final AlertPocket alertPocket = new AlertPocket(getContext())
                                            .setTitle("Комментарий студента");
                                    alertPocket.setTextBody("Выбран файл " + data_path[data_path.length - 1])
                                            .setEditText("Комметарий", null)
                                            .setNeutral("Отмена", null, (pocket) -> {
                                                pocket.dismiss();
                                                return null;
                                            })
                                            .setPositive("Загрузить файл", (pocket) -> {
                                                Log.e("FILE", pathFile.getAbsolutePath());
                                                no_otchets.setVisibility(View.GONE);
                                                // An empty FileTask row is added at once so the list
                                                // shows the pending file before the upload finishes.
                                                adapterFiles.getItemData().add(new FileTask());
                                                adapterFiles.notifyDataSetChanged();
                                                // The upload callbacks are moved to the UI thread
                                                // with runOnUiThread. A null activity means the
                                                // fragment is no longer attached, and then the
                                                // result is ignored.
                                                server.UploadFile(task, pathFile.getAbsolutePath(), alertPocket.getInputText(), responseTask -> {
                                                    if (getActivity() != null)
                                                        getActivity().runOnUiThread(() -> {
                                                            Toast.makeText(getContext(), "Файл загружен", Toast.LENGTH_LONG).show();
                                                            initData();
                                                            // Fading the content out here pairs with the fade-in
                                                            // at the end of the reload that initData has just
                                                            // started.
                                                            Utils.animateView(0f, null, main, recyclerView, otchets, upload_file);
                                                        });
                                                }, error -> {
                                                    if (getActivity() != null)
                                                        getActivity().runOnUiThread((() -> {
                                                            Toast.makeText(getContext(), error, Toast.LENGTH_LONG).show();
                                                            initData();

                                                        }));
                                                });
                                                alertPocket.dismiss();
                                                return null;
                                            })
                                            .show();
                                })
                                // to handle the back key pressed or clicked outside the dialog:
                                .withOnCancelListener(dialog -> {
                                    Log.d("CANCEL", "CANCEL");
                                    dialog.cancel();
                                })
                                .build().show();


                    }
                });
            // balls comes from the server, and the subject name comes from the arguments bundle.
            balls.setText(task.getBalls());
            name_subject.setText(subject_name);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            // Tapping a file opens a dialog with three actions: delete, cancel, and download
            // through the file's own link.
            adapterFiles.setOnFileClickListener(file -> {
                final AlertPocket alertPocket = new AlertPocket(getContext());
                alertPocket.setTitle("Действие")
                        .setTextBody("Что сделать с фалом?")
                        .setNegative("Удалить", (pocket) -> {
                            server.deleteFile(file, resultInfo -> {
                                // The callback signals failure with the exact string "Error";
                                // anything else counts as deleted.
                                if (!resultInfo.equals("Error")) {
                                    initData();
                                    // Fades the content out so that the reload started just above
                                    // can fade it back in.
                                    Utils.animateView(0f, null, main, recyclerView, otchets, upload_file);
                                } else {
                                    Toast.makeText(getContext(), "Не удалось удалить файл", Toast.LENGTH_SHORT).show();
                                }
                            });
                            pocket.dismiss();
                            return null;
                        })
                        .setNeutral("Отмена", null, (pocket) -> {
                            pocket.dismiss();
                            return null;
                        })
                        .setPositive("Скачать", (pocket) -> {
                            // As with the extra file, a missing permission triggers a request and
                            // skips the download on this tap.
                            if (OnCheckedPermissions()) {
                                server.DownloadFile(file.getFilelink());

                            }
                            alertPocket.dismiss();
                            return null;
                        })
                        .show();
            });
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapterFiles);

            // After the progress bar fades out, a task that needs a report fades in the report
            // views. no_otchets is passed only when there are no files, and upload_file only when
            // no file has status "2"; otherwise null takes that place. Other tasks show only main
            // and the list.
            Utils.animateView(0f, () -> {
                progressBar.setVisibility(View.GONE);
                if (task.getReportRequired().equals("1"))
                    Utils.animateView(1f, null, task.getReportRequired().equals("1") && task.getFiles().size() == 0 ? no_otchets : null, main, recyclerView, otchets, FilesIsChecked(task.getFiles()) ? null : upload_file);
                else
                    Utils.animateView(1f, null, main, recyclerView);
            }, progressBar);

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked file's path is only logged.
        if (requestCode == PICKFILE_RESULT_CODE && resultCode == Activity.RESULT_OK)
        {
            // Both getData and getPath may return null, so file and its logged path depend on what
            // the picker returned.
            Uri path = data.getData();
            path.getPath();
            File file = new File(path.getPath());
            Log.e("filePath",file.getPath());
        }
    }

    /**
     * Returns true as soon as any file has status "2", and false for an empty list. It decides
     * whether the upload button is armed and shown.
     */
    private boolean FilesIsChecked(List<FileTask> list) {
        for (FileTask fileTask : list) {
            if (fileTask.getStatus().equals("2"))
                return true;
        }
        return false;
    }

    /**
     * On API 23 and later both storage permissions must already be granted. If either is missing,
     * both are requested with request code 2 and false is returned at once, before the user
     * answers. Before API 23 permissions are granted at install time, so it returns true.
     */
    public boolean OnCheckedPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else
            return true;
    }

    private void content(View view) {
        refresh = view.findViewById(R.id.refresh);
        err_dialog = view.findViewById(R.id.errDialog);
        name_task = view.findViewById(R.id.nameTask);
        name_subject = view.findViewById(R.id.name_subject);
        type_name = view.findViewById(R.id.type_name);
        prepod_name = view.findViewById(R.id.prepod_name);
        balls = view.findViewById(R.id.balls);
        deadline = view.findViewById(R.id.deadline);
        otchets = view.findViewById(R.id.otchets);
        recyclerView = view.findViewById(R.id.recycler);
        progressBar = view.findViewById(R.id.progress_bar);
        ImageView back = view.findViewById(R.id.back);
        main = view.findViewById(R.id.main);
        desc = view.findViewById(R.id.desc);
        desc_fref = view.findViewById(R.id.desc_pref);
        no_otchets = view.findViewById(R.id.no_otchets);
        upload_file = view.findViewById(R.id.add);
        downloadDopFile = view.findViewById(R.id.download);
        deadline_pref = view.findViewById(R.id.deadline_name_pref);
        // server is created once per view. Its error handler is set in onCreateView, and every
        // later call in this fragment uses it.
        server = new Server(getContext());
        // Back removes the last entry of MainActivity's stackPager and then pops the fragment back
        // stack, so the two stacks stay the same length. This relies on the host activity being
        // MainActivity.
        back.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                int i = ((MainActivity) Objects.requireNonNull(getActivity())).stackPager.size();
                ((MainActivity) Objects.requireNonNull(getActivity())).stackPager.remove(i - 1);
                getFragmentManager().popBackStack();
            }

        });
    }

}
