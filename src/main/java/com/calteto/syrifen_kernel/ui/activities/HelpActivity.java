package com.calteto.syrifen_kernel.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityHelpBinding;
import com.calteto.syrifen_kernel.model.HelpItem;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.adapters.HelpAdapter;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;
import com.syrifen.syrifen.BuildConfig;

import java.util.Arrays;

import javax.inject.Inject;

/** The help list: write to support, the questions (each opens its answer), and the station group's website. */
public class HelpActivity extends BaseActivity<BasePresenter, ActivityHelpBinding> {

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        binding.backButton.setOnClickListener(v -> finish());
        binding.versionNumber.setText(BuildConfig.VERSION_NAME);
        HelpAdapter adapter = new HelpAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setItems(Arrays.asList(
                item(getString(R.string.support_email), getString(R.string.support_email)),
                item(getString(R.string.tutorial_1_message_title, getString(R.string.app_name)), getString(R.string.tutorial_1_message_info)),
                item(getString(R.string.tutorial_2_message_title, getString(R.string.app_name)), getString(R.string.tutorial_2_message_info)),
                item(getString(R.string.about), getString(R.string.share_link))));
    }

    private static HelpItem item(String title, String text) {
        HelpItem item = new HelpItem();
        item.title = title;
        item.text = text;
        return item;
    }

    @Override
    public ActivityHelpBinding getViewBinding() {
        return ActivityHelpBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
