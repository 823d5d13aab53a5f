package com.melvero.mca.go.common.widgets.preferences.callbacks;

import com.melvero.mca.gvpclient.model.Device;

/**
 * Answer of a device choice: the device picked, or cancel.
 */
public interface DeviceSelectionCallback
{
	void onDeviceSelected(Device device);

	void onCancel();
}
