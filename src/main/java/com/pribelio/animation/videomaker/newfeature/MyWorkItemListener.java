package com.pribelio.animation.videomaker.newfeature;

import app.activity.core.tasks.ItemClickSupport;

public class MyWorkItemListener implements ItemClickSupport.OnItemClickListener {
    public final MyWorkActivity activity;

    public MyWorkItemListener(MyWorkActivity activity) {
        this.activity = activity;
    }
}
