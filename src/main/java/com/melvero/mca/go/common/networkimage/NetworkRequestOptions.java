package com.melvero.mca.go.common.networkimage;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type of NetworkImageRequestManager.
 */
final class NetworkRequestOptions extends RequestOptions {
}
