// Stand-in for the host app's broadcast filter: a page adds one for an action and hears each
// broadcast of it on the main thread while the page lives.
package com.sydator.tech.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

public abstract class BaseBroadcastFilter extends BroadcastReceiver {
    public abstract boolean onReceiver(@NonNull Bundle data);

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        onReceiver(extras == null ? new Bundle() : extras);
    }
}
