/*
 * Stand-in for Glide's Priority: the order in which requests are started. BaseRequestOptions maps
 * it onto Picasso's priority (IMMEDIATE and HIGH both become Picasso's HIGH).
 */
package com.bumptech.glide;

public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
