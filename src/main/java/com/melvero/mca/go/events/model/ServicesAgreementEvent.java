package com.melvero.mca.go.events.model;

/** 
 * Clase que contiene el evento que indica que se aceptaron los acuerdos.
 * 
 */
public final class ServicesAgreementEvent
{
	
}
