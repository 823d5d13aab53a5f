/*
 * Shows the panic schedule once its details arrive: it sizes the editorial cover to the screen,
 * loads the cover image, and arms the play button with a PlayButtonClickListener for that
 * schedule. If no schedule comes back, or the request fails, the fragment goes straight to the
 * home activity instead.
 */
package com.melvero.mca.go.panicmode.fragments;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.EditorialCoverLayout;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import android.view.View;
import android.view.ViewGroup;

import gt.movistar.go.R;

import java.util.List;

final class LiveScheduleRequestCallback extends GvpRequestListener {
		private final PanicModeFragment fragment;
		LiveScheduleRequestCallback(PanicModeFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public final void onGvpRequestSuccess(final Object paramList) {
			final List<ItaasSchedule> scheduleList = (List<ItaasSchedule>) paramList;
			new StringBuilder().append("[getLiveScheduleInfo.onGvpRequestSuccess]: list[").append(scheduleList).append("]");
			
			if (scheduleList != null && scheduleList.size() > 0) {
				
				// Only the first schedule is shown, but the whole list is handed to the play
				// listener, which stores it as programs.
				final ItaasSchedule schedule = scheduleList.get(0);
				
				int panicModeCoverWidth;
				
				// Cover width is half the screen width on tablets and 84% on phones, and height is
				// width divided by 1.78; for example, a 1080-pixel phone screen gives width 907
				// and height 509.
				if (fragment.tablet) {
					panicModeCoverWidth = (int) (ScreenUtils.getScreenWidth(fragment.getActivity())*0.5);
				} else {
					panicModeCoverWidth = (int) (ScreenUtils.getScreenWidth(fragment.getActivity())*0.84);
				}
				
				int panicModeCoverHeight = (int) (panicModeCoverWidth/1.78);
				
				final EditorialCoverLayout editorialLayout = (EditorialCoverLayout) fragment.rootView.findViewById(R.id.widget_cover_editorial);
				final ViewGroup.LayoutParams params = editorialLayout.coverImage.getLayoutParams();
				
				params.width = panicModeCoverWidth;
				params.height = panicModeCoverHeight;
				
				final ViewGroup.LayoutParams layoutParams = editorialLayout.getLayoutParams();
				// The cover layout may have no layout params yet, in which case new ones are
				// created; otherwise the existing ones are changed in place, so the container and
				// its image get the same size.
				if (layoutParams == null) {
					editorialLayout.setLayoutParams(new ViewGroup.LayoutParams(panicModeCoverWidth, panicModeCoverHeight));
				} else {
					layoutParams.width = panicModeCoverWidth;
					layoutParams.height = panicModeCoverHeight;
				}
				// The editorial image is preferred, and the video frame image is used only when
				// the editorial URL is null; the chosen URL is then rebuilt for the computed size.
				String imageUrl = schedule.getEditorialImageUrl() != null ? schedule.getEditorialImageUrl() : schedule.getVideoFrameImageUrl();
				imageUrl = ImageUrlBuilder.buildResizedUrl(imageUrl, panicModeCoverWidth, panicModeCoverHeight);
				editorialLayout.coverImage.setImageUrl(imageUrl, panicModeCoverWidth, panicModeCoverHeight);
				
				fragment.playButton.setOnClickListener(new PlayButtonClickListener(fragment, schedule, scheduleList));
				
				// The cover block becomes visible only after its size, image and click listener
				// are set.
				fragment.rootView.findViewById(R.id.layout_cover_editorial).setVisibility(View.VISIBLE);
				
			} else {
				fragment.startHomeActivity();
			}

		}
		
		@Override
		public final void onGvpRequestFailure(ApiException exception) {
			new StringBuilder().append("[getLiveScheduleInfo.onGvpRequestFailure]: exception[").append(exception).append("]"); 
			fragment.startHomeActivity();
		}
		
	}
