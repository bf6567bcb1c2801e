/*
 * Stand-in for Glide's DownsampleStrategy: how far an image is scaled down on decode. The code names
 * no strategy, so BaseRequestOptions only records the one it is given.
 */
package com.bumptech.glide.load.resource.bitmap;

public abstract class DownsampleStrategy {
}
