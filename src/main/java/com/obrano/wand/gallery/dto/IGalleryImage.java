package com.obrano.wand.gallery.dto;

/**
 * This is the basic interface class that marks gallery supported objects
 */
interface IGalleryImage
{
}
