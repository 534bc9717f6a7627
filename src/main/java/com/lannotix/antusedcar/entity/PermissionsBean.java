/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.lannotix.antusedcar.entity;

public class PermissionsBean {

}
