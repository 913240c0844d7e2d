/*
 * Lists help topics by title and routes a tap by the item's position. The first item is tinted red
 * and opens the email app. The last item treats its text as a URL and opens it with ACTION_VIEW.
 * Every other item opens the help details screen for that item through NavigationManager. With a
 * single item, the first-item rule wins because it is checked first.
 */
package com.calteto.syrifen_kernel.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.model.HelpItem;
import com.calteto.syrifen_kernel.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {

    private List<HelpItem> messages = new ArrayList<>();

    static class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HelpViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.help_title);
        }
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_list_item, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        HelpItem item = messages.get(position);

        holder.title.setText(item.title);

        if(position == 0){
            holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),R.color.fx_text_red));
        }

        holder.itemView.setOnClickListener(v -> {
            if(position == 0){
                Utils.launchEmailApp(holder.itemView.getContext());
            }else if(position == messages.size() - 1){
                // The item's text is parsed as a URI and handed to whatever app handles viewing
                // it.
                holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(messages.get(position).text)));
            }else {
                NavigationManager.getInstance().sendToHelpDetails(holder.itemView.getContext(), item);
            }
        });
    }

    /**
     * Copies the given items into the adapter's own list and rebinds every row; the first and last
     * entries of this list take the special roles.
     */
    public void setItems(List<HelpItem> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


}
