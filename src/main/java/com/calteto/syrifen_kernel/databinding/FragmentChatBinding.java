package com.calteto.syrifen_kernel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adsView;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final ImageView mRecordSendMesaage;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ImageView recordAudioButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sendContainer;

  @NonNull
  public final ImageView sendMessageButton;

  @NonNull
  public final TextView txtSecondsData;

  private FragmentChatBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adsView,
      @NonNull ViewPager bannerPager, @NonNull ImageView mRecordSendMesaage,
      @NonNull EditText messageEditText, @NonNull ImageView recordAudioButton,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout sendContainer,
      @NonNull ImageView sendMessageButton, @NonNull TextView txtSecondsData) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.bannerPager = bannerPager;
    this.mRecordSendMesaage = mRecordSendMesaage;
    this.messageEditText = messageEditText;
    this.recordAudioButton = recordAudioButton;
    this.recyclerView = recyclerView;
    this.sendContainer = sendContainer;
    this.sendMessageButton = sendMessageButton;
    this.txtSecondsData = txtSecondsData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ads_view;
      FrameLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.banner_pager;
      ViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.m_record_send_mesaage;
      ImageView mRecordSendMesaage = ViewBindings.findChildViewById(rootView, id);
      if (mRecordSendMesaage == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.record_audio_button;
      ImageView recordAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_container;
      LinearLayout sendContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendContainer == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      ImageView sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.txt_seconds_data;
      TextView txtSecondsData = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondsData == null) {
        break missingId;
      }

      return new FragmentChatBinding((RelativeLayout) rootView, adsView, bannerPager,
          mRecordSendMesaage, messageEditText, recordAudioButton, recyclerView, sendContainer,
          sendMessageButton, txtSecondsData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
