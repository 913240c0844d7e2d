/*
 * Binds a list of chat messages to rows that show an avatar with the sender's initials, a
 * shortened sender name, a relative post time and the message text. The adapter owns the list:
 * setMessages replaces it, addMessages inserts a batch at the top, and addNewMessage appends one
 * at the bottom. Each of these sends the matching RecyclerView change notification. Whether a row
 * shows the sanitized or the raw text is decided at bind time from the profanity filter
 * preference, so changing the preference only affects rows bound afterwards.
 */
package com.calteto.syrifen_kernel.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.ui.fragments.ChatFragment;
import com.calteto.syrifen_kernel.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    private static final String TAG = ChatAdapter.class.getName();

    private List<ApiResponseMessages.Message> messages = new ArrayList<>();
    private Context context;

    public ChatAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Delegates to the default, so every row uses the single view type built in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {

        ImageView chatImage;
        TextView chatName, chatMessage, chatTime;

        ChatViewHolder(View itemView) {
            super(itemView);
            chatImage = (ImageView) itemView.findViewById(R.id.chat_image);
            chatName = (TextView) itemView.findViewById(R.id.chat_name);
            chatTime = (TextView) itemView.findViewById(R.id.chat_time);
            chatMessage = (TextView) itemView.findViewById(R.id.chat_message);
        }
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chat_item, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {

        ApiResponseMessages.Message currMessage = messages.get(position);

        String initials = Utils.getInitialsText(currMessage.getAttributes().getUser().getName().toUpperCase());
        // When no initials are derived, the avatar is left as it was for this holder.
        if (initials != null) {
            TextDrawable textDrawable = TextDrawable.builder().buildRound(initials, Color.parseColor("#AAAAAA"));
            holder.chatImage.setImageDrawable(textDrawable);
        }

        String firstAndLastInitials = getFirstAndLastInitials(currMessage.getAttributes().getUser().getName());
        holder.chatName.setText(firstAndLastInitials);

        // createdAt is read as a UTC timestamp in the form year-month-day, a literal T, then
        // hours:minutes:seconds. A parse failure is only logged, and the time text is not set.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dateObj = sdf.parse(currMessage.getAttributes().getCreatedAt());
            holder.chatTime.setText(Utils.getTimeDifferenceString(context,dateObj));
        } catch (ParseException e) {
            e.printStackTrace();

        }

        String message;

        // The profanity filter preference chooses the sanitized text over the raw text.
        if (PreferencesManager.isProfanityFilterSet(context)) {
            message = currMessage.getAttributes().getSanitizedText();
        } else {
            message = currMessage.getAttributes().getText();
        }

        holder.chatMessage.setText(ChatFragment.decode(message));
    }

    /**
     * Returns the name up to its first space plus one more letter. For example, "Jane Doe" has its
     * space at index 4, so substring(0, 6) gives "Jane D". A name with no space comes back whole.
     * So does "Jane ", whose length 5 is below 4 + 2. An empty name gives the empty string.
     */
    private String getFirstAndLastInitials(String name) {
        Log.d(TAG, name);
        String initials = "";
        if (name != null && !name.isEmpty()) {
            if (!name.contains(" "))
                return name;
            else {
                int spaceIndex = name.indexOf(" ");
                if (name.length() >= spaceIndex + 2) {
                    initials += name.substring(0, name.indexOf(" ") + 2);
                } else return name;
            }

        }
        return initials;
    }

    public void setMessages(List<ApiResponseMessages.Message> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void addMessages(List<ApiResponseMessages.Message> messages) {
        // Inserts the batch before the current first item, keeping the batch's order, and notifies
        // exactly that range, so existing rows shift down without a full rebind.
        this.messages.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    public void addNewMessage(ApiResponseMessages.Message message){
        int newItemPosition = messages.size();
        this.messages.add(newItemPosition, message);
        notifyItemInserted(newItemPosition);
    }
    /**
     * Returns the adapter's own list, not a copy; changing it without a notify call leaves the
     * RecyclerView out of sync.
     */
    public List<ApiResponseMessages.Message> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


}
