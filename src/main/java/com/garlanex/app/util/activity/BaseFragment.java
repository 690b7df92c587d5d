/*
 * Base fragment that drives the tasks held in the shared TaskQueue for this fragment through its
 * lifecycle, resuming them on resume, pausing them on pause and destroying them on destroy. It
 * also offers a helper to detach a view and overridable defaults for scrolling and titles.
 */
package com.garlanex.app.util.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.garlanex.app.util.myproject.TaskQueue;

/**
 * Fragment基类
 * Fragment的生命周期:
 *
 * onAttach -> onCreate -> onCreateView -> onViewCreated -> onStart -> onResume -> onPause -> onStop -> onDestroyView -> onDestroy -> onDetach
 *
 * * 说明:
 * 当Fragment被加入到Activity时生命周期从onAttach开始到onResume结束,最后处于活动状态.
 * 由于一个Fragment添加到Activity后,会创建一个对应的UI布局,Fragment依赖于Activity,
 * 远程存在直到UI布局被移除,这就包括了onStop()和onResume()过程等.
 * 当Activity从非活动状态转为活动状态时,依赖于Activity中的Fragment也随着改变状态.
 */
public class BaseFragment extends Fragment {

    /**
     * Detaches the view from its current parent so it can be added to another container; a view
     * with no parent is left as it is.
     */
    protected void removeParent(View container) {
        ViewGroup p = (ViewGroup) container.getParent();
        if (null != p) {
            p.removeView(container);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        TaskQueue.TASK_QUEUE.resumeAllTask(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TaskQueue.TASK_QUEUE.pauseAllTask(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TaskQueue.TASK_QUEUE.destroyAllTask(this);
    }

    /**
     * Does nothing by default; subclasses with scrollable content override it.
     */
    public void scrollToTop() {
    }

    /**
     * Subclasses that have a title override this.
     */
    public String getTitle(){
        return null;
    }
}
