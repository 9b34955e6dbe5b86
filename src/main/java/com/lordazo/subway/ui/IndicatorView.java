/*
 * Shows a horizontal row of page-indicator images, where one image uses the selected drawable and
 * the rest use the unselected one. init builds the row once, and setNum then moves the highlight.
 */
package com.lordazo.subway.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordazo.subway.R;

public class IndicatorView extends LinearLayout {

    private int nonSelectdImage = R.drawable.paging_off;
    private int selectedImage = R.drawable.paging_on;
    private Context context;
    private int num;
    boolean isInited = false;
    
    public IndicatorView(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }
    
    public IndicatorView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }
    
    /**
     * Adds num image views with the first one highlighted. Later calls return early, so the count
     * is fixed after the first call, and the image setters must run before this to affect the
     * initial row.
     */
    public void init(int num){
        if(isInited)
            return;
        this.num = num;
        
        for(int i = 0;i < num;i++){
            ImageView iv = new ImageView(context);
            iv.setPadding(5, 5, 5, 5);
            if(i == 0){
                iv.setImageResource(selectedImage);
            }else{
                iv.setImageResource(nonSelectdImage);
            }
            this.addView(iv);
        }
        isInited = true;
    }
    
    /**
     * Resets the first num children to unselected, then highlights selectedNum. An index outside
     * 0..num-1 makes getChildAt return null, and the cast view then throws.
     */
    public void setNum(int selectedNum){
        for(int i = 0;i < num;i++){
            ((ImageView)this.getChildAt(i)).setImageResource(nonSelectdImage);
        }
        ImageView iv = ((ImageView) this.getChildAt(selectedNum));
        iv.setImageResource(selectedImage); 
    }
    
    public void setNonSelectdImage(int nonSelectdImage) {
        this.nonSelectdImage = nonSelectdImage;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }
}
