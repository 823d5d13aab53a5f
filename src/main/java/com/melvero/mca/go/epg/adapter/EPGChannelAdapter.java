package com.melvero.mca.go.epg.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.go.epg.widgets.EPGViewPager;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.util.ParamUtils;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador del listado vertical de canales.
 * 
 */
public class EPGChannelAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	static final String TAG = "b";

	public EPGController filterListener;
	/**
	 * Entries with id -1 are section headers, not channels. Every method below skips them or binds
	 * them with the header layout.
	 */
	public List<LiveChannel> channels;

	public final Context context;
	private ChannelDatabase database;

	/**
	 * One schedule adapter per channel id, kept across binds so a recycled row reuses the adapter
	 * for its channel.
	 */
	public final LongSparseArray<SchedulePagerAdapter> scheduleAdapters = new LongSparseArray<SchedulePagerAdapter>();

	/**
	 * -1 until set; passed to every bound row's pager to pick the page shown.
	 */
	public long currentTimestamp = -1;

	public EPGChannelAdapter(Context context) {
		this.context = context;
		database = new ChannelDatabase(context);
	}

	/**
	 * Actualiza los programas de los canales indicados, si se encuentran en el
	 * listado.
	 * 
	 * @param unmodifiableList
	 *            la lista de canales con datos actualizados (incluyendo los
	 *            programas)
	 */
	public final void updatePrograms(List<LiveChannel> unmodifiableList) {
		// A null list does nothing. Channels with no adapter yet are skipped; they get their
		// programs when an adapter is created on bind.
		if (unmodifiableList != null) {
			// Volvemos a buscar todos los canales que se debían refrescar
			for (LiveChannel modifiedChannel : unmodifiableList) {
				// Se obvian las cabeceras de sección, que no son canales.
				if (modifiedChannel.id != -1L) {
					// Existe el canal en la lista
					SchedulePagerAdapter scheduleAdapter = scheduleAdapters
							.get(modifiedChannel.id);
					if (scheduleAdapter != null) {
						// Añadimos la programación debidamente modificada.
						scheduleAdapter.setSchedules(modifiedChannel.programs);
					}
				}
			}
		}
	}

	/**
	 * Crea un nuevo adaptador para el canal indicado.
	 * 
	 * @param channel
	 *            el canal
	 * @return el adaptador creado
	 */
	public final SchedulePagerAdapter createScheduleAdapter(LiveChannel channel) {
		SchedulePagerAdapter scheduleAdapter = new SchedulePagerAdapter(
				context, channel);
		// Replaces any adapter already registered for the same channel id.
		scheduleAdapters.put(channel.id, scheduleAdapter);
		return scheduleAdapter;
	}

	/**
	 * Busca los canales visibles en la pantalla.
	 * 
	 * @param firstVisiblePosition
	 *            la primera posición visible de la lista
	 * @param lastVisiblePosition
	 *            la última posición visible de la lista
	 * @return los identificadores de los canales visibles
	 */
	public final List<Long> getChannelIdsInRange(int firstVisiblePosition,
			int lastVisiblePosition) {
		List<Long> ids = new ArrayList<Long>();
		// The loop stops on a negative start, after the last visible position or at the end of the
		// list. Out-of-range input therefore gives a shorter or empty list.
		for (int i = firstVisiblePosition; i >= 0
				&& i <= lastVisiblePosition && i < getItemCount(); i++) {
			LiveChannel c = channels.get(i);
			if (c.id != -1L) {
				ids.add(c.id);
			}
		}
		return ids;
	}

	/**
	 * Limpia los programas de los canales que ya no se están visualizando
	 * 
	 * @param ids
	 *            los identificadores de los canales que sí están visibles
	 */
	public final void removeStaleAdapters(List<Long> ids) {
		// Adapters are never removed from the map here. Stale ones only have their programs reset,
		// and setSchedules(null) leaves a single empty placeholder.
		final int adaptedChannelCount = scheduleAdapters.size();
		SchedulePagerAdapter adapter;
		for (int i = 0; i < adaptedChannelCount; i++) {
			adapter = scheduleAdapters.valueAt(i);
			// Si el adaptador de los programas no es de ninguno de los canales
			// visibles, se vacía su programación
			if (!ids.contains(adapter.channelId)) {
				adapter.setSchedules((List<LiveSchedule>) null);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// IMPLEMENTACIÓN ADAPTADOR
	// ////////////////////////////////////////////////////////////////////////
	/**
	 * Crea una nueva instancia del viewholder de cada elemento.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int type) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		View v; // List item view

		switch (type) {
		// 0 is a channel row and 1 a header, matching getItemViewType; any other type returns
		// null.
		case 0:
			v = inflater.inflate(R.layout.item_epg_vertical_list, viewGroup,
					false);
			return new ChannelViewHolder(v);

		case 1:
			v = inflater.inflate(R.layout.item_header_epg_vertical_list,
					viewGroup, false);
			return new HeaderViewHolder(v);
		}

		return null;
	}

	/**
	 * Rellena los datos de cada elemento
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			final int position) {
		LiveChannel channel = channels.get(position);

		int viewType = getItemViewType(position);
		if (viewType == 1) {
			// Section header views (PVR or non subscribed channels)
			HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

			TextView label = headerHolder.title;

			// Retrieve the correct text
			String text = "";
			// Only PVR and NON_SUBSCRIBED headers get text; other modes leave the label empty.
			switch (channel.mode) {

			case PVR:
				text = context.getResources().getString(R.string.epg_pvr_header);
				break;
			case NON_SUBSCRIBED:
				text = context.getResources().getString(
						R.string.epg_non_subscribed);
			default:
				break;
			}

			label.setText(text);
			// "-1" marks the row as not being a channel, the same marker used for header ids.
			headerHolder.title.setContentDescription("-1"); // No-channel

			Drawable icon = getChannelIcon(channel);
			if (icon != null) {
				headerHolder.icon.setImageDrawable(icon);
				headerHolder.icon.setVisibility(View.VISIBLE);
			} else {
				headerHolder.icon.setVisibility(View.GONE);
			}

		} else {// viewType == 0
			ChannelViewHolder chanViewHolder = (ChannelViewHolder) holder;

			/* Especificamos que cada vista controle su propio filtro */
			EPGViewPager pager = chanViewHolder.viewPager;
			pager.setFilterListener(filterListener);
			SchedulePagerAdapter scheduleAdapter = scheduleAdapters
					.get(channel.id);
			if (scheduleAdapter == null) {
				// No existe para ese canal, lo creamos
				scheduleAdapter = createScheduleAdapter(channel);
			}

			// Refreshes name, mode and id on an adapter that may come from an earlier bind of this
			// channel.
			scheduleAdapter.setChannel(channel);
			pager.setAdapter(scheduleAdapter);
			// Quitamos el primer programa si ya ha terminado
			scheduleAdapter.removeEndedPrograms(pager.getCurrentItem());

			// Establecer página según currentTimestamp
			pager.setCurrentTimestamp(currentTimestamp, true);

			// Swiping is enabled only when there is more than one program page.
			pager.setPagingEnabled(scheduleAdapter.getCount() > 1);

			chanViewHolder.channelImage.setChannelImage(channel,
					ImageView.ScaleType.CENTER);
			chanViewHolder.channelImage.setContentDescription(String
					.valueOf(channel.id));

			// Missing or empty ids become -1, meaning no linked channel.
			long providerId = parseChannelId(channel.providerChannel);
			long lxdId = parseChannelId(channel.lxdChannel);
			ChannelManager cm = ChannelManager.getInstance(context);

			// The link is shown only if at least one id is set and ChannelManager has one of them.
			// Otherwise it is hidden and the listener is cleared, so a recycled row does not keep
			// a previous channel's click target.
			if (providerId != -1L || lxdId != -1L) {
				if (cm.hasChannel(providerId) || cm.hasChannel(lxdId)) {
					chanViewHolder.link.setVisibility(View.VISIBLE);
					// Clicking the button opens the associated channel
					chanViewHolder.button
							.setOnClickListener(new ChannelClickListener(this,
									channel, providerId, lxdId));
					return;
				}
			}
			chanViewHolder.link.setVisibility(View.GONE);
			chanViewHolder.button.setOnClickListener(null);
		}
		return;
	}

	/**
	 * null and "" give -1; other text is parsed by ParamUtils.parseLong.
	 */
	private static long parseChannelId(String text) {
		if (text != null && !text.isEmpty())
			return ParamUtils.parseLong(text);
		return -1L;
	}

	/**
	 * Only PVR headers have an icon; every other mode returns null, so the icon is hidden.
	 */
	private Drawable getChannelIcon(LiveChannel channel) {
		Drawable icon;
		switch (channel.mode) {
		case PVR:
			icon = VectorDrawableCompat.create(context.getResources(),
					R.drawable.ic_pvr_icon, null);
			return icon;
		default:
			return null;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (channels.get(position).id != -1L) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Obtiene el ID del elemento.
	 */
	@Override
	public long getItemId(int position) {

		// An empty or null list gives -1. Other positions are not range-checked.
		if (getItemCount() == 0)
			return -1;

		if (channels != null) {
			LiveChannel channel = channels.get(position);

			// A null entry gives -1, the same value as a header.
			if (channel != null) {
				return channel.id;
			}
		}
		return -1;
	}

	/**
	 * Obtiene el número total de elementos.
	 */
	@Override
	public int getItemCount() {

		if (channels != null)
			return channels.size();

		return 0;
	}

	// ////////////////////////////////////////////////////////////////////////
}
