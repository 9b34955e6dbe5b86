/*
 * Stand-in for me.kaelaela.verticalviewpager.transforms.DefaultTransformer, which no registry here
 * serves: moves each page of a VerticalViewPager from its horizontal slot to a vertical one.
 */
package me.kaelaela.verticalviewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
