/*
 * Adapts Android's Animation.AnimationListener so callers only handle the end of an animation: the
 * start and repeat callbacks do nothing, and onAnimationEnd forwards to an optional
 * IOnAnimationEndListener set through a chainable setter.
 */
package com.belbevo.sc.x.utils;

import android.view.animation.Animation;

/**
 * [AnimationListener实现适配器]<BR>
 * 
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {


    /**
     * [动画结束后的回调]<BR>
     * 
     */
    private IOnAnimationEndListener onAnimationEndListener;
    
    /**
     * Returns this so the setter can be chained straight after construction.
     */
    public AnimationListenerAdapter setOnAnimationEndListener(
			IOnAnimationEndListener onAnimationEndListener) {
		this.onAnimationEndListener = onAnimationEndListener;
		return this;
	}


	@Override
    public void onAnimationStart(Animation animation) {
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
    	// The end listener is optional; if none was set, the end event is ignored.
    	if (onAnimationEndListener != null) {
    		onAnimationEndListener.onAnimationEnd(animation);
    	}
        
    }

    /*动画结束回调接口*/
    public interface IOnAnimationEndListener{
         void onAnimationEnd(Animation animation);
    }


}
