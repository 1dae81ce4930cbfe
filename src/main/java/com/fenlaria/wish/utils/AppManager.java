/*
 * Keeps a process-wide stack of activities so screens can be looked up by class, finished one at a
 * time, or finished in bulk. The stack is static and created lazily by getInstance, so getInstance
 * must run before addActivity, finishActivity or finishAllActivitiesExcept, which use the stack
 * without a null check. findActivity is static and returns null until then. Activities enter
 * through addActivity, for example from AppUtils.jumpToActivity, and leave through finishActivity,
 * which removes each one before finishing it.
 */
package com.fenlaria.wish.utils;

import android.app.Activity;

import com.fenlaria.wish.activity.MainActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 管理Activity栈的工具类
 */
public class AppManager {

    private static AppManager instance = null;

    /**
     * 活动页面的Stack栈
     */
    private static Stack<Activity> activityStack;

    private AppManager() {
    }

    /**
     * 返回单一实例
     *
     * @return AppManager instance
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        return instance;
    }

    /**
     * Stack iteration runs from index 0, so when several instances share a class, the oldest one
     * pushed is returned.
     */
    public static Activity findActivity(Class<?> tar) {
        if (activityStack != null) {
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass().equals(tar)) {
                    return activity;
                }
            }
        }
        return null;
    }


    /**
     * 增加Activity到Stack
     *
     * @param activity 需要添加的Activity
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 关闭栈中指定的Activity
     */
    public void finishActivity(Activity activity) {
        // An activity that is not on the stack is left running; finish() is not called for it.
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭除了某些页面以外的Activity
     *
     * @param target 不需要关闭的Activity
     */
    public void finishAllActivitiesExcept(Class<?> target) {
        int size = activityStack.size();
        // MainActivity is always kept; a null target keeps only MainActivity. Walked from the top,
        // as finishActivity takes each finished activity off the stack.
        for (int i = size - 1; i >= 0; i--) {
            if (activityStack.get(i) != null) {
                //需要保留的Activity
                if (!activityStack.get(i).getClass().equals(MainActivity.class)) {
                    if (target == null || !activityStack.get(i).getClass().equals(target)) {
                        finishActivity(activityStack.get(i));
                    }
                }
            }
        }
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            // Ends the whole process with status 0; any exception from the call is swallowed.
            System.exit(0);
        } catch (Exception e) {
        }
    }

}
