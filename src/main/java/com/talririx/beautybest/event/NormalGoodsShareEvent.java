/*
 * Holds no data, so a receiver can react only to its type.
 */
package com.talririx.beautybest.event;

public class NormalGoodsShareEvent {
}
