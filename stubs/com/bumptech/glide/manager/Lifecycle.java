/*
 * Stand-in for Glide's Lifecycle: the lifecycle a RequestManager belongs to. Picasso cancels a view's
 * request when the view gets a new one, so nothing here listens for it.
 */
package com.bumptech.glide.manager;

public interface Lifecycle {
}
