/*
 * Groups the in, on and out animation entries. clone gives the copy the result of each non-null
 * entry's own clone in place of the shared reference, and null entries stay null.
 */
package com.garlanex.app.model.createproject;

/**
 * 动画实体类
 */
public class AnimationModel implements Cloneable{
    private AnimationItemModel animation_in;

    private AnimationItemModel animation_on;

    private AnimationItemModel animation_out;

    public AnimationItemModel getAnimation_in() {
        return animation_in;
    }

    public void setAnimation_in(AnimationItemModel animation_in) {
        this.animation_in = animation_in;
    }

    public AnimationItemModel getAnimation_on() {
        return animation_on;
    }

    public void setAnimation_on(AnimationItemModel animation_on) {
        this.animation_on = animation_on;
    }

    public AnimationItemModel getAnimation_out() {
        return animation_out;
    }

    public void setAnimation_out(AnimationItemModel animation_out) {
        this.animation_out = animation_out;
    }

    @Override
    protected AnimationModel clone() {
        AnimationModel clone=null;
        try {
            // super.clone copies the three references first, and the checks below replace them.
            // Because the class implements Cloneable, Object.clone does not throw here. That
            // matters because a null clone would make the following assignments throw.
            clone=(AnimationModel)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        if(animation_in!=null){
            clone.animation_in=animation_in.clone();
        }
        if(animation_on!=null){
            clone.animation_on=animation_on.clone();
        }
        if(animation_out!=null){
            clone.animation_out=animation_out.clone();
        }
        return clone;
    }
}
