/*
 * Hosts a WeekStrip set up from a start date and reports taps on it to the host activity as a date
 * and index. The start date travels as a serialized GregorianCalendar argument read in onCreate.
 * onViewCreated looks up the strip, and onActivityCreated sets it up and wires the click listener.
 * The host must implement OnFragmentInteractionListener, which onAttach checks, and the reference
 * is dropped in onDetach.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.LayoutWeekStripBinding;
import com.calteto.syrifen_kernel.ui.customviews.WeekStrip;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

import java.util.GregorianCalendar;

public class WeekFragment extends BaseFragment<BasePresenter, LayoutWeekStripBinding> {


	/**
	 * Implemented by the host activity; receives the tapped date and its position in the strip.
	 */
	public interface OnFragmentInteractionListener {
		void onDateSelected( GregorianCalendar date, int index );
	}

	private static final String ARG_START_TIME = "com.calteto.syrifen_kernel.START_TIME";

	WeekStrip weekStrip;

	private GregorianCalendar   startTime;
	private OnFragmentInteractionListener listener;


	/**
	 * The start date must be supplied here, because onCreate reads the argument without a
	 * fallback.
	 */
	public static Fragment getInstance(GregorianCalendar startTime) {
		WeekFragment weekFragment = new WeekFragment();
		Bundle b = new Bundle();
		b.putSerializable( ARG_START_TIME, startTime );
		weekFragment.setArguments(b);
		return weekFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the arguments
		startTime = ( GregorianCalendar ) getArguments().getSerializable( ARG_START_TIME );
	}

	@Override
	public void onActivityCreated( @Nullable Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		weekStrip.setUp( startTime );
		// Taps are handed on unchanged to the host.
		weekStrip.setClickListener( (date, position) -> {
			listener.onDateSelected( date, position );
		} );
	}

	@Override
	public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		weekStrip = view.findViewById(R.id.weekStrip);
	}

	/**
	 * These accessors use weekStrip, which is assigned only in onViewCreated, so they need the
	 * view to exist.
	 */
	public void setSelectedIndex( int idx ) {
		weekStrip.setupSelectedView( idx );
	}

	public void setSelectedDate( GregorianCalendar date ) {
		weekStrip.setupSelectedView( date );
	}

	public GregorianCalendar getSelectedDate() {
		return weekStrip.getSelectedDate();
	}

	@Override
	public int getTitle() {
		return 0;
	}


	@Override
	public LayoutWeekStripBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
		return LayoutWeekStripBinding.inflate(inflater, container, false);
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );
		// Throwing here exposes a host without the callback at attach time rather than at the
		// first tap.
		if ( context instanceof OnFragmentInteractionListener ) {
			listener = ( OnFragmentInteractionListener ) context;
		} else {
			throw new RuntimeException( context.toString()
					+ " must implement OnFragmentInteractionListener" );
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

}
