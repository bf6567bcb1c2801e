package com.obrano.wand.gallery.ui;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.gallery.dto.GalleryPhotoInfo;

import com.obrano.wand.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The strip of captured receipt photos, one thumbnail each. setSelected marks or unmarks a photo;
 * a marked one is drawn at full strength, the others dimmed. Taps are caught by the screen.
 */
public class ReceiptPhotoAdapter extends RecyclerView.Adapter<ReceiptPhotoAdapter.PhotoHolder> {

    private static final int THUMB_PX = 240;

    private final List<GalleryPhotoInfo> photos;
    private final Set<Integer> selected = new TreeSet<>();

    public ReceiptPhotoAdapter(List<GalleryPhotoInfo> photos) {
        this.photos = photos;
    }

    /** Marks the photo at position, or unmarks it when it already is. */
    public void setSelected(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /** The marked photos, in list order. */
    public ArrayList<GalleryPhotoInfo> getSelectedPhotos() {
        ArrayList<GalleryPhotoInfo> result = new ArrayList<>();
        for (int position : selected) {
            if (position < photos.size()) {
                result.add(photos.get(position));
            }
        }
        return result;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // The screen's tap listener finds the tapped row by this id.
        view.setId(R.id.capture_receipt_list_item);
        view.setLayoutParams(new RecyclerView.LayoutParams(THUMB_PX, THUMB_PX));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        GalleryPhotoInfo photo = photos.get(position);
        final ImageView view = (ImageView) holder.itemView;
        Uri uri = photo.mPhotoUri == null ? null : Uri.parse(photo.mPhotoUri);
        FileHelper.loadScaledBitmap(photo.photoPath, uri, photo.rotationDegree, THUMB_PX, THUMB_PX,
                view::setImageBitmap, view.getContext());
        view.setAlpha(selected.contains(position) ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        PhotoHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
