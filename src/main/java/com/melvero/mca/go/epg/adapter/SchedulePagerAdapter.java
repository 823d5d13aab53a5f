package com.melvero.mca.go.epg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.EPGCoverLayout;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Listado para los programas de cada canal EPG de forma horizontal.
 */
public class SchedulePagerAdapter extends PagerAdapter {

	static final String TAG = "g";

	/** For empty programs */
	private static final LiveSchedule EMPTY_SCHEDULE = new LiveSchedule(-1);

	public final List<LiveSchedule> schedules = new ArrayList<LiveSchedule>();
	private final LayoutInflater inflater;
	public String channelName = "";
	private LiveChannelMode channelMode;

	/**
	 * Per-adapter pools of at most 3 views each, split by screen size. A reused view then keeps
	 * sizes that match the current layout.
	 */
	private Stack<View> recycledLarge, recycledSmall;

	/**
	 * Sizes are static and computed once, by the first adapter created. computeSizes can be called
	 * again to recompute the widths.
	 */
	private static boolean initialized = false, isLarge;
	private static int wrapperWidth = -1, detailsWidth = -1, padding = -1,
			channelWidth = -1;

	// Indica si se muestra en tablet
	final boolean isTablet;
	public long channelId;
	private static float pageWidthRatio = -1;
	private EPGCoverLayout activeCover;
	private static int itemHeight = -1, titleHeight = -1;
	private long currentTime;

	public SchedulePagerAdapter(Context context, LiveChannel channel) {
		this.inflater = LayoutInflater.from(context);
		this.isTablet = ScreenUtils.isTablet(context);
		if (channel != null) {
			// setChannel runs before setSchedules so that an empty placeholder gets this channel's
			// id.
			setChannel(channel);
			setSchedules(channel.programs);
		}
		if (!initialized) {
			titleHeight = context.getResources()
					.getDimensionPixelSize(R.dimen.height_item_vertical_epg_list) - 
					context.getResources().getDimensionPixelSize(R.dimen.padding_bottom_item_vertical_epg_list);
			// A title height of 80 px gives an item height of 120 px.
			itemHeight = (int) (titleHeight * 1.5);
			padding = context.getResources().getDimensionPixelSize(
					R.dimen.padding_epg_list);
			channelWidth = context.getResources().getDimensionPixelSize(
					R.dimen.width_channel_item_epg_list);
			// Calculamos los tamaños
			computeSizes(context);

			initialized = true;
		}

		recycledLarge = new Stack<View>();
		recycledSmall = new Stack<View>();
	}

	/**
	 * Actualiza el listado de objetos a mostrar.
	 * 
	 * @param entityLiveSchedules
	 *            listado a mostrar
	 */
	public final void setSchedules(List<LiveSchedule> entityLiveSchedules) {
		// With [ended, ended, on now, next], start is 2 and the pager shows [on now, next]. If
		// nothing matches, start stays -1 and the full list is shown. Null entries never match.
		if (entityLiveSchedules != null && entityLiveSchedules.size() > 0) {
			// Buscamos el primer programa vacío, en emisión o futuro
			List<LiveSchedule> filteredCopy = new ArrayList<LiveSchedule>(
					entityLiveSchedules);
			int index = 0;
			int start = -1;
			for (LiveSchedule program : filteredCopy) {
				if (program != null
						&& (LiveSchedule.isEmpty(program) || LiveSchedule.isOnNowOrUpcomingProgram(program))) {
					start = index;
					break;
				}
				index++;
			}

			// Si no se encuentra o es el primero, se muestra la lista completa.
			if (start <= 0) {
				applySchedules(filteredCopy);
			} else {
				// Cogemos aquellos que son mayores al offset
				List<LiveSchedule> subList = filteredCopy.subList(start,
						filteredCopy.size());
				applySchedules(subList);
			}
			// Cleared because the cover of the current program will be set again when its page is
			// instantiated.
			activeCover = null;
			return;
		}

		/* Si no hay programas configuramos uno vacío */
		if (entityLiveSchedules == null) {
			entityLiveSchedules = new ArrayList<LiveSchedule>();
		}
		LiveSchedule empty = new LiveSchedule();
		empty.id = -1;
		empty.channelId = channelId;
		entityLiveSchedules.add(empty);
		applySchedules(new ArrayList<LiveSchedule>(entityLiveSchedules));
	}

	public final void setChannel(LiveChannel channel) {
		if (channel != null) {
			channelMode = channel.mode;
			channelId = channel.id;
			channelName = channel.name;
			EMPTY_SCHEDULE.channelId = channel.id;
		}
	}

