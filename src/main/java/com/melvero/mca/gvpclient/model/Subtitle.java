package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.itaas.ItaasContent;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.io.Serializable;

/**
 * A subtitle track. Id -1 stands for "no subtitle".
 */
public class Subtitle implements Serializable {

    @Key("ID")
    public int id;

    @Key("Language")
    public Language language;

    public Subtitle() {
    }

    public Subtitle(int id, Language language) {
        this.id = id;
        this.language = language;
    }

    /**
     * Built from a related subtitle content: its pid gives the id, its language code and title the
     * language.
     */
    public static Subtitle getSubtitle(ItaasContent content) {
        return new Subtitle((int) ParamUtils.parseId(content.pid), new Language(content.languageCode, content.title));
    }

    @Override
    public String toString() {
        return "Subtitle [id=" + id + ", language=" + language + "]";
    }
}
