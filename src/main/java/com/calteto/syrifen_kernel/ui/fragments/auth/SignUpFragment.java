/*
 * Shows the sign-up screen, picks its background from the running package name, and passes taps on
 * its three sign-up controls to the host context, which must implement SignUpInteractionListener.
 * The listener is captured in onAttach and cleared in onDetach, and every click handler checks it
 * for null first, so taps while it is unset do nothing.
 */
package com.calteto.syrifen_kernel.ui.fragments.auth;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentSignUpBinding;
import com.calteto.syrifen_kernel.ui.fragments.BaseFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

public class SignUpFragment extends BaseFragment<BasePresenter, FragmentSignUpBinding> {

    /**
     * Host context set in onAttach and nulled in onDetach.
     */
    private SignUpInteractionListener interactionListener;

    @Override
    public FragmentSignUpBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSignUpBinding.inflate(inflater, container, false);
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        // Puts the app_name string into the sign_up_app format string, so the label carries the
        // app's name.
        binding.signupSyrifen.setText(getString(R.string.sign_up_app, getString(R.string.app_name)));
        LinearLayout parentLayout = binding.activitySignup;
        // One specific package id gets a flat color background; every other package gets the
        // fx_bg_photo drawable.
        if (requireContext().getPackageName().equals("com.wnop2.player")) {
            parentLayout.setBackgroundColor(Color.parseColor("#58628e"));
        } else {
            parentLayout.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.fx_bg_photo));
        }

        setupListeners();
    }

    private void setupListeners() {
        binding.signupSyrifen.setOnClickListener(v -> {
            if (interactionListener != null)
                interactionListener.onSyriFenSignUp();
        });
        binding.signupFacebook.setOnClickListener(v -> {
            if (interactionListener != null)
                interactionListener.onFacebookSignUp();
        });
        // signupFacebook and signupFacebookButton both lead to the same onFacebookSignUp callback.
        binding.signupFacebookButton.setOnClickListener(v -> {
            if (interactionListener != null)
                interactionListener.onFacebookSignUp();
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed, because this screen only relays clicks to the host.
        return null;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement the listener, so a wrong host
        // fails at attach time rather than silently ignoring taps.
        if (context instanceof SignUpInteractionListener)
            interactionListener = (SignUpInteractionListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement " + SignUpInteractionListener.class.getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is destroyed, so the fragment no longer holds the old
        // view hierarchy.
        binding = null;
    }

    public interface SignUpInteractionListener {
        void onSyriFenSignUp();

        void onFacebookSignUp();
    }
}
