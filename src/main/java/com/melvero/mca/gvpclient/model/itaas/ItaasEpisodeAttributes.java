/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.melvero.mca.gvpclient.model.itaas;

public class ItaasEpisodeAttributes {
}
