/*
 * Initializes the xUtils library with this application when the process starts.
 */
package lorderel.wangxin.com.lorderel;

import android.app.Application;

import org.xutils.x;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
