package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import gt.movistar.go.R;

/**
 * The mini guide of the live player: the programme on now with its times. Tapping the programme
 * opens its channel; the button brings up the player controls.
 */
public class MiniguideView extends LinearLayout {

    private TextView timeText;
    private TextView titleText;

    public MiniguideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_player_miniguide, this);
        timeText = (TextView) findViewById(R.id.miniguide_time_text);
        titleText = (TextView) findViewById(R.id.miniguide_title_text);
        findViewById(R.id.miniguide_button).setOnClickListener(new MiniguideButtonClickListener(this));
    }

    /**
     * Hidden without a programme.
     */
    final void show(LiveChannel channel, LiveSchedule program) {
        if (program == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        timeText.setText(ScreenUtils.formatSchedule(program));
        titleText.setText(program.name);
        titleText.setOnClickListener(new MiniguideTimeClickListener(this, program.channelId > 0 ? program.channelId : -1,
                channel != null ? channel.id : -1));
    }
}
