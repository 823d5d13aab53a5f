package com.melvero.mca.go.detail.recording;

/**
 * REC and CANCEL are settled; each PENDING state awaits the server response.
 */
public enum RecordingState {
	/** Programa se está grabando */
	REC,
	/** Programa tiene la grabación cancelada */
	CANCEL,
	/** Proceso de grabación de programa pendiente de recibir respuesta */
	PENDING_REC,
	/** Proceso de cancelación de grabación de programa pendiente de recibir respuesta */
	PENDING_CANCEL
}
