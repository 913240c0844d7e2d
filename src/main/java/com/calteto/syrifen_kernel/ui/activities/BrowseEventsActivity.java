package com.calteto.syrifen_kernel.ui.activities;

import android.os.Bundle;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityAuthBinding;
import com.calteto.syrifen_kernel.ui.fragments.event.EventsFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

/** The events of a genre picked in the Browse tab (extras "genre": its tag id, "title": its name), in a fragment container. */
public class BrowseEventsActivity extends BaseActivity<BasePresenter, ActivityAuthBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, EventsFragment.newInstanceForTag(getIntent().getStringExtra("genre"))).commit();
        }
    }

    @Override
    public ActivityAuthBinding getViewBinding() {
        return ActivityAuthBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
