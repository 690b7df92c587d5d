/*
 * Plays audio from a network path through a single Player, created on first use and then reused,
 * stopping and re-initialising it before each new URL.
 */
package com.garlanex.app.util.media;

/**
 * 网络音频播放
 */
public class OnlinePlayerMusic {

    private Player mPlayer=null;
    public void player(String namepath){
        // Ensures mPlayer is non-null before stop is called on it.
        getPlayer();

        this.mPlayer.stop();

        //初始化播放器
        this.mPlayer.initPlay();
        //播放音乐
        this.mPlayer.playUrl(namepath);
    }



    /**
     * 获取播放对象
     * @return
     */
    public Player getPlayer() {

        Player player;
        if (mPlayer!=null) {
            player=mPlayer;
        }else {
          player=  new Player();
        }
        mPlayer=player;

        return  mPlayer;
    }

}
