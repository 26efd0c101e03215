/*
 * Two ways to load an image into an ImageView, one through Glide and one through xUtils; both
 * center-crop and fade in with R.anim.alph_anim.
 */
package com.example.administrator.daidaiabu.utils;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.daidaiabu.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class LoadImageUtils {
    /**
     * 利用Glide框架加载网络图片
     */
    public static void glideLoadNetWorkImage(Context ctx, ImageView iv, String imgPath, int placeholderFigure) {
        // DiskCacheStrategy.ALL caches both the downloaded source and the transformed result; the
        // placeholder resource is shown until the image arrives.
        Glide.with(ctx)
                .load(imgPath)
                .centerCrop()
                .placeholder(placeholderFigure)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(GenericTransitionOptions.with(R.anim.alph_anim))
                .into(iv);

    }

    /**
     * 显示图片
     */
    public static void disPlay(ImageView iv, String imageViewPath, int loadingimage) {
        // The same drawable serves as both loading and failure image, and the options are rebuilt
        // on every call. The animation is loaded from the xUtils application context, so xUtils
        // must already be initialised.
        ImageOptions options = new ImageOptions.Builder().setFadeIn(true).setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(loadingimage)
                .setLoadingDrawableId(loadingimage)
                .setUseMemCache(true)
                .setAnimation(AnimationUtils.loadAnimation(x.app().getApplicationContext(),R.anim.alph_anim))
                .build();
        x.image().bind(iv, imageViewPath, options);

    }


}
