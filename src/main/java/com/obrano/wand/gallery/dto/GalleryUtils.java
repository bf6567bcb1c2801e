/*
 * Declares a final class that has no declared members at all.
 */
package com.obrano.wand.gallery.dto;

public final class GalleryUtils
{
}
