/*
 * The class is final and declares no members, so it holds nothing.
 */
package com.obrano.wand.worker.time.dto;

public final class TimeDtoHolder {
}
