/*
 * Keeps one shared menu-choice record (selected index, class object, resource id, root-task flag)
 * behind plain accessors; getInstance creates it on first use and setmInstance can replace it.
 */
package com.milavel.fragmentmanager.model;

public class MenuSelection {
    private static MenuSelection mInstance;
    private int mSelectedIndex = 0;
    private Class mClass;
    private int resId = 0;
    private boolean mRootTask = true;

    public static MenuSelection getInstance() {
        // Created lazily, so the first call yields index 0, resource id 0, no class and the
        // root-task flag true.
        if (null == mInstance) {
            mInstance = new MenuSelection();
        }
        return mInstance;
    }

    /**
     * Unlike getInstance, this returns null until an instance has been created or set.
     */
    public static MenuSelection getmInstance() {
        return mInstance;
    }

    public static void setmInstance(MenuSelection mInstance) {
        MenuSelection.mInstance = mInstance;
    }

    public Class getClazz() {
        return mClass;
    }

    public void setClass(Class clazz) {
        this.mClass = clazz;
    }

    public boolean isRootTask() {
        return mRootTask;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setRootTask(boolean rootTask) {
        this.mRootTask = rootTask;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.mSelectedIndex = selectedIndex;
    }


}
