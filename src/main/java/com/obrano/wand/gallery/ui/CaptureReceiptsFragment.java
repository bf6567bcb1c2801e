/*
 * Shows the receipt photos taken so far and lets the user retake, add more or use them. A single
 * photo is drawn into a full preview image with Picasso; two or more go into a horizontal
 * RecyclerView backed by ReceiptPhotoAdapter, where tapped items are selected and the header shows
 * the selected count. The host activity is cast to ReceiptActionListener on attach, asks for new
 * shots through it, and feeds each result back in with addPhoto. Taps on list items are caught by
 * a GestureDetector in onInterceptTouchEvent and routed to onClick.
 */
package com.obrano.wand.gallery.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountBaseFragment;
import com.obrano.wand.common.ui.SpacingItemDecoration;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;
import com.squareup.picasso.Picasso;

import app.labels.LocalizedLabels;

import com.obrano.wand.gallery.ui.ReceiptPhotoAdapter;

import java.io.File;
import java.util.ArrayList;

public class CaptureReceiptsFragment extends AccountBaseFragment implements RecyclerView.OnItemTouchListener
{
    /**
     * The first photo comes from the arguments in onCreate, and later ones arrive through
     * addPhoto; a rebuilt screen gets them all back from its saved state. The count picks the
     * mode: one photo uses previewImage, more use the adapter.
     */
    private final ArrayList<GalleryPhotoInfo> photos = new ArrayList<>();
    /**
     * Used in both modes, because setupRecyclerView always runs, but it only gets an adapter once
     * there are two photos.
     */
    private RecyclerView recyclerView;
    /**
     * Stays null while the screen is in single-photo mode.
     */
    private ReceiptPhotoAdapter photoAdapter;
    private ImageView previewImage;
    private Button retakeButton;
    private Button addMoreButton;
    private androidx.core.view.GestureDetectorCompat gestureDetector;
    /**
     * The host activity, set in onAttach; button taps are reported through it.
     */
    private ReceiptActionListener actionListener;

    /**
     * Turns a confirmed single tap on the list into an onClick call for the item view under the
     * finger. A tap that lands between items finds no child and is ignored.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null)
                onClick(view);
            // The superclass returns false, so the tap is not reported as consumed.
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Sets up the header and the action buttons of the screen
     */
    private void initButtons(View parent)
    {
        pageHeaderView.setRightViewVisibility(false);

        retakeButton = parent.findViewById(R.id.retake_btn);
        addMoreButton = parent.findViewById(R.id.add_more_btn);

        // The fragment itself is the click listener for all three buttons; onClick tells them
        // apart by view id.
        retakeButton.setOnClickListener(this);
        addMoreButton.setOnClickListener(this);

        retakeButton.setText(LocalizedLabels.INSTANCE.getRetake(parent.getContext()));
        addMoreButton.setText(LocalizedLabels.INSTANCE.getAddMoreLabel(parent.getContext()));

        Button doneButton = parent.findViewById(R.id.use_photo_btn);
        doneButton.setText(LocalizedLabels.INSTANCE.getUsePhoto(getActivity()));
        doneButton.setOnClickListener(this);
    }

