package com.melvero.mca.go.detail.purchase;

import android.content.Context;

import com.melvero.mca.go.detail.purchase.listener.EpisodePricingListener;
import com.melvero.mca.go.detail.servicecheck.ServiceChecker;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.go.detail.pricing2.RightsResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter in charge of finding rights at episode level.
 * Call setListener() to start it.
 */
public class EpisodePurchasePresenter {

    private static final String TAG = "h";


    private static final PaymentType DEFAULT_PAYMENT_TYPE = PaymentType.BILLING;


    // Data
    private final Context                           context;
    private final ItaasEpisode                      episode;
    private final CommercializationType             commercializationType;
    final         List<UserRight>                   userRights;

    // Callback
    EpisodePricingListener episodePricingListener;



    /**
     * Copies userRights so later changes by the caller do not reach this presenter; null stays
     * null. episode must be non-null.
     */
    public EpisodePurchasePresenter(Context context, ItaasEpisode episode, List<UserRight> userRights) {
        this.context = context;
        this.episode = episode;
        commercializationType = this.episode.getCommercializationType();
        this.userRights = userRights == null ? null : new ArrayList<>(userRights);
    }


    /**
     * Setting the listener also starts the flow, so each call runs the flow again.
     */
    public final void setListener(EpisodePricingListener episodePricingListener) {
        this.episodePricingListener = episodePricingListener;
        startPurchaseFlow();
    }


    /**
     * NETWORK_CATCHUP episodes first check the ADVANCED_TV service; other episodes check the user rights directly.
     * <p>
     * If a right is found, the listener is told whether the episode is an EXTERNAL_CATCHUP one or access is granted.
     * Otherwise TVOD episodes check the BLOCK_TVOD service and the rest are cancelled.
     */
    private void startPurchaseFlow() {
        if (episode.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {
            ServiceChecker.checkService(context, ServiceTypeName.ADVANCED_TV, new EpisodeFlowCallback(this));
        } else {
            checkRights(userRights);
        }

    }


    /**
     * The listener null-checks let the flow run without a listener, and its results are then
     * dropped.
     */
    final void notifyCancelled() { if(episodePricingListener != null) episodePricingListener.onCancelled(); }


    /**
     * Without a right, only TVOD episodes get a BLOCK_TVOD check, after which EpisodeRetryCallback
     * reports denied or proceed.
     */
    private void handleAccessResult(boolean allowed) {
        if (allowed) {
            if (commercializationType == CommercializationType.EXTERNAL_CATCHUP) {
                if(episodePricingListener != null)  episodePricingListener.onExternalCatchup();
            } else {
                if(episodePricingListener != null)  episodePricingListener.onAccessGranted();
            }
        } else {
            switch (commercializationType) {
                case TVOD:
                    ServiceChecker.checkService(context, ServiceTypeName.BLOCK_TVOD, new EpisodeRetryCallback(this));
                    break;
                default:
                    notifyCancelled();
                    break;
            }
        }
    }


    /**
     * Access counts as granted exactly when RightsResolver returns a non-null right for this
     * episode.
     */
    void checkRights(final List<UserRight> userRights) {
        final UserRight right = RightsResolver.findRightForEpisode(episode, userRights);
        handleAccessResult(right != null);
    }

}
