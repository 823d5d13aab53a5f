/*
 * Holds lists of related pid strings from a JSON "Relations" block. Channels read subscriptionPids
 * and mediaPids, and schedules read genrePids as a fallback genre source. Callers null-check the
 * lists before use.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

import java.util.List;

public class ItaasRelations
{
    @Key("GenrePids")
    public List<String> genrePids;
    /**
     * Filled from the "ProductDependenciesPids" key, and toString labels it by that key.
     * ItaasLiveChannel.computeMode matches entries of the form "SUB<subscription id>".
     */
    @Key("ProductDependenciesPids")
    public List<String> subscriptionPids;
    @Key("ProviderPids")
    public List<String> providerPids;
    @Key("MediaPids")
    public List<String> mediaPids;
    @Key("ActorPids")
    public List<String> actorPids;
    @Key("DirectorPids")
    public List<String> directorPids;
    @Key("SubtitlePids")
    public List<String> subtitlePids;
    @Key("EpisodePids")
    public List<String> episodePids;
    @Key("ChildPids")
    public List<String> childPids;

    @Override
    public String toString() {
        return  "Relations [" +
                " genrePids=" + genrePids +
                ", productDependenciesPids=" + subscriptionPids +
                ", providerPids=" + providerPids +
                ", mediaPids=" + mediaPids +
                ", actorPids=" + actorPids +
                ", directorPids=" + directorPids +
                ", subtitlePids=" + subtitlePids +
                ", episodePids=" + episodePids +
                ", childPids=" + childPids +
                "]";
    }
}
