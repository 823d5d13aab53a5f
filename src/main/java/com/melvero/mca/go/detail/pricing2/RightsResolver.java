package com.melvero.mca.go.detail.pricing2;

import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;

import java.util.List;

/**
 * Utilidades para resolver los derechos que son aplicables a ciertos items.
 */
public final class RightsResolver {

    /**
     * Looks up an episode's right in priority order: season, then the episode itself, then its
     * subscription ids. Returns null when episode or rights is null, or rights is empty.
     */
    public static UserRight findRightForEpisode(ItaasEpisode episode, List<UserRight> rights) {

        UserRight right = null;

        if ((episode != null) && (rights != null) && !rights.isEmpty()) {

            // Primero por la temporada
            right = findRightByCatalogId(episode.seasonId, rights);

            if (right == null) {

                // Luego por el propio episodio
                right = findRightByCatalogId(episode.id, rights);

                if (right == null) {
                    // Finalmente por los derechos explicitamente indicados en el episodio
                    right = findRightByIds(episode.getSubscriptions(), rights);
                }
            }
        }

        return (right);
    }


    /**
     * Devuelve el derecho que aplica al item con el id indicado (si es que hay algo en la lista de
     * derechos que aplique).
     */
    public static UserRight findRightByCatalogId(long catalogItemId, List<UserRight> rights) {

        // Returns the first match in list order. Rights must not be null.
        for (UserRight right : rights)
            if (right.catalogItemId == catalogItemId)
                return (right);

        return (null);
    }


    /**
     * Devuelve el derecho que aplica al item (si es que hay algún item en la lista cuyo id
     * aplique).
     */
    public static UserRight findRightByIds(List<Long> ids, List<UserRight> rights) {

        // Ids are tried in their own order, so the first id with any matching right wins over
        // later ids. A null or empty ids list gives null.
        if ((ids != null) && !ids.isEmpty()) {

            for (long id : ids)
                for (UserRight right : rights)
                    if (id == right.catalogItemId)
                        return (right);
        }

        return (null);
    }
}
