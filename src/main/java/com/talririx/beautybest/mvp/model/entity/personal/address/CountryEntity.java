/*
 * An empty class with no fields or methods, so it holds no data.
 */
package com.talririx.beautybest.mvp.model.entity.personal.address;

public class CountryEntity {
}
