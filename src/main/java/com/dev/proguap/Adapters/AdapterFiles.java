/*
 * Shows a list of FileTask submissions, one item_file row each, with upload date, score, check
 * date, teacher and student comments and a file icon tinted by status. The adapter keeps the list
 * it was given and reads it on every bind, and getItemData returns that same list. Taps on a row's
 * main view go to the listener set with setOnFileClickListener. A row whose id is "load" shows a
 * spinner and a loading label in place of the date, and gets no tap handler.
 */
package com.dev.proguap.Adapters;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.proguap.R;
import com.dev.proguap.obj.FileTask;

import java.util.List;

public class AdapterFiles extends RecyclerView.Adapter<AdapterFiles.Holder> {

    /**
     * The list passed to the constructor, held by reference; a caller that changes it must notify
     * the adapter for rows to refresh.
     */
    private List<FileTask> files;
    /**
     * Called by the row tap lambda with no null check, so it must be set before a non-load row is
     * tapped.
     */
    private OnFileClickListener onFileClickListener;

    public AdapterFiles(List<FileTask> files) {
        this.files = files;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Resets the holder to the non-loading look first, because the load branch below is the
        // only place that shows the spinner or hides the icon.
        holder.progressBar.setVisibility(View.GONE);
        holder.date_download.setText("");
        holder.icon.setVisibility(View.VISIBLE);
        FileTask file = files.get(position);

        holder.date_download.setText(file.getCreated());

        // A score of "0" or the text "null" hides the score. Any other value is printed with the
        // Russian noun form chosen below: "1" gives "1 балл", "3" gives "3 балла", and "7" falls
        // to the default form, "7 баллов".
        if (file.getMarkpoint().equals("0") || file.getMarkpoint().equals("null")) {
            holder.balls.setVisibility(View.GONE);
        }else {
            String ball = "";
            switch (file.getMarkpoint()) {
                case "1":
                    ball = "балл";
                    break;
                case "2":
                case "3":
                case "4":
                    ball = "балла";
                    break;
                default:
                    ball = "баллов";
                    break;
            }
            holder.balls.setText(file.getMarkpoint() + " " + ball);
            holder.balls.setVisibility(View.VISIBLE);
        }

        // A checked value equal to the text "null" hides both the check block and the teacher
        // comment. Otherwise the check date is shown, and the teacher comment appears only when it
        // is not empty.
        if (file.getChecked().equals("null")) {
            holder.prepod_commView.setVisibility(View.GONE);
            holder.checked.setVisibility(View.GONE);
        }else {
            holder.checked.setVisibility(View.VISIBLE);
            holder.date_checked.setText(file.getChecked());
            if (!file.getPrepod_comm().equals("")) {
                holder.prepod_commView.setVisibility(View.VISIBLE);
                holder.prepod_comm.setText(file.getPrepod_comm());
            }else {
                holder.prepod_commView.setVisibility(View.GONE);
            }
        }

        // The student comment block is hidden for both an empty string and the text "null".
        if (file.getStud_comm().equals("") || file.getStud_comm().equals("null")) {
            holder.student_block.setVisibility(View.GONE);
        }else {
            holder.student_block.setVisibility(View.VISIBLE);
            holder.student_com.setText(file.getStud_comm());
        }

        // The "load" id marks a placeholder row. Because no tap listener is attached here, tapping
        // it does nothing in this bind.
        if (file.getId().equals("load")) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            holder.date_download.setText("Загрузка...");
        }else {
            holder.main.setOnClickListener(v -> {
                onFileClickListener.OnClick(file);
            });
        }

        // The same icon is set and tinted on every bind. The status's theme attribute is resolved
        // into typedValue, and its data field is the colour applied with SRC_IN, so only the
        // icon's opaque pixels take it. Status "1", "2" and "3" give orange, green and red with
        // their own backgrounds; any other status gives blue on a transparent background.
        holder.icon.setImageResource(R.drawable.ic_file);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = holder.icon.getContext().getTheme();
        switch (file.getStatus()) {
            case "1":
                theme.resolveAttribute(R.attr.orange_foreg, typedValue, true);
                int colorOrange = typedValue.data;
                holder.icon.setColorFilter(colorOrange, PorterDuff.Mode.SRC_IN);
                holder.bg_icon.setImageResource(R.drawable.waiting_bg_icon);
                break;
            case "3":
                theme.resolveAttribute(R.attr.red_text, typedValue, true);
                int colorRed = typedValue.data;
                holder.icon.setColorFilter(colorRed, PorterDuff.Mode.SRC_IN);
                holder.bg_icon.setImageResource(R.drawable.not_accepted_bg_icon);
             break;
             case "2":
                theme.resolveAttribute(R.attr.green_foreg, typedValue, true);
                int colorGreen = typedValue.data;
                holder.icon.setColorFilter(colorGreen, PorterDuff.Mode.SRC_IN);
                holder.bg_icon.setImageResource(R.drawable.done_bg_icon);
             break;
             default:
                theme.resolveAttribute(R.attr.blue_foreg, typedValue, true);
                int colorDefault = typedValue.data;
                holder.icon.setColorFilter(colorDefault, PorterDuff.Mode.SRC_IN);
                holder.bg_icon.setImageResource(R.color.Transparent);
            break;
        }

    }

    public void setOnFileClickListener(OnFileClickListener onFileClickListener) {
        this.onFileClickListener = onFileClickListener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
    public interface OnFileClickListener {
        public void OnClick(FileTask file);
    }

    /**
     * Each position gets its own view type (position 0 gives 1, position 5 gives 6), so
     * RecyclerView reuses a holder only for items of that same type.
     */
    @Override
    public int getItemViewType(int position) {
        return position+1;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<FileTask> getItemData() {
        return files;
    }

    /**
     * Looks up the item_file child views once, when the holder is created.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView student_com;
        View student_block;
        TextView balls;
        ProgressBar progressBar;
        View prepod_commView;
        View checked;

        TextView date_download;

        TextView date_checked;
        TextView prepod_comm;


        ImageView bg_icon;
        ImageView icon;
        ImageView downloader;
        View main;

        public Holder(@NonNull View itemView) {
            super(itemView);
            student_com = itemView.findViewById(R.id.student_com);
            student_block = itemView.findViewById(R.id.commentBlockStudent);
            balls = itemView.findViewById(R.id.balls);
            progressBar = itemView.findViewById(R.id.progress);
            prepod_commView = itemView.findViewById(R.id.commentBlock);
            checked = itemView.findViewById(R.id.checked);
            date_download = itemView.findViewById(R.id.date_download);
            date_checked = itemView.findViewById(R.id.date_checked);
            prepod_comm = itemView.findViewById(R.id.prepod_com);
            bg_icon = itemView.findViewById(R.id.bg_icon);
            icon = itemView.findViewById(R.id.icon);
            main = itemView.findViewById(R.id.main);
        }
    }
}
