/*
 * Holds one account device as decoded by the Google HTTP client's @Key mapping from the DeviceId,
 * DeviceTypeId and Name JSON keys.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A device registered to the account.
 */
public class Device {

    @Key("DeviceId")
    public String deviceId;

    @Key("DeviceTypeId")
    public int deviceTypeId;

    @Key("Name")
    public String name;

    @Override
    public String toString() {
        return "Device [deviceId=" + deviceId + ", deviceTypeId=" + deviceTypeId + ", name=" + name + "]";
    }
}
