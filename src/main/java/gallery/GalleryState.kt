package gallery

/**
 * The state a GalleryController reports for its photo cell.
 */
class GalleryState
