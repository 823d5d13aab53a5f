package com.melvero.mca.gvpclient;

/**
 * The account a session plays under: the device, its type and the operator (the instance). The
 * account id is -1 until known.
 */
public class GvpAccount {

    public long accountId = -1;
    public String deviceId;
    public int deviceType;
    public long operatorId;

    GvpAccount(GVPConfiguration configuration) {
        if (configuration != null) {
            deviceId = configuration.deviceId;
            deviceType = configuration.deviceType;
            operatorId = configuration.instanceId;
        }
    }
}
