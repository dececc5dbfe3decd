/*
 * Shows an array of names as a clickable list. The item equal to active is drawn grey with an
 * outline and gets no click handler, and every other item reports its own string to onClickItem.
 * If active is null, every item is plain and clickable. Because getItemViewType returns the
 * position, each row has its own view type, so a holder styled as active is never reused for
 * another position.
 */
package com.dev.proguap.Fragments.raspGuap.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dev.proguap.R;

public class itemAdapter extends RecyclerView.Adapter<itemAdapter.Holder> {
    String[] data;
    /**
     * May be null, meaning no item is marked.
     */
    String active;
    OnClickItem onClickItem;

    public interface OnClickItem {
        void OnClick(String name);
    }

    public itemAdapter(String[] data, String active) {
        this.active = active;
        this.data = data;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View lay = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prep_name, parent, false);
        return new Holder(lay);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // onClickItem must be set before any clickable item is tapped, because the handler calls
        // it without a null check.
        if (active != null) {
            if (data[position].equals(active)) {
                holder.Name.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.Gray));
                holder.Name.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.outline));
            } else {
                holder.Name.setOnClickListener(v -> {
                    onClickItem.OnClick(data[position]);
                });
            }
            holder.Name.setText(data[position]);
        } else {
            holder.Name.setText(data[position]);
            holder.Name.setOnClickListener(v -> {
                onClickItem.OnClick(data[position]);
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * A distinct type per position keeps RecyclerView from recycling a holder across rows, so the
     * active styling, which is never reset, stays on its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView Name;

        public Holder(@NonNull View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.name);
        }
    }
}
