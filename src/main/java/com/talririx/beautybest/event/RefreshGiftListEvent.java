/*
 * Has no data; receivers can act on the class type alone.
 */
package com.talririx.beautybest.event;

public class RefreshGiftListEvent {
}