	/**
	 * Calcula el ancho de las páginas según el tamaño de la pantalla.
	 * 
	 * @param context
	 *            el contexto
	 */
	public static void computeSizes(Context context) {
		// Phones use ratio 1, tablets 0.65 and large tablets 0.85. With a 1280 px screen, 16 px
		// padding and a 144 px channel column, wrapperWidth is 1120 * 0.85 = 952. With itemHeight
		// 120, detailsWidth is 832.
		isLarge = ScreenUtils.isLargeScreen(context);
		if (ScreenUtils.isTablet(context)) {
			if (isLarge) {
				pageWidthRatio = 0.85f;
			} else {
				pageWidthRatio = 0.65f;
			}
		} else {
			pageWidthRatio = 1f;
		}
		wrapperWidth = (int) ((ScreenUtils.getScreenWidth(context) - padding - channelWidth) * pageWidthRatio);
		detailsWidth = wrapperWidth - itemHeight;
	}

	private void applySchedules(List<LiveSchedule> unmodifiableList) {
		// Null or empty input is ignored, so schedules is never emptied through this path.
		if (unmodifiableList == null || unmodifiableList.isEmpty())
			return;

		// Update the schedules
		if (schedules.isEmpty()
				|| !LiveSchedule.equalsProgramList(schedules,
						unmodifiableList)) {
			schedules.clear();
			schedules.addAll(unmodifiableList);
			notifyDataSetChanged();
		}
	}

	// == Public methods =====================================================
	/**
	 * Elimina el primer programa del listado si ya ha terminado y devuelve la
	 * posición de página corregida.
	 */
	public final int removeEndedPrograms(int pagePosition) {
		int newPagePosition = pagePosition;
		if (getCount() > 0) {
			LiveSchedule firstSchedule = getSchedule(0);
			if (!LiveSchedule.isEmpty(firstSchedule)) {
				if (LiveSchedule.isOnNowProgram(firstSchedule)) {
					if (activeCover != null) {
						activeCover.getProgress(firstSchedule, channelMode);
					}
				} else if (firstSchedule.endTime <= GVPConfiguration
						.getServerTime()) {
					// El primer programa ya ha terminado, se borra del
					// listado.
					this.schedules.remove(firstSchedule);
					newPagePosition -= 1;

					notifyDataSetChanged();
				}
			}
		}

		return newPagePosition;
	}


	@Override
	public int getCount() {
		return schedules.size();
	}

	public final LiveSchedule getSchedule(int i) {
		return schedules.get(i);
	}

	// == PagerAdapter abstract implementation ===============================

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		LiveSchedule item;
		// Positions past the end get a new empty schedule.
		if (position < schedules.size()) {
			item = schedules.get(position);
		} else {
			// Force an empty instance
			item = new LiveSchedule();
		}
		// Every item shown is stamped with this adapter's channel id.
		item.channelId = channelId;
		new StringBuilder("[instantiateItem] ").append(item.name).append(" size: ")
				.append(schedules.size());

		View v;
		ScheduleItemViews views;

		boolean isLastPage = isLastPage(position);

		// On tablets the last page always uses its own layout and is never pooled; destroyItem
		// only cleans it.
		if (isTablet && isLastPage) {
			v = inflater.inflate(R.layout.item_epg_horizontal_list_last, null,false);
			views = new ScheduleItemViews(this, v, itemHeight, titleHeight);
			v.setTag(views);
		} else if ((isLarge && recycledLarge.isEmpty())
				|| (!isLarge && recycledSmall.isEmpty())) {
			// Inflate view
			v = inflater.inflate(R.layout.item_epg_horizontal_list, null, false);

			// Retrieve views
			views = new ScheduleItemViews(this, v, itemHeight, titleHeight);
			// Associate views to tag
			v.setTag(views);
			// 1 or 2 records the size pool the view returns to in destroyItem.
			v.setId(isLarge ? 1 : 2);
		} else {
			if (isLarge) {
				v = recycledLarge.pop();
			} else {
				v = recycledSmall.pop();
			}
			views = (ScheduleItemViews) v.getTag();
		}

		views.container.invalidate();
		views.details.invalidate();

		// Set the layout params
		if (views.container.getLayoutParams() != null) {
			views.container.getLayoutParams().width = wrapperWidth;
		}
		if (views.details.getLayoutParams() != null) {
			views.details.getLayoutParams().width = detailsWidth;
		}

		// Set the backgrounds for the whole item
		views.container.setBackgroundResource(R.color.background_action_bar);
		views.details.setBackgroundResource(R.color.background_item_epg_list);

		// currentTime comes from the last findPositionAt call and is 0 before that. A last program
		// that ended before it shows an empty schedule for this channel.
		if (isLastPage && item.endTime < currentTime) {
			item = new LiveSchedule(-1);
			item.channelId = channelId;
		}

