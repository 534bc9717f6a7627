/*
 * Declares a public class with no fields, methods or behavior.
 */
package com.lannotix.antusedcar.entity;

public class BaoYangRecordBean {

}
