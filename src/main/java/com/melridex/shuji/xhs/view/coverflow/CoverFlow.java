package com.melridex.shuji.xhs.view.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.melridex.shuji.xhs.view.coverflow.core.Utils;

/**
 * Cover-flow look for a ViewPager: pages shrink by scale for each page they are away from the
 * centre (down to 1 - scale) and are pulled in by spaceSize pixels per page; pagerMargin is the
 * gap between pages. Set up through Builder.
 */
public class CoverFlow {

    private CoverFlow(ViewPager pager, final float scale, int pagerMargin, final float spaceSize) {
        pager.setPageMargin(pagerMargin);
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 is the centred page. With scale 0.3 the centred page stays at 1 and a
                // neighbour at position ±1 is at 0.7.
                float pageScale = Utils.getFloat(1 - Math.abs(position * scale), 1 - scale, 1);
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
                // Pages right of centre (positive position) move left and pages on the left move
                // right. With spaceSize 50 a neighbour moves 50px inward.
                page.setTranslationX(-position * spaceSize);
            }
        });
    }

    public static class Builder {
        private ViewPager pager;
        private float scale;
        private int pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder pagerMargin(int pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            // Values not set stay 0, meaning no shrink, no margin and no pull-in. with() must be
            // called first, or the constructor gets a null pager.
            return new CoverFlow(pager, scale, pagerMargin, spaceSize);
        }
    }
}
