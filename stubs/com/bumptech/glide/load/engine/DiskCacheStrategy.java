/*
 * Stand-in for Glide's DiskCacheStrategy: which data a request keeps on disk. The code names no
 * strategy, so BaseRequestOptions only records the one it is given; Picasso keeps its own HTTP cache.
 */
package com.bumptech.glide.load.engine;

public abstract class DiskCacheStrategy {
}
