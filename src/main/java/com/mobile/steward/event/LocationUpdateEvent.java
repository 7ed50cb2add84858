/*
 * Declares an event type that carries no data and defines no behaviour.
 */
package com.mobile.steward.event;

public class LocationUpdateEvent {

}
