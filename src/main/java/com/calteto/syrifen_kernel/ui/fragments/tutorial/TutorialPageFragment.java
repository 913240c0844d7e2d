/*
 * Shows one page of a tutorial. setPosition maps a page index to string, color and drawable
 * resource ids kept in fields, and onStart later writes the title, info text and image into the
 * view binding. The mapping depends on TutorialActivity.NUMBER_OF_TUTORIAL_FRAGMENTS: with 3
 * pages, index 2 shows the calendar content; otherwise index 2 is an extra page and the calendar
 * content moves to index 3. setPosition has to run before onStart, or every id stays 0 and nothing
 * is written. getButtonColor hands the chosen color resource to the caller.
 */
package com.calteto.syrifen_kernel.ui.fragments.tutorial;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.TutorialPageFragmentBinding;
import com.calteto.syrifen_kernel.ui.activities.TutorialActivity;
import com.calteto.syrifen_kernel.ui.fragments.BaseFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

public class TutorialPageFragment extends BaseFragment<BasePresenter,TutorialPageFragmentBinding> {

    private static String TAG = TutorialPageFragment.class.getName();
    /**
     * Resource ids, where 0 means "not chosen". loadImages then leaves that view as it was
     * inflated. position also defaults to 0.
     */
    private int mActualMessageTitle, mActualMessageInfo, position, mImageId, mNextButtonColor;


    public TutorialPageFragment() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page is driven only by setPosition and its resource fields, so no presenter is
        // created.
        return null;
    }

    @Override
    public TutorialPageFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return TutorialPageFragmentBinding.inflate(inflater,container,false );
    }

    private void line(String message) {
        Log.i(TAG, message);
    }

    @Override
    public void onStart() {
        super.onStart();
        line("--onStart--");
        // A position equal to the page count (for example 3 when there are three pages) is one
        // past the last index. No case in setPosition matches it, so loading is skipped.
        if(position != TutorialActivity.NUMBER_OF_TUTORIAL_FRAGMENTS)
            loadImages();
    }

    private void loadImages() {
        line("--loadImages--: "+position);
        if (mActualMessageTitle != 0)
            binding.messageTitleLbl.setText(getString(mActualMessageTitle, getString(R.string.app_name)));
        if (mActualMessageInfo != 0)
            binding.messageInfo.setText(getString(mActualMessageInfo));
        if (mImageId != 0)
            binding.tutorialWheel.setImageResource(mImageId);
    }

    public void setPosition(int position){
        // position is stored before the switch, so the onStart check sees it even when no case
        // matches.
        this.position = position;
        // The count decides which of the two mappings below applies.
        if(TutorialActivity.NUMBER_OF_TUTORIAL_FRAGMENTS == 3)
            switch (position){
                case 0:
                    mActualMessageTitle = R.string.tutorial_1_message_title;
                    mActualMessageInfo = R.string.tutorial_1_message_info;
                    mNextButtonColor = R.color.fx_havelock_blue;
                    mImageId = R.drawable.fx_whole_wheel_welcome;
                    break;
                case 1:
                    mActualMessageTitle = R.string.tutorial_2_message_title;
                    mActualMessageInfo = R.string.tutorial_2_message_info;
                    mNextButtonColor = R.color.fx_apple_green;
                    mImageId = R.drawable.fx_whole_wheel_message;
                    break;
                case 2:
                    mActualMessageTitle = R.string.tutorial_4_1_message_title;
                    mActualMessageInfo = R.string.tutorial_4_1_message_info;
                    mNextButtonColor = R.color.fx_vin_rouge_purple;
                    mImageId = R.drawable.fx_whole_wheel_calendar;
                    break;
            }
        else
            switch (position){
                case 0:
                    mActualMessageTitle = R.string.tutorial_1_message_title;
                    mActualMessageInfo = R.string.tutorial_1_message_info;
                    mNextButtonColor = R.color.fx_havelock_blue;
                    mImageId = R.drawable.fx_whole_wheel_welcome;
                    break;
                case 1:
                    mActualMessageTitle = R.string.tutorial_2_message_title;
                    mActualMessageInfo = R.string.tutorial_2_message_info;
                    mNextButtonColor = R.color.fx_apple_green;
                    mImageId = R.drawable.fx_whole_wheel_message;
                    break;
                case 2:
                    mActualMessageTitle = R.string.tutorial_3_message_title;
                    mActualMessageInfo = R.string.tutorial_3_message_info;
                    mNextButtonColor = R.color.fx_fire_bush_orange;
                    mImageId = R.drawable.fx_whole_wheel_twitter;
                    break;
                case 3:
                    mActualMessageTitle = R.string.tutorial_4_1_message_title;
                    mActualMessageInfo = R.string.tutorial_4_1_message_info;
                    mNextButtonColor = R.color.fx_vin_rouge_purple;
                    mImageId = R.drawable.fx_whole_wheel_calendar;
                    break;
            }
    }

    /**
     * Returns a color resource id, not a resolved color, so the caller must resolve it. The result
     * is 0 if setPosition matched no case.
     */
    public int getButtonColor() {
        return mNextButtonColor;
    }

    @Override
    public int getTitle() {
        // 0 means this page supplies no title resource.
        return 0;
    }
}
