package com.calteto.syrifen_kernel.ui.fragments.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.ui.activities.AuthActivity;
import com.calteto.syrifen_kernel.ui.fragments.HostedFragment;

/** A step of the sign-up form: a title, one or two fields and the button to the next step. */
public abstract class AuthStepFragment extends HostedFragment {
    protected EditText firstField;
    protected EditText secondField;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auth_step, container, false);
        firstField = view.findViewById(R.id.first_field);
        secondField = view.findViewById(R.id.second_field);
        String[] texts = texts();
        ((TextView) view.findViewById(R.id.step_title)).setText(texts[0]);
        firstField.setHint(texts[1]);
        secondField.setHint(texts[2]);
        secondField.setVisibility(texts[2] == null ? View.GONE : View.VISIBLE);
        Button next = view.findViewById(R.id.next_button);
        next.setText(texts[3]);
        next.setOnClickListener(v -> {
            if (TextUtils.isEmpty(firstField.getText()) || (texts[2] != null && TextUtils.isEmpty(secondField.getText()))) {
                firstField.setError(getString(R.string.field_cant_be_empty));
            } else {
                onNext(firstField.getText().toString().trim(), secondField.getText().toString().trim());
            }
        });
        return view;
    }

    /** The title, the hints of the fields (the second null when there is one) and the button's text. */
    protected abstract String[] texts();

    protected abstract void onNext(String first, String second);

    protected void showStep(Fragment step) {
        ((AuthActivity) requireActivity()).showStep(step);
    }
}
