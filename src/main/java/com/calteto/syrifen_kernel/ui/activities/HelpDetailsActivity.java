package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityHelpDetailsBinding;
import com.calteto.syrifen_kernel.model.HelpItem;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

import javax.inject.Inject;

/** One help question and its answer. */
public class HelpDetailsActivity extends BaseActivity<BasePresenter, ActivityHelpDetailsBinding> {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TEXT = "text";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    public static Intent getCallingIntent(Context context, HelpItem item) {
        return new Intent(context, HelpDetailsActivity.class).putExtra(EXTRA_TITLE, item.title).putExtra(EXTRA_TEXT, item.text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        binding.backButton.setOnClickListener(v -> finish());
        binding.title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        binding.content.setText(getIntent().getStringExtra(EXTRA_TEXT));
    }

    @Override
    public ActivityHelpDetailsBinding getViewBinding() {
        return ActivityHelpDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_details;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