    private void setupRecyclerView()
    {
        recyclerView.setHasFixedSize(true);
        // reverseLayout is true, so items are laid out from the opposite end of a normal
        // horizontal list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(
            (int) getActivity().getResources().getDimension(R.dimen.horizontal_padding)));
        // Touches reach the fragment through onInterceptTouchEvent, and the detector built next
        // turns them into confirmed taps. Both are set up in either mode, so the detector exists
        // before any touch arrives.
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(getActivity(), new TapGestureListener());
    }

    /**
     * Always shows the first photo, which in single mode is the only one. photoPath must be set,
     * because new File(null) throws. fit waits for the ImageView's measured size, and centerInside
     * keeps the whole receipt visible without cropping it.
     */
    private void loadPreviewImage()
    {
        GalleryPhotoInfo photoInfo = photos.get(0);
        Uri photoUri = Uri.fromFile(new File(photoInfo.photoPath));
        Picasso.get().load(photoUri).fit().centerInside().into(previewImage);
    }

    /**
     * The key must match the one onCreate reads. The photo is stored as a Parcelable, so it
     * survives when the system recreates the fragment from its arguments.
     */
    public static CaptureReceiptsFragment newInstance(GalleryPhotoInfo photoInfo)
    {
        Bundle args = new Bundle();
        args.putParcelable("com.obrano.wand.CAPTURE_RECEIPT_ITEM", photoInfo);
        CaptureReceiptsFragment fragment = new CaptureReceiptsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On the first switch to list mode this creates the adapter over this fragment's photos list,
     * calls setSelected(0) and hides the preview image. Later calls only notify the existing
     * adapter after addPhoto has changed the list.
     */
    private void setupAdapter()
    {
        if (recyclerView.getAdapter() == null)
        {
            photoAdapter = new ReceiptPhotoAdapter(photos);
            recyclerView.setAdapter(photoAdapter);
            photoAdapter.setSelected(0);
            previewImage.setVisibility(View.GONE);
        }
        else
        {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With one photo there is no adapter yet, so the size check also keeps this call from reaching
     * a null photoAdapter. With several photos the header title becomes the adapter's selected
     * count.
     */
    private void selectPhoto(int position)
    {
        if(photos.size() > 1)
        {
            photoAdapter.setSelected(position);
            String headerText = LocalizedLabels.INSTANCE.getSelectedCountLabel(getContext(), photoAdapter.getSelectedCount());
            pageHeaderView.setTitle(headerText);
        }
    }

    private void initViews(View parent)
    {
        initButtons(parent);

        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getTakePhotoLabel(parent.getContext()));
        setDrawerLocked(true);

        previewImage = parent.findViewById(R.id.capture_receipt_imgview);
        recyclerView = parent.findViewById(R.id.photos_recycler_view);
        setupRecyclerView();

        // A fresh screen holds only the argument photo and so uses the preview. A screen rebuilt
        // with two or more saved photos goes straight back to the list.
        if(photos.size() > 1)
        {
            setupAdapter();
        }
        else
        {
            loadPreviewImage();
        }
    }

    /**
     * Called by the host after each capture. photos always holds at least the argument photo, so
     * replace never indexes -1. Example: with 2 photos, adding gives 3 photos, notifies the
     * adapter, selects position 2 and scrolls to it. A retake with 3 photos overwrites index 2,
     * keeps the selection and scrolls to 2.
     */
    public void addPhoto(GalleryPhotoInfo photoInfo, boolean replace)
    {
        if(replace)
        {
            // Replace the last photo with the retaken one
            photos.set(photos.size() - 1, photoInfo);
        }
        else
        {
            photos.add(photoInfo);
        }

        if(photos.size() > 1)
        {
            setupAdapter();
            // A retake keeps the current selection; only a newly added photo gets selected.
            if(!replace)
            {
                selectPhoto(photos.size() - 1);
            }
            recyclerView.scrollToPosition(photos.size() - 1);
        }
        else
        {
            // A single photo is shown in the preview image
            loadPreviewImage();
        }
    }

    /**
     * The host activity must implement ReceiptActionListener, or this cast throws
     * ClassCastException.
     */
    @Override
    public void onAttach(@NonNull Activity activity)
    {
        super.onAttach(activity);
        actionListener = (ReceiptActionListener) activity;
    }

    /**
     * Handles the three buttons and also list items, which arrive here from TapGestureListener.
     * Retake asks the host for a shot that replaces the last photo (true), and add more asks for
     * an extra one (false).
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.retake_btn:
                logEvent("Camera screen", "Photo retake button tapped", null);
                if(actionListener != null)
                {
                    actionListener.retakePhoto(true);
                }
                break;
            case R.id.add_more_btn:
                logEvent("Camera screen", "Receipt_Photo_captured_button_tapped", null);
                if(actionListener != null)
                {
                    actionListener.retakePhoto(false);
                }
                break;
            case R.id.capture_receipt_list_item:
                // Takes the clicked item's adapter position and passes it to selectPhoto.
                selectPhoto(recyclerView.getChildAdapterPosition(v));
                break;
            case R.id.use_photo_btn:
                logEvent("Camera screen", "Camera_screen_Use_photo_btn_tapped", null);
                if(actionListener != null)
                {
                    // In list mode only the adapter's selected photos go back. In single mode
                    // there is no adapter, so the whole one-item list is returned.
                    if(photos.size() > 1)
                    {
                        actionListener.onPhotosSelected(photoAdapter.getSelectedPhotos());
                    }
                    else
                    {
                        actionListener.onPhotosSelected(photos);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A rebuilt screen takes back every photo it held from its saved state. Otherwise the
        // arguments must have been set by newInstance; else getArguments() is null and this call
        // throws.
        if(savedInstanceState != null)
        {
            photos.addAll(savedInstanceState.<GalleryPhotoInfo>getParcelableArrayList("com.obrano.wand.CAPTURE_RECEIPT_ITEMS"));
        }
        else
        {
            photos.add((GalleryPhotoInfo) arguments.getParcelable("com.obrano.wand.CAPTURE_RECEIPT_ITEM"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores the full list under the key onCreate reads back; the adapter's selection is not
        // saved.
        outState.putParcelableArrayList("com.obrano.wand.CAPTURE_RECEIPT_ITEMS", photos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base fragment builds the outer view that is returned. The screen's own layout is
        // inflated separately and handed to wrapWithDrawer before its views are set up.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.common_gallery_capture_receipts_fragment, container, false);

        wrapWithDrawer(contentView);
        initViews(contentView);
        return parent;
    }

    /**
     * Feeds every touch to the detector but never intercepts, so the list still scrolls normally
     * and item taps reach onClick only through TapGestureListener.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
    {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * RecyclerView only calls this after onInterceptTouchEvent returns true, which never happens
     * here, so it is left empty.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e)
    {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {

    }

    @Override
    public boolean shouldConfirmExit()
    {
        return true;
    }

    /**
     * retakePhoto(true) means replace the last photo and false means add one; onPhotosSelected
     * receives the final list.
     */
    public interface ReceiptActionListener
    {
        void retakePhoto(boolean replace);
        void onPhotosSelected(ArrayList<GalleryPhotoInfo> photosList);
    }

}
