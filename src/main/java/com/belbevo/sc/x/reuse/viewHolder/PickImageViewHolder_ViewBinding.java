/*
 * Wires the popup's three option views to PickImageViewHolder.onViewClicked: the constructor finds
 * each by id, keeps a reference, and sets a click listener that forwards the clicked view. Unbind
 * removes the listeners and drops the references. A binding can be unbound only once.
 */
package com.belbevo.sc.x.reuse.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevo.sc.x.R;

public class PickImageViewHolder_ViewBinding implements Unbinder {
	private PickImageViewHolder target;

	private View cameraView;
	private View pickView;
	private View cancelView;

	@UiThread
	public PickImageViewHolder_ViewBinding(final PickImageViewHolder target, View source) {
		this.target = target;

		View view;
		// The lookup throws if the id is missing, naming the handler method in the error.
		view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onViewClicked'");
		cameraView = view;
		// The debouncing listener drops clicks arriving in quick succession, so a double tap does
		// not start two activities.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_pick, "method 'onViewClicked'");
		pickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a repeated unbind fail at the check above.
		target = null;

		// Removing each listener stops clicks from reaching a holder that is no longer bound.
		cameraView.setOnClickListener(null);
		cameraView = null;
		pickView.setOnClickListener(null);
		pickView = null;
		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}
