/*
 * Binds a MoreApps list to RecyclerView rows. onCreateViewHolder inflates layout_more_apps_item,
 * and the ViewHolder looks up its icon and name views once. onBindViewHolder fills them for a
 * position. getItemCount covers the null cases, so binding never runs on an absent list. The click
 * listener is optional and may be set or replaced at any time.
 */
package com.support.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.support.library.R;
import com.support.utils.MoreAppItem;
import com.support.utils.MoreApps;

/**
 * Shows each promoted app's icon and name. A null MoreApps or app list shows nothing; a tap
 * reports the tapped app's package name.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(String packageName);
    }

    private final MoreApps moreApps;
    /**
     * Not final, and read when a row is tapped rather than when it is bound. A listener set after
     * binding still gets taps, and null makes taps do nothing.
     */
    private OnItemClickListener listener;

    public MoreAppsAdapter(MoreApps moreApps) {
        this.moreApps = moreApps;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_more_apps_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Indexed without null checks because getItemCount gives 0 when MoreApps or its list is
        // null, so no position is bound then.
        MoreAppItem app = moreApps.getApps().get(position);
        holder.tvAppName.setText(app.getAppName());
        Glide.with(holder.itemView.getContext()).load(app.getAppIcon()).into(holder.ivAppIcon);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(app.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return moreApps == null || moreApps.getApps() == null ? 0 : moreApps.getApps().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppIcon;
        final TextView tvAppName;

        ViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = itemView.findViewById(R.id.ivAppIcon);
            tvAppName = itemView.findViewById(R.id.tvAppName);
        }
    }
}
