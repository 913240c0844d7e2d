/*
 * Collects a code typed one digit per field for the phone number passed in the arguments, and
 * hands it to UserTempPasswordPresenter together with the digits of that phone. onBindViews gives
 * each of the six fields a text watcher, a backspace key listener and a focus listener, which move
 * focus between fields and keep the shared filledCount; at 6 the submit button replaces the resend
 * button. A 60-second countdown keeps the resend button disabled and restarts whenever the
 * presenter reports a new code through onNewCodeSent. sendToHomeScreen navigates home and finishes
 * the activity with RESULT_OK.
 */
package com.calteto.syrifen_kernel.ui.fragments.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentUseTempPasswordBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.fragments.BaseFragment;
import com.calteto.syrifen_kernel.ui.presenters.UserTempPasswordPresenter;
import com.calteto.syrifen_kernel.ui.views.UserTempPasswordView;
import com.calteto.syrifen_kernel.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserTempPasswordFragment extends BaseFragment<UserTempPasswordPresenter, FragmentUseTempPasswordBinding> implements UserTempPasswordView {

    /**
     * Argument key under which getInstance stores the phone and handleArgs reads it back.
     */
    private static final String PHONE_NUMBER = "PHONE_NUMBER";
    /**
     * The six digit fields in left-to-right order; nextButtonClick joins their text in this order.
     */
    List<EditText> digits;
    private String phone;
    private DisposableObserver<EditText> disposable;
    private DisposableObserver<EditText> checkForEmptyDisposable;
    private CountDownTimer countDownTimer;
    /**
     * Running count of non-empty digit fields, shared by all six text watchers.
     */
    private int filledCount = 0;
    @Inject GlobalAppToggle mGlobalAppToggle;

    /**
     * Use this factory so that handleArgs finds the phone in the arguments during onCreate.
     */
    public static UserTempPasswordFragment getInstance(String phone) {
        UserTempPasswordFragment fragment = new UserTempPasswordFragment();
        Bundle args = new Bundle();
        args.putString(PHONE_NUMBER, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        handleArgs();
        super.onCreate(savedInstanceState);
        // Fills mGlobalAppToggle, which sendToHomeScreen reads.
        DaggerCore.getComponent().inject(this);
    }

    private void handleArgs() {
        // phone must be set before onBindViews puts it into the prompt text.
        phone = getArguments().getString(PHONE_NUMBER);
    }

    @Override protected void onBindViews() {
        super.onBindViews();

        digits = new ArrayList<>();
        digits.add(binding.digit1);
        digits.add(binding.digit2);
        digits.add(binding.digit3);
        digits.add(binding.digit4);
        digits.add(binding.digit5);
        digits.add(binding.digit6);
        initSendNewCodeButton();

        Utils.showKeyboard(binding.getRoot());

        binding.verifyPhoneNumber.setText(String.format("%s %s", getString(R.string.please_enter_the_code), phone));

        binding.digit1.requestFocus();

        // fromIterable emits the fields on the calling thread when subscribed, so all listeners
        // are attached before this statement returns.
        disposable = Observable.fromIterable(digits)
                .subscribeWith(new DisposableObserver<EditText>() {
                    @Override public void onNext(@NonNull EditText editText) {
                        editText.addTextChangedListener(getTextWatcher(editText));

                        //setup key listener for backspace
                        editText.setOnKeyListener(getKeyListener(editText));

                        editText.setOnFocusChangeListener(getFocusListener(editText));
                    }

                    @Override public void onError(@NonNull Throwable e) {

                    }

                    @Override public void onComplete() {

                    }
                });

        binding.submitButton.setOnClickListener(v -> nextButtonClick());

        binding.sendCodeAgainButton.setOnClickListener(v -> sendCodeAgainClick());

    }

    private View.OnFocusChangeListener getFocusListener(EditText editText) {
        return (v, hasFocus) -> {
            // Focusing a field clears it, so retyping replaces the digit; the clear fires the text
            // watcher, which lowers filledCount if the field had text.
            if (hasFocus)
                editText.setText("");
        };
    }

    private View.OnKeyListener getKeyListener(EditText editText) {
        return (v, keyCode, event) -> {
            // On backspace key-down in an already empty field, focus jumps to the neighbour on the
            // left, e.g. from an empty digit3 to digit2, which the focus listener then clears.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    //action up
                } else {
                    if (((EditText) v).getText().toString().isEmpty()) {
                        //on backspace click
                        TextView next = (TextView) editText.focusSearch(View.FOCUS_LEFT);
                        if (next != null)
                            next.requestFocus();
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the field still handles the
            // deletion itself.
            return false;
        };
    }

    /**
     * Disables and greys the resend button and starts a fresh countdown; runs on bind and again
     * after each new code is sent.
     */
    private void initSendNewCodeButton() {
        binding.sendCodeAgainButton.setEnabled(false);
        binding.sendCodeAgainButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fx_disable_gray));
        binding.sendCodeAgainButton.setTextColor(ContextCompat.getColor(getContext(), R.color.fx_light_gray));
        // Runs 60000 ms in total and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The label shows "0:" plus the whole seconds left, e.g. 45300 ms left gives
                // "0:45".
                binding.sendCodeAgainButton.setText(String.format(getString(R.string.send_code_again), "0:" + millisUntilFinished / 1000));
            }

            public void onFinish() {
                binding.sendCodeAgainButton.setEnabled(true);
                binding.sendCodeAgainButton.setText(getString(R.string.send_code_again_no_timer));
                binding.sendCodeAgainButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fx_havelock_blue));
            }
        }.start();
    }

    private TextWatcher getTextWatcher(EditText editText) {
        return new TextWatcher() {

            // Per-field flag telling whether the field was empty just before the current edit.
            private boolean wasEmpty;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                wasEmpty = s.toString().isEmpty();
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable add_number) {
                // A non-empty field adds one to the count and moves focus right, or hides the
                // keyboard when it is digit_6.
                if (!add_number.toString().isEmpty()) {
                    filledCount++;
                    if (editText.getId() == R.id.digit_6) {
                        Utils.hideKeyboard(editText);
                    } else {
                        TextView next = (TextView) editText.focusSearch(View.FOCUS_RIGHT);
                        next.requestFocus();
                    }
                } else {
                    // Clearing a field that had text lowers the count once; an edit that leaves an
                    // empty field empty does not lower it.
                    if (!wasEmpty) {
                        filledCount--;
                        wasEmpty = true;
                    }
                }

                // Example: once all six digits are typed filledCount is 6, so submit shows and
                // resend hides; clearing one makes it 5 and swaps them back.
                if (filledCount == 6) {
                    binding.sendCodeAgainButton.setVisibility(View.GONE);
                    binding.submitButton.setVisibility(View.VISIBLE);
                } else {
                    binding.sendCodeAgainButton.setVisibility(View.VISIBLE);
                    binding.submitButton.setVisibility(View.GONE);
                }
            }
        };
    }

    public void nextButtonClick() {
        // Walks the fields in order, marks empty ones with an error and joins the text of the
        // rest.
        checkForEmptyDisposable = Observable.fromIterable(digits)
                .subscribeWith(new DisposableObserver<EditText>() {

                    public String number = "";

                    @Override public void onNext(@NonNull EditText editText) {
                        if (editText.getText().toString().isEmpty()) {
                            editText.setError("Please enter a number");
                        } else {
                            number += editText.getText().toString();
                        }
                    }

                    @Override public void onError(@NonNull Throwable e) {

                    }

                    @Override public void onComplete() {
                        // Sends only when the joined text is exactly 6 characters; with digit4
                        // empty it has five and nothing is sent.
                        if (number.length() != 6) {
                            return;
                        }

                        // The phone goes through Utils.onlyDigits here, while requestTempPassword
                        // receives it as stored.
                        getPresenter().useCode(getContext(), Utils.onlyDigits(phone), number);
                    }
                });
    }

    public void sendCodeAgainClick() {
        getPresenter().requestTempPassword(requireContext(), phone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes both subscriptions and cancels the countdown, so timer callbacks stop touching
        // the binding after the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (checkForEmptyDisposable != null && !checkForEmptyDisposable.isDisposed()) {
            checkForEmptyDisposable.dispose();
        }
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override protected UserTempPasswordPresenter createPresenter() {
        return UserTempPasswordPresenter.getInstance();
    }

    @Override public FragmentUseTempPasswordBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentUseTempPasswordBinding.inflate(inflater, container, false);
    }

    @Override
    public void sendToHomeScreen(String phone) {
        // The injected toggle's isSingleStation flag is passed to the navigation call.
        NavigationManager.getInstance().sendToHomeScreen(getContext(), mGlobalAppToggle.isSingleStation());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Puts the resend button back into its disabled state and restarts the countdown.
     */
    @Override public void onNewCodeSent() {
        initSendNewCodeButton();
    }

    @Override public int getTitle() {
        return 0;
    }
}
