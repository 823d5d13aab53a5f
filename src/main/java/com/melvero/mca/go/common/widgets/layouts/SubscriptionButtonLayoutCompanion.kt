/*
 * Declares a singleton object that has no members, state or behaviour.
 */
package com.melvero.mca.go.common.widgets.layouts

object SubscriptionButtonLayoutCompanion {

}
