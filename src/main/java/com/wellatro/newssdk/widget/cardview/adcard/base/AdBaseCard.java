/*
 * Hosts one ad view inside a list item and moves it into the item's container on each bind. The
 * constructor finds the container, keeps the adapter, asks the subclass to build the IAdView
 * through createAdView and gives that view an empty dislike callback. bindData then hands the
 * AdData to the inner view when it is an AdCardHolder, moves the ad content into the container and
 * tags the item view with the data.
 */
package com.wellatro.newssdk.widget.cardview.adcard.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.adapter.MultipleItemQuickAdapter;
import com.wellatro.newssdk.libraries.bra.BaseViewHolder;

import ads.core.model.entity.AdData;
import ads.core.feed.widget.card.ad.view.base.DislikeCallback;
import ads.core.feed.widget.card.ad.view.base.IAdView;
import ads.core.feed.widget.card.ad.view.holder.AdCardHolder;

/**
 * Advertisement Card Style
 */
public abstract class AdBaseCard extends BaseViewHolder implements LifecycleObserver, View.OnTouchListener {

    public ViewGroup container;

    public MultipleItemQuickAdapter adapter;

    public AdBaseCard(MultipleItemQuickAdapter adapter, View itemView) {
        super(itemView);

        this.container = itemView.findViewById(R.id.adcard_container);
        this.adapter = adapter;

        // createAdView runs inside the superclass constructor, so a subclass implementation runs
        // before the subclass's own field initializers and should depend only on itemView.
        adView = createAdView(itemView);
        adView.setDislikeCallback(new DislikeCallback() {
        });
    }

    public IAdView adView;


    public void bindData(AdData item, String showChannelId) {
        if (adView instanceof AdCardHolder) {
            ((AdCardHolder) adView).adBaseView.setAdvertisementCard(item);
        }
        View adContent = adView.getAdView();
        if (adContent != null) {
            // A View can have only one parent, and addView would throw IllegalStateException for a
            // child that still has one. Clearing the old parent with removeAllViews also drops any
            // other children it held.
            if (adContent.getParent() != null && adContent.getParent() instanceof ViewGroup) {
                ((ViewGroup) adContent.getParent()).removeAllViews();
            }
            container.removeAllViews();
            container.addView(adContent);
        }
        // The item view carries the bound AdData as its tag, so code that only has the view can
        // read back which ad it shows.
        itemView.setTag(item);
    }

    public abstract IAdView createAdView(View itemView);

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                x = event.getX();
                y = event.getY();
                break;
        }
        // Returning false leaves the event unconsumed, so click listeners on the same view still
        // fire.
        return false;
    }

}
