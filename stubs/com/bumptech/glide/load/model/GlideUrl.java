/*
 * Stand-in for Glide's GlideUrl: in this stand-in only the model class under which Registry keeps
 * the loader for network URLs.
 */
package com.bumptech.glide.load.model;

public class GlideUrl {
}
