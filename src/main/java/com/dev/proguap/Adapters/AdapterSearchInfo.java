/*
 * Shows mixed search results in item_search rows, picking the block to fill by the exact runtime
 * class of each entry. A PrepUser fills the avatar block with full name, the first work's post,
 * chair and subdivision, and a photo loaded by Glide. Facultets, Pulpit, Pulpit_ and String
 * entries fill the single text block. A tap on either block passes the raw entry to the
 * OnClickSearchListener, and setShowArrow(false) hides each row's arrow.
 */
package com.dev.proguap.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dev.proguap.R;
import com.dev.proguap.obj.Facultets.Facultets;
import com.dev.proguap.obj.PrepsObj.PrepUser;
import com.dev.proguap.obj.PrepsObj.Work;
import com.dev.proguap.obj.Pulpits.Pulpit;
import com.dev.proguap.obj.Pulpits.Pulpit_;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterSearchInfo extends RecyclerView.Adapter<AdapterSearchInfo.Holder> {
    private List<Object> objects;
    private OnClickSearchListener onClickListener;
    private boolean showArrow = true;
    public AdapterSearchInfo(List<Object> objects) {
        this.objects = objects;
    }

    @NonNull
    @Override
    public AdapterSearchInfo.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterSearchInfo.Holder holder, int position) {
        Object object = objects.get(position);
        // Classes are compared exactly, so a subclass of PrepUser goes to the text branch.
        if (object.getClass() == PrepUser.class) {
            holder.block_text.setVisibility(View.GONE);
            holder.block_prep.setVisibility(View.VISIBLE);

            holder.name.setText(((PrepUser) object).getLastname() + " " + ((PrepUser) object).getFirstname() + " " + ((PrepUser) object).getMiddlename());
            // Only the first Work is shown, so a PrepUser here must have at least one work.
            Work work = ((PrepUser) object).getWorks().get(0);
            holder.spec.setText(work.getPost() + ", " + work.getChair() + ", " + work.getSubdivision());
            // Image values containing "exsamle" are treated as paths on the portal and prefixed
            // with its host. Any other value is passed to Glide as is.
            if (((PrepUser) object).getImage().contains("exsamle")) {
                Glide.with(holder.avatar.getContext())
                        .load("https://pro.guap.ru" + ((PrepUser) object).getImage())
                        .centerCrop().into(holder.avatar);
            }else {
                Glide.with(holder.avatar.getContext())
                        .load(((PrepUser) object).getImage())
                        .centerCrop().into(holder.avatar);
            }
            // This block calls the listener directly, so a listener must be set before teacher
            // rows are tapped.
            holder.block_prep.setOnClickListener(v -> {
                onClickListener.OnClick(object);
            });
        }else {
            holder.block_text.setVisibility(View.VISIBLE);
            holder.block_prep.setVisibility(View.GONE);


            // Each supported class contributes its name, and a String entry is shown as it is.
            if (object.getClass() == Facultets.class) {
                holder.text.setText(((Facultets) object).getName());
            }else if (object.getClass() == Pulpit.class){
                holder.text.setText(((Pulpit) object).getName());
            }else if (object.getClass() == Pulpit_.class){
                holder.text.setText(((Pulpit_) object).getName());
            }else if (object.getClass() == String.class){
                holder.text.setText((String) object);
            }


            // The text block checks for a listener first, so with none set, a tap does nothing.
            holder.block_text.setOnClickListener(v -> {
                if (onClickListener != null) {
                    onClickListener.OnClick(object);
                }
            });
        }

        // Runs on every bind while showArrow is false, hiding the arrow of each row bound from
        // then on.
        if (!showArrow) {
            holder.arrow.setVisibility(View.GONE);
        }
    }

    public void setOnClickListener(OnClickSearchListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type (position 0 gives 1), so holders are reused only
        // for items of the same type.
        return position+1;
    }

    class Holder extends RecyclerView.ViewHolder {
        View arrow;
        CircleImageView avatar;
        View block_prep;
        View block_text;
        TextView name, spec, text;

        public Holder(@NonNull View itemView) {
            super(itemView);
            arrow = itemView.findViewById(R.id.arrow);
            avatar = itemView.findViewById(R.id.profile_image);
            block_prep = itemView.findViewById(R.id.block_prep);
            block_text = itemView.findViewById(R.id.block_text);
            name = itemView.findViewById(R.id.name);
            spec = itemView.findViewById(R.id.spec);
            text = itemView.findViewById(R.id.text);
        }
    }

    public interface OnClickSearchListener {
        void OnClick(Object object);
    }
}