		views.programId = item.id;

		ProgramClickListener listener = new ProgramClickListener(this, item);
		views.details.setOnClickListener(listener);
		views.container.setOnClickListener(listener);

		// Determine if the program on now is clickable depending on the channel
		// mode
		if (LiveSchedule.isOnNowProgram(item) && channelMode != LiveChannelMode.PVR
				&& channelMode != LiveChannelMode.NON_SUBSCRIBED) {
			views.container.setClickable(false);
			views.details.setClickable(true);
		} else {
			views.container.setClickable(true);
			views.details.setClickable(false);
		}

		views.cover.setCoverView(item, AnalyticsTracker.NONE,
				AnalyticsTracker.NONE, channelMode,
				AnalyticsEventType.BROWSE_EPG_PLAY);

		views.title.setTitleText(item);
		views.title.setContentDescription(String.valueOf(item.id));

		// Date computation
		views.time.setEPGTimeText(item, isTablet);

		if (item != null
				&& item.getPVRStateType() != null
				&& (item.getPVRStateType()
						.equals(PVRRecordingStateType.RUNNING) || item
						.getPVRStateType().equals(
								PVRRecordingStateType.SCHEDULED))) {
			if (item.pvrSchedule.conflicted) {
				views.recordingIcon.setImageResource(R.drawable.ic_warning);
			} else {
				views.recordingIcon.setImageResource(R.drawable.ic_recording);
			}
			views.recordingIcon.setVisibility(View.VISIBLE);
		} else {
			views.recordingIcon.setVisibility(View.GONE);
		}

		// Remembered so removeEndedPrograms can refresh this cover's progress.
		if (LiveSchedule.isOnNowProgram(item) && channelMode != LiveChannelMode.PVR
				&& channelMode != LiveChannelMode.NON_SUBSCRIBED) {
			activeCover = views.cover;
		}
		// Add and finish
		container.addView(v, 0);

		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v;
		if (object != null && container != null) {
			v = (View) object;
			container.removeView(v);
			if (isLastPage(position)) {
				ScreenUtils.cleanView(v);
				return;
			}
			// Views with id 1 go to the large pool and id 2 to the small pool; others are not
			// pooled. Views beyond the 3-view cap are dropped after cleaning.
			if (v.getId() == 1) {
				if (recycledLarge.size() < 3) {
					recycledLarge.push(v);
				}
			} else if (v.getId() == 2) {
				if (recycledSmall.size() < 3) {
					recycledSmall.push(v);
				}
			}

			ScreenUtils.cleanView(v);
		}

		return;
	}

	/**
	 * For horizontal list element on epg
	 */
	@Override
	public float getPageWidth(int position) {
		// Only for tablets
		if (!isTablet) {
			return 1;
		}

		if (isLastPage(position)) {
			return 1f;
		}
		return pageWidthRatio;
	}

	// == Private methods ====================================================
	private boolean isLastPage(int position) {
		// With one program, page 0 is also the last page.
		return position == schedules.size() - 1;
	}

	// Obtiene la posición del programa en emisión en el instante indicado
	public final int findPositionAt(long midnight) {
		currentTime = midnight;
		int size = schedules.size();
		if (size > 0) {
			if (midnight <= schedules.get(0).startTime) {
				return 0;
			} else if (!LiveSchedule.isEmpty(schedules.get(size - 1))
					&& midnight >= schedules.get(size - 1).endTime) {
				return size - 1;
			} else {
				for (int i = 0; i < size; i++) {
					LiveSchedule program = schedules.get(i);
					// Solo comprobamos que sea el start Time si no es el vacío
					if (!LiveSchedule.isEmpty(program)) {
						if (program.startTime > midnight
								|| midnight >= program.endTime) {

							continue;
						}
						return i;
					} else if (i == 0) {
						if (size == 1
								|| (size > 1 && schedules.get(1).startTime > midnight)) {
							return 0;
						} else {
							continue;
						}

					} else if (i == size - 1) {
						if (midnight >= schedules.get(i - 1).endTime) {
							return i;
						} else {
							continue;
						}
					} else {
						// Comprobamos el hueco entre el anterior y el siguiente
						if (i + 1 < size) {
							if (midnight >= schedules.get(i - 1).endTime
									&& midnight < schedules.get(i + 1).startTime) {
								return i;
							}
						}
					}
				}
				return -1;
			}
		} else {
			return -1;
		}
	}

	@Override
	public int getItemPosition(Object object) {

		// Every page is rebuilt on notifyDataSetChanged, since views are tied to list positions
		// that change when programs are removed.
		return POSITION_NONE;
	}

}
