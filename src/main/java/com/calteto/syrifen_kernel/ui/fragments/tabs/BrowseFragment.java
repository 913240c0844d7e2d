/*
 * Fetches genre tags from the API and shows them as a two-column grid of tappable tiles, each with
 * a name and a cover image. onBindViews works out the screen density and starts the request. The
 * response is delivered on the main thread to addGenres, which sorts the genres, inflates a tile
 * for each and appends finished rows to the binding's container. Tapping a tile reads the genre id
 * and title back from the view's tags and opens BrowseEventsActivity with them.
 */
package com.calteto.syrifen_kernel.ui.fragments.tabs;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.BrowseFragmentLayoutBinding;
import com.calteto.syrifen_kernel.model.APIResponseTags;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.activities.BrowseEventsActivity;
import com.calteto.syrifen_kernel.ui.fragments.BaseFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class BrowseFragment extends BaseFragment<BasePresenter, BrowseFragmentLayoutBinding> {
    /**
     * Ratio of the screen's densityDpi to 160, used by dpToPixel; for example 480 dpi gives 3.0.
     * It stays 0 until onBindViews runs.
     */
    float scale;


    @Override
    public BrowseFragmentLayoutBinding createViewBinding(LayoutInflater inflater, ViewGroup parent) {
        return BrowseFragmentLayoutBinding.inflate(inflater, parent, false);
    }

    @Override
    protected void onBindViews() {
        // Must be set before getGenres, because addGenres sizes its rows through dpToPixel when
        // the response arrives.
        scale = getContext().getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160f;
        getGenres();
    }

    private void getGenres() {
        // The result is observed on the main thread because addGenres creates and attaches views.
        ApiManager.getTags(getContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Response<APIResponseTags>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("TAG", "onSubscribe");
                    }

                    @Override
                    public void onSuccess(Response<APIResponseTags> apiResponse) {
                        Log.d("TAG", "onSuccess:" + apiResponse.body());
                        // Only a 200 response builds the grid; any other code is just logged, and
                        // onError only logs, so the screen stays empty on failure.
                        if (apiResponse.code() == 200) {
                            addGenres(apiResponse.body().getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "onError: " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                });

    }

    // Genres are laid out two per row; a row is added once its right item is inflated.
    private void addGenres(List<APIResponseTags.Data> result) {
        boolean isLeft = true;
        LinearLayout linearLayout = null;
        View left = null;
        // Sorts the list in place by ascending priority; for example priorities 3, 1, 2 give tiles
        // in the order 1, 2, 3.
        Collections.sort(result, ((item1, item2) -> (item1.getAttributes().getPriority() - item2.getAttributes().getPriority())));
        for (APIResponseTags.Data item : result) {
            // If the fragment loses its context mid-loop, rows already attached stay, and a
            // pending left tile is dropped.
            if (getContext() == null) {
                Log.e("BrowseFragment", "context is null");
                return;
            }
            if (isLeft) {
                // A new row is created only for a left tile: full width, 200 dp tall, with a
                // weight sum of 2 for its two children.
                linearLayout = new LinearLayout(getContext().getApplicationContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dpToPixel(200));
                linearLayout.setLayoutParams(lp);
                linearLayout.setWeightSum(2);
            }
            // The row is passed only so the tile gets the row's layout params; false keeps it
            // unattached until its partner is ready.
            View child = getLayoutInflater().inflate(R.layout.browse_item_layout, linearLayout, false);
            // The id and English name are stored on the view so the shared click listener can read
            // them back; that listener casts both to String.
            child.setTag(R.id.event_tags, item.getId());
            child.setTag(R.id.item_title, item.getAttributes().getEng());
            TextView textView = child.findViewById(R.id.genre_textview);
            textView.setText(item.getAttributes().getEng());
            ImageView imageView = child.findViewById(R.id.genre_imageview);
            Glide.with(getContext().getApplicationContext())
                    .load(item.getAttributes().getCover())
                    .apply(RequestOptions.fitCenterTransform())
                    .into(imageView);
            child.setOnClickListener(view -> openCalendar((String) view.getTag(R.id.event_tags), (String) view.getTag(R.id.item_title)));
            // A left tile is held back; the row is attached to the container only when its right
            // tile arrives, together with both tiles.
            if (isLeft) {
                left = child;
            } else {
                linearLayout.addView(left);
                linearLayout.addView(child);
                binding.browseLinerLayout.addView(linearLayout);
            }
            isLeft = !isLeft;
        }
        // With five genres, tiles 1 to 4 fill two rows and the fifth leaves isLeft false, so its
        // half-filled row is added here.
        if (!isLeft) { // the last genre of an odd count, alone on its row
            linearLayout.addView(left);
            binding.browseLinerLayout.addView(linearLayout);
        }
        Log.d("TAG", "Finished");
    }

    private void showComingSoonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(R.string.coming_soon_title);
        builder.setMessage(R.string.please_come_back_soon);
        AlertDialog alertDialog = builder.create();
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                (dialog, which) -> alertDialog.dismiss());
        alertDialog.show();
    }

    private void openCalendar(String tag, String title) {
        // The extras "genre" and "title" carry the tag id and display name to the opened activity.
        Intent intent = new Intent(getContext().getApplicationContext(), BrowseEventsActivity.class);
        intent.putExtra("genre", tag);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private int dpToPixel(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 200 dp at scale 2.625 gives
        // 525.5, which becomes 525.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getTitle() {
        return 0;
    }

}
