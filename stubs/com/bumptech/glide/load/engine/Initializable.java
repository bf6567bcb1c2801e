/*
 * Stand-in for Glide's Initializable: a resource that does its set-up work when asked.
 */
package com.bumptech.glide.load.engine;

public interface Initializable {

    void initialize();
}
