/*
 * Dialog that asks the user to accept a services agreement for one advanced TV id. newInstance
 * stores the id in the arguments. onCreateView inflates the layout, sizes it from the screen and
 * reads the id back into advancedTvId. acceptServicesAgreement signs in a trusted device, then
 * AcceptServicesCallback and AcceptServicesResponse reach back into acceptButton and advancedTvId.
 * Cancelling posts a ServicesAgreementEvent instead.
 */
package com.melvero.mca.go.l7d;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.melvero.mca.go.events.model.ServicesAgreementEvent;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.gvpclient.GVPClient;

import org.greenrobot.eventbus.EventBus;

import gt.movistar.go.R;

public class L7DAcceptanceDialogFragment extends DialogFragment {

	static final String TAG = L7DAcceptanceDialogFragment.class.getSimpleName();

	private ScrollView scrollView;
	private LinearLayout contentLayout;

	private ImageView imageView;
	private DecoratorTextView titleView;
	private DecoratorTextView descriptionView;
	private DecoratorTextView routeView;

	/**
	 * Package-visible so AcceptServicesCallback and AcceptServicesResponse can enable it when
	 * their step finishes.
	 */
	ButtonLayout acceptButton;

	/**
	 * Set from the arguments in onCreateView, or -1 when absent, and read by
	 * AcceptServicesCallback to build the request.
	 */
	long advancedTvId;

	private int dialogWidth;
	private int paddingSize;
	private int imageWidth;
	private int textSize;
	private int dialogHeight;
	
	public static L7DAcceptanceDialogFragment newInstance(long advancedTvId) {

		L7DAcceptanceDialogFragment dialog = new L7DAcceptanceDialogFragment();

		Bundle bundle = new Bundle();
		// This key must match the one read in onCreateView, or the id falls back to -1.
		bundle.putLong("advancedTVId", advancedTvId);
		dialog.setArguments(bundle);

		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_l7d_acceptance_dialog, container, false);

		scrollView = (ScrollView) view.findViewById(R.id.scrollview_l7d_acceptance_dialog);
		contentLayout = (LinearLayout)view.findViewById(R.id.linearLayout_l7d_acceptance_dialog);

		imageView = (ImageView)view.findViewById(R.id.image_l7d_acceptance_dialog);

		titleView = (DecoratorTextView)view.findViewById(R.id.text_title_l7d_acceptance_dialog);
		String titleText = (String)titleView.getText();
		titleView.setText(titleText.toUpperCase());

		descriptionView = (DecoratorTextView)view.findViewById(R.id.text_description_l7d_acceptance_dialog);
		acceptButton = (ButtonLayout) view.findViewById(R.id.button_l7d_acceptance_dialog);
		acceptButton.setText(R.string.l7d_acceptance_button);

		routeView = (DecoratorTextView)view.findViewById(R.id.text_route_l7d_acceptance_dialog);

		boolean isTablet = ScreenUtils.isTablet(getActivity());
		int screenWidth = ScreenUtils.getScreenWidth(getActivity());

		int screenHeight = ScreenUtils.getScreenHeight(getActivity());

		// Example on a tablet with screenWidth 1000: dialogWidth 780, paddingSize 60, imageWidth
		// 360, and textSize 46 (780*0.06=46.8, truncated).
		if (isTablet){ //Tablet
			dialogWidth = (int)(screenWidth*0.78);
			dialogHeight = (int)(screenHeight*0.64);
			paddingSize  = (int)(screenWidth*0.06);
			imageWidth = (int)(screenWidth*0.36);
			textSize = (int)(dialogWidth*0.06);
		} 
		else{ // handset
			// Example on a handset with screenWidth 1000: dialogWidth 890, paddingSize
			// (1000-890)/2=55 so the side margins split the leftover width, imageWidth 500,
			// textSize 62.
			dialogWidth = (int)(screenWidth*0.89);
			dialogHeight = (int)(screenHeight*0.87);
			paddingSize  = (int)((screenWidth-dialogWidth)/2);
			imageWidth = (int)(screenWidth*0.5);
			textSize = (int)(dialogWidth*0.07);
		}

		scrollView.getLayoutParams().width = dialogWidth;
		
		// A fixed height of 87% of the screen height is used only on handsets in landscape;
		// everywhere else the scroll view wraps its content.
		if(isTablet || !ScreenUtils.isLandscape(getActivity())){
			scrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		else{
			scrollView.getLayoutParams().height = dialogHeight;
		}
		
		imageView.getLayoutParams().width = imageWidth;

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// Description and route sizes scale from the title size; with textSize 62 they come to
		// about 39 and 33 px.
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize*0.63));
		routeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (textSize*0.54));

		if (isTablet){
			contentLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

			// Tablets use half the padding around the texts; handsets use the full padding, with
			// 1.5 times it above the route.
			titleView.setPadding(0, (int)(paddingSize/2), 0, (int)(paddingSize/2));
			descriptionView.setPadding(0, 0, 0, (int)(paddingSize/2));
			routeView.setPadding(0, (int)(paddingSize/2), 0, 0);
		} 
		else{
			contentLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);

			titleView.setPadding(0, paddingSize, 0, paddingSize);
			descriptionView.setPadding(0, 0, 0, paddingSize);
			routeView.setPadding(0, paddingSize*3/2, 0, paddingSize);
		}

		acceptButton.setOnClickListener(new AcceptClickListener(this) );

		// getDialog() is null when the fragment is not shown as a dialog, so the window settings
		// are applied only then.
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(true);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
			setStyle(STYLE_NO_FRAME, android.R.style.Theme);
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		// -1 means no id, and AcceptServicesCallback then sends no request.
		advancedTvId = getArguments().getLong("advancedTVId", -1);

		return view;
	}

	/**
	 * Cancelling covers the back key and, through setCanceledOnTouchOutside above, taps outside
	 * the dialog.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

		// Informamos al host que no se ha aceptado el contrato
		EventBus.getDefault().post( new ServicesAgreementEvent() );
		super.onCancel(dialog);
	}

	// Opens a session and then sends the services agreement acceptance
	void acceptServicesAgreement() {
		// AcceptServicesCallback reads acceptButton and advancedTvId from this fragment, so this
		// must run only after onCreateView.
		GVPClient.signInTrustedDevice(getActivity(), new AcceptServicesCallback(this));
	}
}
