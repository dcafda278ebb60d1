/*
 * Pages through a product's media, showing images with Glide and videos in ExoPlayer views. Media
 * come from product.media, or fall back to the single main image; tapping a video posts an event
 * with the media and playback position, and pausePlayers pauses every player created so far.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.view.*;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belrito.base.R;
import com.belrito.base.model.*;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.ui.PlayerView;

import org.greenrobot.eventbus.EventBus;

import java.util.*;

import events.*;

public class ProductDetailImagePagerAdapter extends PagerAdapter {
    private final Activity activity;
    public List<Media> mediaList = new ArrayList<>();
    /**
     * Grows by one for each video page instantiated; destroyItem takes nothing out.
     */
    public List<Player> players = new ArrayList<>();

    public ProductDetailImagePagerAdapter(Activity activity, Product product) {
        this.activity = activity;
        if (product.media != null && !product.media.isEmpty()) {
            mediaList.addAll(product.media);
        } else if (product.getImageUrl() != null) {
            mediaList.add(new Media(product.getImageUrl(), "IMAGE"));
        }
        // Posts the event when there is at most one media item, including none.
        if (mediaList.size() <= 1) {
            EventBus.getDefault().post(new BasketErrorCallback());
        }
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Media media = mediaList.get(position);
        View page = LayoutInflater.from(activity).inflate(R.layout.item_product_media, container, false);
        ImageView image = page.findViewById(R.id.media_image);
        if (media.isVideo()) {
            image.setVisibility(View.GONE);
            PlayerView playerView = page.findViewById(R.id.video_player);
            playerView.setVisibility(View.VISIBLE);
            ExoPlayer player = new ExoPlayer.Builder(activity).build();
            player.setMediaItem(MediaItem.fromUri(media.url));
            player.prepare();
            playerView.setPlayer(player);
            players.add(player);
            // Posts the media together with the player's position at the moment of the tap.
            playerView.setOnClickListener(view -> EventBus.getDefault().post(new BasketRefreshCallback(media, player.getCurrentPosition())));
        } else {
            // A failed load shows the no-product icon.
            Glide.with(activity).load(media.url).error(R.drawable.no_product_icon).into(image);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes only the page view; its player stays in players.
        container.removeView((View) object);
    }

    public void pausePlayers() {
        for (Player player : players) {
            player.pause();
        }
    }
}
