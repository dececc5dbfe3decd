/*
 * Binds a list of Para lessons to rows of the item_para_dev layout in a RecyclerView. Each row
 * gets a Russian label and colour for the lesson type, a group name or a group count, the teacher,
 * the room, the lesson number, and start and end times looked up by lesson number in the two
 * static tables. A click listener can be set through either setter. It only reaches rows bound
 * after it was set, and each click hands back the Para at that row's position.
 */
package com.dev.proguap.Fragments.raspGuap.Adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.proguap.Fragments.raspGuap.Obj.Para;
import com.dev.proguap.R;

import java.util.List;

public class ParsAdapter extends RecyclerView.Adapter<ParsAdapter.Holder> {

    /**
     * Read on every bind and for the item count, so it must not be null and must not be changed
     * without telling the adapter.
     */
    private List<Para> paras;
    private OnClickParaListener onClickParaListener;


    public void setOnClickListener(OnClickParaListener listener) {
        this.onClickParaListener = listener;
    }

    public interface OnClickParaListener {
        void onClick(Para para);
    }

    public ParsAdapter(List<Para> paras) {
        this.paras = paras;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_para_dev, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Maps the short type code to a full label and colour. A code that matches none of the
        // four cases sets nothing on name_type.
        switch (paras.get(position).getType()) {
            case "ПР":
                holder.name_type.setText("Практическая работа");
                holder.name_type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.Orange));
                break;
            case "Л":
                holder.name_type.setText("Лекция");
                holder.name_type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.purple));
                break;
            case "ЛР":
                holder.name_type.setText("Лабораторная работа");
                holder.name_type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.Aqua));
                break;
            case "КР":
                holder.name_type.setText("Курсовая работа");
                holder.name_type.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.Green));
                break;
        }
        // getCountGroup counts the "; "-separated names in GroupsText. One group shows its name.
        // For more, the count gets a Russian plural ending: 3 gives "3 группы" and 5 gives "5
        // групп".
        if (paras.get(position).getCountGroup() == 1)
            holder.name_group.setText(paras.get(position).getGroupsText());
        else {
            String text = " группы";
            if (paras.get(position).getCountGroup() > 4) text = " групп";
            holder.name_group.setText(paras.get(position).getCountGroup() + text);
        }
        // The handler is attached only if a listener exists at bind time. It looks up the Para by
        // the position this row was bound with.
        if (onClickParaListener != null) {
            holder.layout.setOnClickListener(v -> {
                onClickParaListener.onClick(paras.get(position));
            });
        }
        holder.prep.setText(paras.get(position).getPrepsText());
        // Missing values arrive as the literal text "null". With a room the row shows "building
        // room", with only a building it shows the building, and with neither it shows "Не
        // указано".
        if (!paras.get(position).getRooms().equals("null")) {
            holder.name_aud.setText(paras.get(position).getBuild() + " " + paras.get(position).getRooms());
        } else if (!paras.get(position).getBuild().equals("null")){
            holder.name_aud.setText(paras.get(position).getBuild());
        } else {
            holder.name_aud.setText("Не указано");
        }
        // Lesson 9 has no fixed slot. Its room text is replaced by Dept and its number is left
        // blank, while the time tables give "Нет" for it.
        if (paras.get(position).getLess() == 9) {
            holder.name_aud.setText(paras.get(position).getDept());
            holder.num_para.setText("");
        } else holder.num_para.setText(String.valueOf(paras.get(position).getLess()));

        holder.prep.setEllipsize(TextUtils.TruncateAt.END);
        holder.name_para.setText(paras.get(position).getDisc());
        // The time tables are indexed by lesson number minus one, so Less must be between 1 and 9.
        // For example, Less 2 gives "11:10" to "12:40".
        holder.time_start.setText(start_time[paras.get(position).getLess() - 1]);
        holder.time_end.setText(end_time[paras.get(position).getLess() - 1]);


    }

    @Override
    public int getItemCount() {
        return paras.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * again.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView time_start, time_end, num_para, name_para, name_type, name_aud, name_group, prep;

        LinearLayout layout;

        FrameLayout line_color;

        public Holder(@NonNull View itemView) {
            super(itemView);
            line_color = itemView.findViewById(R.id.type_para);
            time_start = itemView.findViewById(R.id.timeStart);
            time_end = itemView.findViewById(R.id.endTime);
            num_para = itemView.findViewById(R.id.numPara);
            name_para = itemView.findViewById(R.id.namePara);
            name_type = itemView.findViewById(R.id.nameType);
            name_aud = itemView.findViewById(R.id.nameAud);
            name_group = itemView.findViewById(R.id.nameGroup);
            prep = itemView.findViewById(R.id.prep);
            layout = itemView.findViewById(R.id.paraMain);
        }
    }

    /**
     * Two parallel tables of lesson start and end times, nine entries each, where entry i belongs
     * to lesson i+1. The last entry, "Нет", is for lesson 9.
     */
    public static String[] start_time = {"9:30", "11:10", "13:00", "15:00", "16:40", "18:30", "20:10", "21:50", "Нет"},
            end_time = {"11:00", "12:40", "14:30", "16:30", "18:10", "20:00", "21:40", "23:20", "Нет"};

    /**
     * Has the same effect as setOnClickListener.
     */
    public void setOnClickParaListener(OnClickParaListener onClickParaListener) {
        this.onClickParaListener = onClickParaListener;
    }
}
