/*
 * Empty base type that daily detail rows extend; it adds no fields.
 */
package com.obrano.wand.manager.actionitems.time.dto;

public class TimeCardDailyDetailsBaseItem {

}
